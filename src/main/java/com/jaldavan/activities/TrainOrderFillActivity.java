/*
 * Shows a train ticket order form built from the train, seat, date, service fee and pay type
 * passed in the starting intent, lets the user choose passengers and a contact phone, and submits
 * the order. Passengers live in the shared SysApplication.passagers list, which init, the
 * passenger-picker result and the adapter's delete button all read before recomputing the total as
 * passenger count times seat price plus service fee. Submitting validates the form, shows a
 * progress dialog and runs the web-service call on a background thread. That thread posts message
 * 0 (failure) or 1 (success) to a main-thread Handler, and 1 opens TrainOrderPayActivity with the
 * parsed order. init must run before add_listener because the listeners attach to views that init
 * finds.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldavan.domain.Passager;
import com.jaldavan.domain.TrainMessage;
import com.jaldavan.domain.TrainOrderMsg;
import com.jaldavan.entity.TrainSeatmessage;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Order fill screen that handles every one of its clicks in its own onClick.
 */
public class TrainOrderFillActivity extends Activity implements View.OnClickListener{
	private ImageView back;//返回
	private LinearLayout select_message_layout;//选择显示更改乘客、联系人的布局
	private ImageView image_type;//更改乘客、联系人提示的图标
	private LinearLayout select_message_text_layout;//更改乘客、联系人提示的文字布局
	private TrainMessage trainMessage;//传过来的班次信息
	private TrainSeatmessage seatmessage;//传过来的座位信息
	private String depart_date;//传过来的出发日期
	private ProgressDialog progressDialog;//生成订单时的进度提示
	private Handler handler;//生成订单后的消息处理
	private Button submit_order_button;//提交订单按钮
	private TextView depart_city;//出发站点
	private TextView depart_time;//出发时间
	private TextView depart_date_textview;//出发日期
	private TextView seat_name;//座位名称
	private TextView train_number;//车次名称
	private TextView arrive_city;//到达站点
	private TextView arrive_time;//到达时间
	private TextView arrive_date;//到达日期
	private TextView price;//车票价格
	private LinearLayout select_passger;//选择乘客按钮
	private LinearLayout select_contacter;//选择联系人按钮
	private ScrollView scrollView;//溢出屏幕时需要滚动的父View
	private EditText contacter_tel;//联系人电话号码
	private ListView listView;//乘客列表
	private TrainPassagerAdapter adapter;//乘客适配器
	private List<Passager> passagers;//乘客数据源
	private TextView total_prices;//总价
	/**
	 * Passenger count times (seat price plus fee); for example price "100", fee "5" and 2
	 * passengers give 210.0, shown as "210.0".
	 */
	private float pay_amount;//需要支付的金额
	private String service_fee;//服务费用
	private String produce_order_result;//生成订单的结果
	private TrainOrderMsg trainOrderMsg;//生成订单的结果（详细）
	/**
	 * Replaced by the server's "E" text on a failed order; written on the background thread and
	 * read by the handler on the main thread.
	 */
	private String toast_content="网络异常，请重试";//提示内容
	/**
	 * Defaults to 0 when the intent has no "pay_type" extra; sent to the server as a string.
	 */
	private int pay_type;//支付方式
	private ImageView line;//乘客底部的分割线
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_fill);
		// init first, then add_listener: the listeners are set on fields that init assigns, so the
		// reverse order would call setOnClickListener on null.
		init();
		add_listener();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the passenger picker; it acts whenever a result intent is present, without
		// checking resultCode, and reloads the field from the shared passenger list.
		if(requestCode == 1 && data!=null){
			passagers = SysApplication.passagers;
			adapter.notifyDataSetChanged();
			// The list sits inside a ScrollView, so its height is recalculated from its children
			// after every change in row count.
			Utility.setListViewHeightBasedOnChildren(listView);
			if(passagers.size() == 0){
				listView.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
			}
			// Same total formula as init; Float.valueOf throws if the price or fee text is not a
			// number.
			pay_amount = Float.valueOf(seatmessage.getSeat_price())*passagers.size()
			+Float.valueOf(service_fee)*passagers.size();
			total_prices.setText(pay_amount+"");
		}else if(requestCode == 2 && data!=null){
			if(resultCode == RESULT_OK){
				Uri result = data.getData();
				String phoneNum = "";
				String contactName = "";
				// The picked contact URI ends in the contact id, which filters the phone rows
				// below.
				String contactId = result.getLastPathSegment();
				Cursor cursor = getContentResolver().query(
						Phone.CONTENT_URI,
						new String[] { Phone.CONTACT_ID,
								Phone.DISPLAY_NAME, Phone.NUMBER },
						Phone.CONTACT_ID + " = ?",
						new String[] { contactId }, Phone.DISPLAY_NAME);
				// Only the first matching row is read, for the display name.
				if (cursor.moveToFirst()) {
					contactName = cursor.getString(cursor
							.getColumnIndex(Phone.DISPLAY_NAME));
				}
				cursor.close();
				// The second query takes the first phone number of that contact; if the contact
				// has no phone rows phoneNum stays "" and the field is cleared.
				cursor = getContentResolver().query(Phone.CONTENT_URI,
						new String[] { Phone.CONTACT_ID, Phone.NUMBER },
						Phone.CONTACT_ID + " = ?", new String[] { contactId },
						Phone.DISPLAY_NAME);
				if (cursor.moveToFirst()) {
					phoneNum = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
					phoneNum = phoneNum.replace(" ", "");
				}
				if (cursor != null) {
					cursor.close();
				}
				contacter_tel.setText(phoneNum.replace(" ", ""));
			}
		}
	}

	private void add_listener() {
		select_passger.setOnClickListener(this);
		select_contacter.setOnClickListener(this);
		back.setOnClickListener(this);
		select_message_layout.setOnClickListener(this);
		submit_order_button.setOnClickListener(this);
	}

	/**
	 * Needs the intent extras to exist and the train's station list to have at least two entries:
	 * index 0 supplies departure name and time, index 1 arrival name and time.
	 */
	private void init() {
		image_type = (ImageView) findViewById(R.id.image_type);
		select_message_text_layout = (LinearLayout) findViewById(R.id.select_message_text_layout);
		select_message_layout = (LinearLayout) findViewById(R.id.select_message_layout);
		trainMessage = (TrainMessage) getIntent().getExtras().get("train");
		seatmessage = (TrainSeatmessage) getIntent().getExtras().get("seat");
		depart_date = getIntent().getStringExtra("depart_date");
		service_fee = getIntent().getStringExtra("service_fee");
		pay_type = getIntent().getIntExtra("pay_type", 0);
		// One dialog is created here and reused for every submission.
		progressDialog = (ProgressDialog) UtilCollection.createLoadingDialog(TrainOrderFillActivity.this,"正在生成订单...");
		submit_order_button = (Button) findViewById(R.id.submit_order_button);
		depart_city = (TextView) findViewById(R.id.depart_city);
		depart_city.setText(trainMessage.getStations().get(0).getTo_station_name());
		depart_time = (TextView) findViewById(R.id.depart_time);
		depart_time.setText(trainMessage.getStations().get(0).getFrom_time());
		depart_date_textview = (TextView) findViewById(R.id.depart_date_textview);
		depart_date_textview.setText(depart_date);
		seat_name = (TextView) findViewById(R.id.seat_name);
		seat_name.setText(seatmessage.getSeat_name());
		train_number = (TextView) findViewById(R.id.train_number);
		train_number.setText(trainMessage.getTrain_number());
		arrive_city = (TextView) findViewById(R.id.arrive_city);
		arrive_city.setText(trainMessage.getStations().get(1).getTo_station_name());
		arrive_time = (TextView) findViewById(R.id.arrive_time);
		arrive_time.setText(trainMessage.getStations().get(1).getTo_time());
		arrive_date = (TextView) findViewById(R.id.arrive_date);
		// The arrival date shows the departure date.
		arrive_date.setText(depart_date);
		price = (TextView) findViewById(R.id.price);
		price.setText("￥"+seatmessage.getSeat_price());
		select_passger = (LinearLayout) findViewById(R.id.select_passger);
		select_contacter = (LinearLayout) findViewById(R.id.select_contacter);
		back = (ImageView) findViewById(R.id.back);
		line = (ImageView) findViewById(R.id.line);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		contacter_tel = (EditText) findViewById(R.id.contacter_tel);
		// The contact phone starts as the logged-in user's mobile number.
		contacter_tel.setText(SysApplication.getInstance().getLogin_message().getM_Mobile());
		listView = (ListView) findViewById(R.id.listView);
		passagers = SysApplication.passagers;
		total_prices = (TextView) findViewById(R.id.total_prices);
		pay_amount = Float.valueOf(seatmessage.getSeat_price())*passagers.size()+Float.valueOf(service_fee)*passagers.size();
		total_prices.setText(pay_amount+"");
		adapter = new TrainPassagerAdapter(TrainOrderFillActivity.this,passagers);
		listView.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(listView);
		// With no passengers, both the list and its divider are hidden.
		if(SysApplication.passagers.size()!=0){
			listView.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}else{
			listView.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		// Created on the main thread, so handleMessage runs on the UI thread; it dismisses the
		// dialog for every message, then 0 shows toast_content and 1 starts the pay screen with
		// the order and departure date.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				progressDialog.dismiss();
				switch (msg.what) {
				case 0:
					UtilCollection.show_toast(TrainOrderFillActivity.this, toast_content);
					break;
				case 1:
					Intent intent = new Intent(TrainOrderFillActivity.this, TrainOrderPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("trainOrderMsg", trainOrderMsg);
					bundle.putString("depart_date", depart_date);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit_order_button://提交订单
			// Checks run in order: at least one passenger, then a valid mobile number from the
			// trimmed text; only after both does the dialog show and the request start.
			if(passagers.size()<1){
				UtilCollection.show_toast(TrainOrderFillActivity.this, "请选择至少一个乘客");
				break;
			}
			if(!UtilCollection.is_mobile_number(contacter_tel.getText().toString().trim())){
				UtilCollection.show_toast(TrainOrderFillActivity.this, "请填写正确的手机号码");
				break;
			}
			progressDialog.show();
			produce_order();
			break;
			case R.id.select_message_layout://更改乘客、联系人的按钮：可见则隐藏，否则显示
				// Toggles the hint text; the arrow image points down while hidden and up while
				// shown.
				if(select_message_text_layout.isShown()){
					select_message_text_layout.setVisibility(View.GONE);
					image_type.setImageDrawable(getResources().getDrawable(R.drawable.white_down_arrow));
				}else{
					select_message_text_layout.setVisibility(View.VISIBLE);
					image_type.setImageDrawable(getResources().getDrawable(R.drawable.white_top_arrow));
				}
				break;
			case R.id.select_passger://选择乘客按钮
				Intent intent = new Intent(TrainOrderFillActivity.this,SelectPassagerActivity.class);
				// Request code 1 matches the passenger branch of onActivityResult.
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case R.id.select_contacter://选择联系人
				Intent pickContactIntent = new Intent();
				pickContactIntent.setAction(Intent.ACTION_PICK);
				pickContactIntent.setData(ContactsContract.Contacts.CONTENT_URI);
				// Request code 2 matches the contact branch of onActivityResult.
				startActivityForResult(pickContactIntent, 2);
				break;
		default:
			break;
		}
	}
	/**
	 * 生成订单
	 */
	private void produce_order(){
		// The network call runs off the main thread; results return only through handler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<PropertyInfo> pis = new ArrayList<PropertyInfo>();
					PropertyInfo pi = new PropertyInfo();
					pi.setName("_checi");
					pi.setValue(trainMessage.getTrain_number());
					pis.add(pi);
					PropertyInfo pi1 = new PropertyInfo();
					pi1.setName("_ticket_time");
					// Start time is depart_date plus station 0's from time; the end time below
					// uses the same date with station 1's to time.
					pi1.setValue(depart_date+" "+trainMessage.getStations().get(0).getFrom_time());
					pis.add(pi1);
					PropertyInfo pi2 = new PropertyInfo();
					pi2.setName("_ticket_end_time");
					pi2.setValue(depart_date+" "+trainMessage.getStations().get(1).getTo_time());
					pis.add(pi2);
					PropertyInfo pi3 = new PropertyInfo();
					pi3.setName("_from");
					pi3.setValue(trainMessage.getStations().get(0).getTo_station_name());
					pis.add(pi3);
					PropertyInfo pi4 = new PropertyInfo();
					pi4.setName("_to");
					pi4.setValue(trainMessage.getStations().get(1).getTo_station_name());
					pis.add(pi4);
					PropertyInfo pi5 = new PropertyInfo();
					pi5.setName("_ticket_price");
					pi5.setValue(seatmessage.getSeat_price());
					pis.add(pi5);
					PropertyInfo pi6 = new PropertyInfo();
					pi6.setName("_seat_name");
					pi6.setValue(seatmessage.getSeat_name());
					pis.add(pi6);
					PropertyInfo pi7 = new PropertyInfo();
					pi7.setName("_accept_seat");
					pi7.setValue("");
					pis.add(pi7);
					// Each passenger becomes "name,card type,card number,0,1977-07-07,0|"; two
					// passengers give "A,1,123,0,1977-07-07,0|B,1,456,0,1977-07-07,0|", with a
					// trailing pipe after every entry.
					String passport = "";
					for(Passager p: passagers){
					passport += p.getName()+","+p.getCard_type()+","+p.getCard_number()+",0"+",1977-07-07"+",0"+"|";
					}
					PropertyInfo pi8 = new PropertyInfo();
					pi8.setName("_passport");
					pi8.setValue(passport);
					pis.add(pi8);
					PropertyInfo pi9 = new PropertyInfo();
					pi9.setName("_aid");
					pi9.setValue(SysApplication.getInstance().getLogin_message().getM_Aid());
					pis.add(pi9);
					PropertyInfo pi10 = new PropertyInfo();
					pi10.setName("_mid");
					// Users whose login type is "0" send "0" as _mid; all others send their member
					// ID.
					if("0".equals(SysApplication.getInstance().getLogin_message().getM_Type())){
					pi10.setValue("0");
					}else{
					pi10.setValue(SysApplication.getInstance().getLogin_message().getM_ID());
					}
					pis.add(pi10);
					PropertyInfo pi11 = new PropertyInfo();
					pi11.setName("_contactor");
					pi11.setValue(SysApplication.getInstance().getLogin_message().getM_RealName());
					pis.add(pi11);
					PropertyInfo pi12 = new PropertyInfo();
					pi12.setName("_contact");
					pi12.setValue(contacter_tel.getText().toString().trim());
					pis.add(pi12);
					PropertyInfo pi13 = new PropertyInfo();
					pi13.setName("_pay_type");
					pi13.setValue(pay_type+"");
					pis.add(pi13);
					Log.i("pis>>>>>>>>>>", pis+"");
					// Synchronous call that returns the server's JSON text.
					produce_order_result = LoadData.getTrainDatas("Fanj_Trains_Order_Add", pis);
					System.out.println("------>"+produce_order_result);
					JSONObject object = new JSONObject(produce_order_result);
					String r = object.getString("R");
					// "R" is parsed as an integer and below 1 means failure, with the message in
					// "E"; a non-numeric "R" throws and ends in the catch block.
					if(Integer.valueOf(r)<1){//生成订单失败
						toast_content = object.getString("E");
						handler.sendEmptyMessage(0);
					}else{//生成订单成功
						// Parsing happens before message 1 is sent, so trainOrderMsg is set when
						// the handler reads it.
						parse_produce_order_result();
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
			// Parses the response again; on success "E" holds a JSON string that Gson turns into
			// TrainOrderMsg.
			private void parse_produce_order_result() throws JSONException {
				JSONObject object = new JSONObject(produce_order_result);
				String r = object.getString("R");
				if(Integer.valueOf(r)<1){//生成订单失败
					toast_content = object.getString("E");
					handler.sendEmptyMessage(0);
				}else{//生成订单成功
					Gson gson = new Gson();
					Type type = new TypeToken<TrainOrderMsg>(){}.getType();
					trainOrderMsg = gson.fromJson(object.getString("E"), type);
					System.out.println(trainOrderMsg);
				}
			}
		}).start();
	}
	/**
	 * 乘客信息适配器
	 */
	public class TrainPassagerAdapter extends BaseAdapter{
		private Context context;
		private List<Passager> passagers;
		/**
		 * Overwritten on every getView call; each row keeps its own holder in its view tag.
		 */
		private ViewHolder holder;
		public TrainPassagerAdapter(Context context,List<Passager> passagers) {
			super();
			this.context = context;
			this.passagers = passagers;
		}
		/**
		 * Replaces the adapter's list reference and redraws.
		 */
		public void setPassagers(List<Passager> passagers) {
			this.passagers = passagers;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return passagers.size();
		}
		@Override
		public Object getItem(int position) {
			return passagers.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they shift when a passenger is removed.
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Views are inflated only when no recycled view is offered; otherwise the cached
			// holder is reused.
			if(null == convertView){
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.train_passager_item, null);
				holder = new ViewHolder();
				holder.line = (ImageView) convertView.findViewById(R.id.line);
				holder.passager_name = (TextView) convertView.findViewById(R.id.passager_name);
				holder.passager_card_number = (TextView) convertView.findViewById(R.id.passager_card_number);
				holder.ticket_type = (TextView) convertView.findViewById(R.id.ticket_type);
				holder.delete_layout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.passager_name.setText(passagers.get(position).getName());
			holder.passager_card_number.setText(passagers.get(position).getCard_number());
			// The last row hides its own divider.
			if(position == passagers.size()-1){
				holder.line.setVisibility(View.GONE);
			}else{
				holder.line.setVisibility(View.VISIBLE);
			}
			// The listener is set on every bind so it captures the row's current position.
			holder.delete_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by index from the shared passengers, then passes a boxed Integer so
					// check_box_state.remove uses the Object overload, matching the value rather
					// than an index.
					SysApplication.passagers.remove(position);
					SysApplication.check_box_state.remove(Integer.valueOf(position));
					// Same refresh as the picker result: reload the list, resize, toggle
					// visibility and recompute the total.
					passagers = SysApplication.passagers;
					TrainPassagerAdapter.this.notifyDataSetChanged();
					Utility.setListViewHeightBasedOnChildren(listView);
					if(passagers.size() == 0){
						listView.setVisibility(View.GONE);
						line.setVisibility(View.GONE);
					}else{
						listView.setVisibility(View.VISIBLE);
						line.setVisibility(View.VISIBLE);
					}
					pay_amount = Float.valueOf(seatmessage.getSeat_price())*passagers.size()
							+Float.valueOf(service_fee)*passagers.size();
					total_prices.setText(pay_amount+"");
				}
			});
			return convertView;
		}
	}
	/**
	 * Caches a row's child views so findViewById runs once per inflated row.
	 */
	static class ViewHolder{
		LinearLayout delete_layout;
		TextView passager_name;
		TextView passager_card_number;
		TextView ticket_type;
		ImageView line;
	}
}
