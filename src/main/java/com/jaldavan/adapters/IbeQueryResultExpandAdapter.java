/*
 * Shows flights as groups and each flight's cabins as children in an expandable list, and drives
 * booking from the child rows. A child's refund-rule area starts a worker thread that sends a
 * request through LoadData and reports to the caller's Handler with what 2 (error text) or what 3
 * (parsed rule object). A child's booking area first runs search_low_ticket, which stores in
 * low_flight and low_position the cheapest cabin by MP among flights departing less than 120
 * minutes from the chosen one. If the chosen cabin costs more, a dialog backed by RcAdapter
 * requires a reason in flight_reason before activity_convert opens the next screen.
 * activity_convert also copies the selection into Constant.depart_param or Constant.return_param,
 * depending on Constant.is_return.
 */
package com.jaldavan.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.activities.ChailvManagementApplyActivity;
import com.jaldavan.activities.IBESelectProductActivity;
import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.domain.FlightCabin;
import com.jaldavan.domain.FlightMsg;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.ImageUtils;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class IbeQueryResultExpandAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<FlightMsg> flightMsgs;
	/**
	 * Holder of the row bound most recently; each getGroupView call overwrites it, so it only
	 * holds meaning inside that call.
	 */
	private GroupViewHolder groupViewHolder;
	/**
	 * Same as groupViewHolder, but for child rows bound in getChildView.
	 */
	private ChildViewHolder childViewHolder;
	/**
	 * When null, booking opens IBESelectProductActivity; otherwise it opens
	 * ChailvManagementApplyActivity and passes this value as the "chailv_type" extra.
	 */
	private String chailv_type;
	/**
	 * Raw reply of the latest refund-rule request, written on the worker thread while it holds the
	 * adapter's lock.
	 */
	private String read_result;
	/**
	 * Cheapest flight found by search_low_ticket; the booking click always runs that search before
	 * reading this field or passing it on.
	 */
	private FlightMsg low_flight; 
     /**
      * Index, within low_flight's cabins, of the cheapest cabin found.
      */
     private int low_position = 0;
	/**
	 * Request parameters rebuilt by initPis for each refund-rule call; the list holds a single
	 * "sItem" entry.
	 */
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	/**
	 * Gets what 2 with a String on failure and what 3 with a JSONObject on success.
	 */
	private Handler handler;
	/**
	 * Shown on the UI thread when a refund-rule request starts; this class never dismisses it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * -1 means no reason is chosen; it is reset to -1 each time the reason dialog opens and is
	 * toggled by RcAdapter row clicks.
	 */
	private int reason_index = -1;  // rc label选择索引
	/**
	 * Reason sent with the booking. It is cleared on each booking click, set by RcAdapter for a
	 * preset reason, or taken from reason_input when the custom row is active; an empty value
	 * stops the dialog's next button.
	 */
	private String flight_reason = "";
	/**
	 * Views of the reason dialog that is open; reason_layout is visible only while the last
	 * (custom) row is selected.
	 */
	private EditText reason_input;
	private LinearLayout reason_layout;
	/**
	 * Overwritten with the server's text or a failure text before it is sent to the handler.
	 */
	private String toast_word="网络异常";  // 异常提示语
	/**
	 * Keeps the given list itself; every count and lookup below reads it at call time.
	 */
	public IbeQueryResultExpandAdapter(Context context,List<FlightMsg> flightMsgs,String chailv_type,Handler handler,ProgressDialog progressDialog) {
		this.context = context;
		this.flightMsgs = flightMsgs;
		this.chailv_type = chailv_type;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}
	@Override
	public int getGroupCount() {
		return flightMsgs.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return flightMsgs.get(groupPosition).getCabin().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return flightMsgs.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return flightMsgs.get(groupPosition).getCabin().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A recycled row reuses the views found once and stored in its tag, so findViewById runs
		// only for new rows.
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.ibe_query_result_group_item, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.imageview = (ImageView)convertView.findViewById(R.id.imageview);
			groupViewHolder.depart_time = (TextView)convertView.findViewById(R.id.depart_time);
			groupViewHolder.arrive_time = (TextView)convertView.findViewById(R.id.arrive_time);
			groupViewHolder.airport = (TextView)convertView.findViewById(R.id.airport);
			groupViewHolder.airport_arrive = (TextView)convertView.findViewById(R.id.airport_arrive);
			groupViewHolder.discount = (TextView)convertView.findViewById(R.id.discount);
			groupViewHolder.pay_price = (TextView)convertView.findViewById(R.id.pay_price);
			groupViewHolder.depart_airplane_number = (TextView)convertView.findViewById(R.id.depart_airplane_number);
			groupViewHolder.plane_type = (TextView)convertView.findViewById(R.id.plane_type);
			groupViewHolder.cabin_name =  (TextView)convertView.findViewById(R.id.cabin_name);
			groupViewHolder.ticket_left = (TextView)convertView.findViewById(R.id.ticket_left);
			groupViewHolder.special_price = (ImageView) convertView.findViewById(R.id.special_price);
			groupViewHolder.pause = (TextView) convertView.findViewById(R.id.pause);
			convertView.setTag(groupViewHolder);
		}else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		/*航班属性*/
		FlightMsg message = flightMsgs.get(groupPosition);
		groupViewHolder.depart_time.setText(message.getFTime());
		groupViewHolder.arrive_time.setText(message.getTTime());
		String depart_tower = "",arrive_tower = "";
		// An empty Term leaves both terminals blank. Otherwise Term is the departure terminal, then,
		// after a space, the arrival terminal; a Term with one part has no arrival terminal.
		if (!"".equals(message.getTerm())) {
			String [] tower_array = message.getTerm().split(" ");
			depart_tower = tower_array[0];
			arrive_tower=tower_array.length > 1 ? tower_array[1] : "";
		}
		// The terminal text is appended straight after the airport name, with no separator.
		groupViewHolder.airport.setText(message.getFLName()+depart_tower);
		groupViewHolder.airport_arrive.setText(message.getTLName()+arrive_tower);
		groupViewHolder.depart_airplane_number.setText(message.getEzmName()+message.getFlightNum());
		groupViewHolder.plane_type.setText(message.getPlan()+"("+message.getPlanName()+")");
		// A stop count of "0" hides the stop marker; any other value, null included, shows it.
		if ("0".equals(message.getStopnumber())) 
			groupViewHolder.pause.setVisibility(View.INVISIBLE);
		else
			groupViewHolder.pause.setVisibility(View.VISIBLE);
		/**舱位属性*/
		if (flightMsgs.get(groupPosition).getCabin().size() > 0) {
			FlightCabin cabin = (FlightCabin)flightMsgs.get(groupPosition).getCabin().get(0);
			groupViewHolder.discount.setText(cabin.getMPD()+"折");
			// Login discount type "1" shows the MP price; any other value shows XP. The same
			// switch is used in the child rows.
			if ("1".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType()))
				groupViewHolder.pay_price.setText("￥"+cabin.getMP());
			else
				groupViewHolder.pay_price.setText("￥"+cabin.getXP());
			groupViewHolder.cabin_name.setText(cabin.getCN());
			// An "A" count shows no number, in grey; any other count shows as the count plus "张"
			// in red, for example "3" becomes "3张".
			groupViewHolder.ticket_left.setText("A".equals(cabin.getN())?"":cabin.getN()+"张");
			if ("A".equals(cabin.getN()))
				groupViewHolder.ticket_left.setTextColor(0xff8a9ca8);	
			else
				groupViewHolder.ticket_left.setTextColor(0xffff0000);	
			// With cabins present, the header hides discount, cabin name and seat count, so only
			// the price and flight details remain.
			groupViewHolder.discount.setVisibility(View.GONE);
			groupViewHolder.cabin_name.setVisibility(View.GONE);
			groupViewHolder.ticket_left.setVisibility(View.GONE);
			if ("0".equals(cabin.getCT()))
				groupViewHolder.special_price.setVisibility(View.GONE);
			else
				groupViewHolder.special_price.setVisibility(View.GONE);
			// The logo address is a fixed host followed by the flight's logo value.
			ImageUtils.loadImage(groupViewHolder.imageview.getContext(), "http://img.ticketapp.example/"+message.getEzmLogo(), groupViewHolder.imageview);
		}else {
			// INVISIBLE rather than GONE keeps the space these views take in the row.
			groupViewHolder.discount.setVisibility(View.INVISIBLE);
			groupViewHolder.pay_price.setText("已售完");
			groupViewHolder.cabin_name.setVisibility(View.INVISIBLE);
			groupViewHolder.ticket_left.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Same holder reuse as getGroupView, with the child layout.
			if (convertView == null) {
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.ibe_query_result_child_item, null);
				childViewHolder = new ChildViewHolder();
				childViewHolder.discount = (TextView)convertView.findViewById(R.id.discount);
				childViewHolder.pay_price = (TextView)convertView.findViewById(R.id.pay_price);
				childViewHolder.cabin_name =  (TextView)convertView.findViewById(R.id.cabin_name);
				childViewHolder.ticket_left = (TextView)convertView.findViewById(R.id.ticket_left);  // 机票的剩余数目
				childViewHolder.special_price = (ImageView) convertView.findViewById(R.id.special_price);
				childViewHolder.book_layout = (LinearLayout)convertView.findViewById(R.id.book_layout);
				childViewHolder.tgq_layout = (LinearLayout) convertView.findViewById(R.id.tgq_layout);
				convertView.setTag(childViewHolder);
			}else {
				childViewHolder = (ChildViewHolder) convertView.getTag();
			}
			/*航班属性*/
		FlightMsg message = flightMsgs.get(groupPosition);
		FlightCabin cabin = (FlightCabin)flightMsgs.get(groupPosition).getCabin().get(childPosition);
		String depart_tower = "", arrive_tower = "";
		if (!"".equals(message.getTerm())) {
			String[] tower_array = message.getTerm().split(" ");
			depart_tower = tower_array[0];
			arrive_tower = tower_array.length > 1 ? tower_array[1] : "";
		}
		/*舱位属性*/
		if ("1".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType())) 
			childViewHolder.discount.setText(cabin.getMPD()+"折");
		else
			childViewHolder.discount.setText(cabin.getXPD()+"折");
		childViewHolder.ticket_left.setText("A".equals(cabin.getN())?"":cabin.getN()+"张");   // 舱位部的张数
		if ("A".equals(cabin.getN()))
			childViewHolder.ticket_left.setTextColor(0xff8a9ca8);	
		else
			childViewHolder.ticket_left.setTextColor(0xffff0000);	
		if ("1".equals(SysApplication.getInstance().getLogin_message().getM_DisCountType()))
			childViewHolder.pay_price.setText("￥"+cabin.getMP());
		else
			childViewHolder.pay_price.setText("￥"+cabin.getXP());
		childViewHolder.cabin_name.setText(cabin.getCN());
		// CT "0" hides the special-price marker; any other value shows it.
		if ("0".equals(cabin.getCT()))
			childViewHolder.special_price.setVisibility(View.GONE);
		else
			childViewHolder.special_price.setVisibility(View.VISIBLE);
		
		/**舱位规定*/  //舱位的退改签  有规则
		childViewHolder.tgq_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shown on the UI thread before the worker starts.
				progressDialog.show();
				// A new listener is set on each bind, so a recycled row always sends the positions
				// it currently shows.
				read_data(flightMsgs.get(groupPosition),childPosition);
			}
		
		/**读取舱位退改签**/
		private void read_data(final FlightMsg flightMsg,final int childPosition) {
			// The network call runs off the UI thread; results reach the UI only through handler
			// messages.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					    try {
							// pis and read_result are adapter fields written on this worker
							// thread. Requests are serialized on the adapter so that each one
							// uses its own values.
							JSONObject object;
							synchronized (IbeQueryResultExpandAdapter.this) {
								initPis(flightMsg, childPosition);
								read_result = LoadData.getIBEDatas("LTTJ_Flight_RefundPolicy", pis);
								object = new JSONObject(read_result);
							}
							// An "R" of "-1" or "0" means failure, and "V" then holds the message;
							// any other value means "V" holds the rule data as a JSON string.
							String flag = object.getString("R");
							Message msg;
							msg = handler.obtainMessage();
							if ("-1".equals(flag)|"0".equals(flag)) {  //返回信息错误
								toast_word = object.getString("V");
								msg.what = 2;
								msg.obj = toast_word;
								handler.sendMessage(msg);
							} else {
								msg.what = 3;
								// "V" arrives as a string containing JSON, so it is parsed a
								// second time here.
								msg.obj = new JSONObject(object.getString("V"));
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							// Any failure here, such as a network error, a missing key or bad
							// JSON, sends what 2 with a fixed text.
							e.printStackTrace();
							toast_word = "读取失败...";
							Message msg = handler.obtainMessage(2,toast_word);
							handler.sendMessage(msg);
						}				
				}
		   private void initPis(FlightMsg flightMsg, int childPosition) throws JSONException{
			   // A new list replaces the old one on each call, so parameters never pile up across
			   // requests.
			   pis = null;
			   pis = new ArrayList<PropertyInfo>();
			   // Request body: airline code, departure and arrival codes, date, and the C code of
			   // the chosen cabin, sent as one "sItem" property.
			   JSONObject object = new JSONObject();
			   object.put("sAir", flightMsg.getEzm());
			   object.put("sFrom", flightMsg.getFCode());
			   object.put("sTo", flightMsg.getTCode());
			   object.put("dtDate", flightMsg.getFDate());
			   object.put("sCabin", ((FlightCabin)flightMsg.getCabin().get(childPosition)).getC());
			   pi = new PropertyInfo();
			   pi.setName("sItem");
			   pi.setValue(object.toString().trim());
			   pis.add(pi);	
		    }   
				 }).start();
				}
			});
		
		// 预定安钮
		childViewHolder.book_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search runs first, so low_flight and low_position describe this selection's
				// time window.
				search_low_ticket(flightMsgs.get(groupPosition),childPosition);
				// Cleared so that a reason from an earlier booking is not carried over.
				flight_reason = "";
				// Prices are compared as floats, and an equal price counts as lowest. For example,
				// a chosen MP of 800 against a cheapest of 650 opens the dialog, while 650 against
				// 650 books directly.
				if (Float.valueOf(flightMsgs.get(groupPosition).getCabin().get(childPosition).getMP()) > Float.valueOf(low_flight.getCabin().get(low_position).getMP())){   // 不是最低价格的时候弹出来RC 提示
					System.out.println("有更低价格  ---- ");
				    System.out.println("low --- > "+low_flight);
				    System.out.println("low_position  ---- "+low_position);
					// No row starts checked in a newly opened dialog.
					reason_index = -1;
					final Dialog dialog = new Dialog(context,R.style.Dialog_Fullscreen);
					dialog.setContentView(R.layout.rc);
					ListView listView = (ListView) dialog.findViewById(R.id.listview);
					// RcAdapter is an inner class, so its clicks write this adapter's
					// reason_index, flight_reason and reason_layout.
					RcAdapter adapter = new RcAdapter(context);
					listView.setAdapter(adapter);
					reason_input = (EditText) dialog.findViewById(R.id.reason_input);
					reason_layout = (LinearLayout) dialog.findViewById(R.id.reason_layout);
					Button next = (Button) dialog.findViewById(R.id.next);
		            ImageView back = (ImageView) dialog.findViewById(R.id.back);
		            back.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
		            next.setOnClickListener(new OnClickListener() {	
						@Override
						public void onClick(View v) {
							// While the custom row is selected, the typed text replaces
							// flight_reason; otherwise the preset reason chosen in the list
							// stands.
							if (reason_layout.getVisibility()==View.VISIBLE)
							   flight_reason = reason_input.getText().toString().trim();
							// An empty reason blocks booking, for example when the custom row is
							// selected and the input is blank.
							if ("".equals(flight_reason))
								UtilCollection.show_toast(context, "请选择低价RC或者自定义输入不能为空");
							else{
								activity_convert(groupPosition,childPosition);
								dialog.dismiss();
							}
						}
					});
					dialog.show();
				}else 
					activity_convert(groupPosition, childPosition);
			}
			/**跳转页面*/
			private void activity_convert(int groupPosition,int childPosition) {
				Intent intent ;
				if (chailv_type == null)
					intent = new Intent(context, IBESelectProductActivity.class);
				else {
					intent = new Intent(context, ChailvManagementApplyActivity.class);
					intent.putExtra("chailv_type", chailv_type);
				}
				// Seat status passed on: "A" becomes ">9", any other count is passed as is, and
				// "0" is used when the flight has no cabins.
				String status = "0";
				if (flightMsgs.get(groupPosition).getCabin().size() > 0) {
					FlightCabin cabin = (FlightCabin)flightMsgs.get(groupPosition).getCabin().get(childPosition);
					if ("A".equals(cabin.getN()))
						status = ">9";
					else
						status  = cabin.getN();
				}
				Bundle bundle = new Bundle();
				FlightMsg flightMsg_pass = flightMsgs.get(groupPosition);
				// This changes the FlightMsg object held in flightMsgs itself, and the same object
				// is stored in Constant below.
				flightMsg_pass.setPosition(childPosition);  // 增加position 属性
				bundle.putSerializable("flight_msg", flightMsg_pass);
				bundle.putSerializable("low_flight", low_flight);
				intent.putExtra("low_position", low_position);   // 最低价格舱位的位置
				intent.putExtras(bundle);
				intent.putExtra("status", status);
				intent.putExtra("position", childPosition);
				intent.putExtra("flight_reason", flight_reason);
				// A cabin counts as sold out when neither MP nor XP is above zero, or when the
				// flight has no cabins; then only a toast shows. For example, MP "0" and XP "0"
				// give the toast.
				if (flightMsg_pass.getCabin().size()!=0 ?!(Float.valueOf(flightMsg_pass.getCabin().get(childPosition).getMP())>0
						|Float.valueOf(flightMsg_pass.getCabin().get(childPosition).getXP())>0):true){
					UtilCollection.show_toast(context, "该舱位已售罄，请选择其它舱位");
				}else {
					// CT "0" marks a regular fare and any other value a special fare; the result
					// goes on both the flight object and the intent.
					boolean isSpecial = false;
					if ("0".equals(flightMsg_pass.getCabin().get(childPosition).getCT())) {
						flightMsg_pass.setIs_special(false);
						intent.putExtra("isSpecial", false);
					}else {
						flightMsg_pass.setIs_special(true);
						intent.putExtra("isSpecial", true);
						isSpecial = true;
						} 
					// Constant.is_return chooses which global slot gets the same values as the
					// intent extras, the outbound one or the return one.
					if (!Constant.is_return) {  // 存储去程参数
						Constant.depart_param.setFlight_msg(flightMsg_pass);
						Constant.depart_param.setLow_flight(low_flight);
						Constant.depart_param.setLow_position(low_position);
						Constant.depart_param.setStatus(status);
						Constant.depart_param.setPosition(childPosition);
						Constant.depart_param.setFlight_reason(flight_reason);
						Constant.depart_param.setSpecial(isSpecial);
					}else {
						Constant.return_param.setFlight_msg(flightMsg_pass);
						Constant.return_param.setLow_flight(low_flight);
						Constant.return_param.setLow_position(low_position);
						Constant.return_param.setStatus(status);
						Constant.return_param.setPosition(childPosition);
						Constant.return_param.setFlight_reason(flight_reason);
						Constant.return_param.setSpecial(isSpecial);
					}
					context.startActivity(intent);
				}	
			} 
		});
		
		return convertView;
	}
	/**	寻找最低价格航班 @param flightMsg 当前航班 @param position 舱位的角标 */
	protected void search_low_ticket(FlightMsg flightMsg,int position) {
		int lag = 120;  // 控制前后寻低范围
		low_flight = flightMsg;  // 最低价格舱位 包含了 舱位角标
		low_position = position;
		int cur = get_time(flightMsg.getFTime());
		for (int i=0; i<flightMsgs.size(); i++) {  // 包含当前选择航班
			// Difference in minutes between departure times, with no wrap at midnight: 00:30
			// against 23:30 gives -1380, which is outside the range.
			int lag_time =get_time(flightMsgs.get(i).getFTime())-cur; // 时间差
		    int len = flightMsgs.get(i).getCabin().size();
				for (int j=0; j<len; j++) {
					if (lag_time > -lag && lag_time < lag) {  // 时间差满足范围
						if (Float.valueOf(flightMsgs.get(i).getCabin().get(j).getMP()) < Float.valueOf(low_flight.getCabin().get(low_position).getMP())) {  // 比原先价格低则更换
							low_flight = flightMsgs.get(i);
							low_position = j;  // 更新最低舱位的位置
						}
				   }
			}
		}
	}
	/**
	 * Turns "HH:mm" into minutes since midnight, for example "08:45" becomes 525; the string needs
	 * a colon and two numeric parts.
	 */
	private int get_time(String fTime) {
		String [] array = fTime.split(":");
		return Integer.valueOf(array[0])*60+Integer.valueOf(array[1]);
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	static class GroupViewHolder {
		ImageView imageview; // 航空标志
		TextView depart_time;// 起飞时间
		TextView arrive_time;// 到达时间
		TextView airport; // 起飞机场
		TextView airport_arrive;// 到达机场
		TextView discount;// 折扣
		TextView pay_price;// 价格
		TextView depart_airplane_number;// 航空编号
		TextView plane_type;// 飞机型号
		TextView cabin_name; // 机票的舱位
		TextView ticket_left;  // 机票的剩余数目
		ImageView special_price;// 特价标志
		/**
		 * Stop marker, shown when the stop count is not "0".
		 */
		TextView pause; 
	}
	static class ChildViewHolder {
		TextView discount;// 折扣
		TextView pay_price;// 价格
		TextView cabin_name; // 机票的舱位
		TextView ticket_left;  // 机票的剩余数目
		ImageView special_price;// 特价标志
		LinearLayout tgq_layout;   // 退改签 布局
		LinearLayout book_layout;   // 预定按钮
	}

	/**
	 * Lists the preset reasons for not taking the lowest fare; the last entry, "自定义", stands for a
	 * custom reason typed into reason_input.
	 */
	public class RcAdapter extends BaseAdapter{
		private List<String> reasons;
		private LayoutInflater mInflater;
		private Context context;
		/**
		 * Shared holder field, reassigned on each getView call.
		 */
		ViewHolder holder = null;
		public RcAdapter(Context context) {
			this.context = context;
			reasons = new ArrayList<String>();
			reasons.add("陪同领导或客户");
			reasons.add("改签或退票因素");
			reasons.add("航空公司偏好");
			reasons.add("机场选择");
			reasons.add("经批准可不选择最低价");
			reasons.add("起飞和到达时间不合适");
			reasons.add("自定义");
			mInflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  // 加载自定义布局
		}
		@Override
		public int getCount() {
			return reasons.size();
		}

		@Override
		public Object getItem(int position) {
			return reasons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.rc_item, null);
				holder = new ViewHolder();
				// Fills the holder's @ViewInject fields from the views in convertView.
				ViewUtils.inject(holder,convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.reason.setText(reasons.get(position));
			// Only the row at reason_index shows the check mark.
			if (position == reason_index)
				holder.selected.setVisibility(View.VISIBLE);
			else
				holder.selected.setVisibility(View.INVISIBLE);
			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the selected row deselects it and clears the reason. Clicking
					// another row selects it: a preset row sets flight_reason to its text, and the
					// custom row clears it so that the typed text must be used.
					if (position==reason_index) {
						reason_index = -1;
						flight_reason = "";
					}
					else {
						reason_index = position;
						if (position != reasons.size()-1)
							flight_reason = reasons.get(position);
						else
							flight_reason = "";
					}
					// The input area shows only when the custom row is the current selection; for
					// example, clicking it twice hides the input again.
					if ((position==reasons.size()-1)&(position==reason_index))
						reason_layout.setVisibility(View.VISIBLE);
					else
						reason_layout.setVisibility(View.GONE);
					// Redraws every row, so the check mark moves to the new selection.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	
		/**
		 * Fields are bound by ViewUtils.inject using the view ids in the annotations.
		 */
		public class ViewHolder {
			@ViewInject(value = R.id.layout)
			LinearLayout layout;
			@ViewInject(value = R.id.reason)
			TextView reason;
			@ViewInject(value = R.id.selected)
			ImageView selected;
		}
	}

	}
