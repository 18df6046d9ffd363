/*
 * Shows a train ticket order passed in through the launching Intent, counts down the seat-lock
 * window and lets the user pay for the order. A Handler on the main thread drives the countdown by
 * re-sending message 2 every second. It also receives results from the background account-payment
 * thread as message 0 (failure toast) or message 1 (success). The pay button chooses the path: pay
 * type "1" calls a web service directly, and any other type opens a dialog offering the AlixPay
 * flow or a bank-card flow. The card flow's signed OrderInfo is built here, and its result comes
 * back through onNewIntent. RSATool must be initialised in onCreate before any card request is
 * signed.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.appDemo4.AlixPay;
import com.jaldavan.adapters.TrainOrderPassagerAdapter;
import com.jaldavan.domain.TrainOrderMsg;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.utils.Utility;
import com.brilavia.base.MemCardInfo;
import com.brilavia.third.OrderInfo;
import com.brilavia.third.PayRequest;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.RSATool;
import com.brilavia.ui.PayService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class TrainOrderPayActivity extends Activity implements View.OnClickListener{

	
	//返回首页
	private Button home;
	//返回按钮
	private ImageView back;
	// 车次信息layout
	private LinearLayout select_message_layout;
	// 车次信息
	private LinearLayout select_message_text_layout;
	/**
	 * Read from the "trainOrderMsg" extra in init. Every view and payment path reads this object,
	 * so init throws if the extras or this entry are missing.
	 */
	private TrainOrderMsg trainOrderMsg;
	
	//标题
	private TextView title;
	//总价
	private TextView total_prices;
	//订单号
	private TextView order_id;
	//下单时间
	private TextView book_time;
	//出发地
	private TextView depart_city;
	//舱等
	private TextView seat_name;
	//出发日期
	private TextView depart_date_textview;
	/**
	 * Raw "depart_date" extra, shown as passed in; unlike the times, it is not reformatted.
	 */
	private String depart_date;
	//车次
	private TextView train_number;
	//到达地
	private TextView arrive_city;
	//支付总价
	private TextView pay_price;
	//联系人电话
	private TextView contacter_tel;
	//出发时间
	private TextView depart_time;
	//到达时间
	private TextView arrive_time;

	private ListView listview;
	private TrainOrderPassagerAdapter adapter;
	
	/**
	 * Seconds left to pay. The first tick shows 1798 as 29 minutes 58 seconds, and each later tick
	 * is one less until it reaches 0.
	 */
	private int time_left = 1798;
	private Handler handler;
	private TextView time_left_textview;
	
	private LinearLayout pay_layout;
	private Button pay_button;
	private ProgressDialog progressDialog;
	/**
	 * Raw JSON text of the last account-payment response, written on the worker thread.
	 */
	private String month_pay_result;
	/**
	 * Default network-error text. It is replaced by the server's "E" field when a payment returns
	 * R below 1, and is then shown by message 0.
	 */
	private String toast_content = "网络异常，请重试";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_pay); 
		// init must run before add_listener, because the listeners attach to views looked up in
		// init. initData loads the key that getPayRequest later signs with.
		init();	
		initData();
		add_listener();	
	}
	
	private void initData()
	{
		try {
			// Loads the private key used for card-payment signatures. An IOException is only
			// printed, and the activity carries on.
			RSATool.init(getAssets().open("PrivateKey_Produce.pem"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each visibility callback (start, resume, pause, stop) closes whatever dialog CommonUtils is
	 * holding.
	 */
	@Override
	protected void onStop() {
		CommonUtils.closeDialog();
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		CommonUtils.closeDialog();
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		CommonUtils.closeDialog();
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		CommonUtils.closeDialog();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Removes the pending countdown tick and any posted runnable, so the self-repeating
		// message 2 loop stops once the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key asks through a dialog instead of finishing, and returning true
		// consumes the key. The on-screen back image finishes directly.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			return_mainpage("星途航空，伴您成功。");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void add_listener() {
		home.setOnClickListener(this);
		back.setOnClickListener(this);
		pay_button.setOnClickListener(this);
		select_message_layout.setOnClickListener(this);
	}

	private void init() {
		home = (Button) findViewById(R.id.home);
		back= (ImageView) findViewById(R.id.back);
		select_message_layout = (LinearLayout) findViewById(R.id.select_message_layout);
		select_message_text_layout = (LinearLayout) findViewById(R.id.select_message_text_layout);

		trainOrderMsg = (TrainOrderMsg) getIntent().getExtras().get("trainOrderMsg");
		title = (TextView)findViewById(R.id.title);
		total_prices = (TextView) findViewById(R.id.total_prices);
		order_id = (TextView) findViewById(R.id.order_id);
		order_id.setText("订单号：" + trainOrderMsg.getTrain_Oid());
		book_time = (TextView) findViewById(R.id.book_time);
		// Keeps only the text before the first space, i.e. the date part of a "date time" string.
		book_time.setText("下单时间：" + trainOrderMsg.getTrain_BookerTime().split(" ")[0]);
		depart_city = (TextView) findViewById(R.id.depart_city);
		depart_city.setText(trainOrderMsg.getTrain_From());
		seat_name = (TextView) findViewById(R.id.seat_name);
		depart_date_textview = (TextView) findViewById(R.id.depart_date_textview);
		depart_date = getIntent().getStringExtra("depart_date");
		depart_date_textview.setText(depart_date);
		// The header total shows the user pay price while pay_price shows the seat price; both
		// payment paths charge the user pay price.
		total_prices.setText(trainOrderMsg.getTrain_UserPayPrice());
		seat_name.setText(trainOrderMsg.getTrain_SeatName());
		train_number = (TextView) findViewById(R.id.train_number);
		train_number.setText(trainOrderMsg.getTrain_Checi());
		arrive_city = (TextView) findViewById(R.id.arrive_city);
		arrive_city.setText(trainOrderMsg.getTrain_To());
		pay_price = (TextView) findViewById(R.id.pay_price);
		pay_price.setText("￥" + trainOrderMsg.getTrain_SeatPrice());
		contacter_tel = (TextView) findViewById(R.id.contacter_tel);
		contacter_tel.setText(trainOrderMsg.getTrain_Contact());
		try {
			depart_time = (TextView) findViewById(R.id.depart_time);
			// Slashes become dashes before parsing. Both times share one try, so a departure parse
			// failure also leaves the arrival time unset.
			depart_time.setText(UtilCollection.get_format_date_str("HH:mm", trainOrderMsg.getTrain_FromTime().replaceAll("/", "-")));
			arrive_time = (TextView) findViewById(R.id.arrive_time);
			arrive_time.setText(UtilCollection.get_format_date_str("HH:mm", trainOrderMsg.getTrain_ToTime().replaceAll("/", "-")));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		listview = (ListView) findViewById(R.id.listview);
		adapter = new TrainOrderPassagerAdapter(this, trainOrderMsg.getTrain_Traveler(), trainOrderMsg.getTrain_SeatName());
		listview.setAdapter(adapter);
		
		Utility.setListViewHeightBasedOnChildren(listview);

		time_left_textview = (TextView) findViewById(R.id.time_left_textview);

		pay_layout = (LinearLayout) findViewById(R.id.pay_layout);

		pay_button = (Button) findViewById(R.id.pay_button);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在支付...");
		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only messages 0 and 1 end a payment attempt, so the progress dialog is dismissed
				// for those and left alone for countdown ticks.
				if (msg.what != 2) progressDialog.dismiss();
				switch (msg.what) {
				case 0:
					UtilCollection.show_toast(TrainOrderPayActivity.this, toast_content);
					break;
				case 1:
					//支付成功
					pay_success();
					break;
				case 2:
					if(time_left == 0)
					{
						time_left_textview.setText("订单已过期");
						pay_button.setVisibility(View.INVISIBLE);
					}
					else
					{
						// Minutes and seconds are zero-padded by string length; for example, 545
						// gives m 9 and s 5, displayed as "09分钟05秒".
						int m = time_left / 60;
						int s = time_left % 60;
						time_left_textview.setText("席位锁定成功，请在" + ((m + "").trim().length() == 1? ("0" + m) : m) + "分钟" + ((s + "").trim().length() == 1? ("0" + s) : s) + "秒内支付");
						// Each tick posts a runnable that decrements and sends the next tick one
						// second later. The chain ends only when time_left reaches 0, which hides
						// the pay button and schedules nothing more.
						handler.postDelayed(new Runnable(){
							@Override
							public void run() {
								time_left --;
								handler.sendEmptyMessage(2);
							}							
						}, 1000);
					}
					break;
				}
			}
		};
		
		// Starts the countdown, so the first text appears one second after creation.
		handler.sendEmptyMessageDelayed(2, 1000);	
	}
	
	/**
	 * Reached from handler message 1 (account payment) and from payResult 1 in onNewIntent (card
	 * payment).
	 */
	protected void pay_success() {
		title.setText("支付成功");
		pay_button.setVisibility(View.INVISIBLE);
		time_left_textview.setVisibility(View.GONE);
		return_mainpage("支付成功，谢谢您的使用。星途航空，伴您成功。");		
	}

	/**
	 * "是" opens the main screen with FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing main
	 * instance are removed. "否" only closes the dialog.
	 */
	private void return_mainpage(String title)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage("返回主页？");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent mainpage_intent = new Intent(TrainOrderPayActivity.this,MainFragmentActivity.class);
				mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainpage_intent);
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		});
		builder.create().show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.home:
			Intent home_intent = new Intent(this,MainFragmentActivity.class);
			home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home_intent);
			break;
		case R.id.select_message_layout:
			if (select_message_text_layout.isShown()) {
				select_message_text_layout.setVisibility(View.GONE);
			} else {
				select_message_text_layout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.pay_button:
			// "1".equals also handles a null pay type, which falls through to the choice dialog.
			if ("1".equals(trainOrderMsg.getTrain_PayType())) {
				progressDialog.show();
				month_pay();
			}
			else
			{
					final AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("请选择支付方式"); 
					builder.setPositiveButton("支付宝", new DialogInterface.OnClickListener() {   
					public void onClick(DialogInterface dialog, int which) { 
						// The price string is parsed with Float.valueOf, so a non-numeric value
						// throws here. The wallet path uses Train_Oid as the order number.
						ali_pay(trainOrderMsg.getTrain_Oid(),Float.valueOf(trainOrderMsg.getTrain_UserPayPrice()),"");
						builder.create().dismiss();
					}
					});
					builder.setNegativeButton("银联卡支付", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The card path uses "T" plus the train ID as its order number, not
						// Train_Oid.
						quick_pay("T" + trainOrderMsg.getTrain_ID(), Float.valueOf(trainOrderMsg.getTrain_UserPayPrice()));
						builder.create().dismiss();
					}
					});
					builder.create().show();

			}
			break;
		}
	}

	public void quick_pay(String number ,float price) {
		// getPayRequest returns null when checkInfo fails, after it has already shown the error
		// dialog, so nothing is sent.
		PayRequest payrequest = getPayRequest(number,price);	
		if (payrequest != null) {
			PayService.pay(payrequest);
		}
	}
	
	private PayRequest getPayRequest(String number ,float price) {	
		PayRequest payRequest = null;
		// Returns -1 when every check passes; otherwise it returns the string resource id of the
		// first failing field.
		int msgId = checkInfo();
		if (msgId != -1) {
			new AlertDialog.Builder(this).setTitle(R.string.error_info_title).setMessage(msgId)
					.setNegativeButton(R.string.sure, null).show();
		} else {
			//获取订单时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			// Formats the current local time as 14 digits, year down to seconds.
			String merchantOrderTime = sdf.format(new Date());
			//构建订单信息
			OrderInfo orderInfo = new OrderInfo();
			orderInfo.setOrderId(number);// 请求订单号
			// Converts yuan to fen with rounding; for example, 123.45f times 100 is just under
			// 12345 and rounds to "12345".
			orderInfo.setAmt(Math.round(price*100) + "");// 以分为单位
			orderInfo.setMerchantName("星途");// 请求商户名称
			orderInfo.setProductName("火车票订单");// 请求商品名称
			orderInfo.setUnitPrice(Math.round(price*100) + "");// 以分为单位
			orderInfo.setTotal(Math.round(price*100) + "");// 以分为单位
			orderInfo.setMerchantOrderTime(merchantOrderTime);// 14位数字
			//对订单信息进行签名
			String orderSign=RSATool.sign(PayService.generateOrderSignSrc(orderInfo));
			orderInfo.setOrderSign(orderSign);
			
			//构建请求参数PayRequest
			
			//商户号
			String merchantAcctId = "YOUR_MERCHANT_ACCT_ID";
			//终端号
			String terminalId = "YOUR_TERMINAL_ID";
			//用户标识
			String payerId = SysApplication.getInstance().getLogin_message().getM_ID();
			//支付回调的activity包名，类名
			String packageName = "com.jaldavan.activities";
			String className = "com.jaldavan.activities.TrainOrderPayActivity";
			//支付网关地址
			String pageUrl = "https://mobile.99bill.com:443/payment"; 
			// A second signature over merchant account, terminal and payer id, attached to the
			// order as the card query signature.
			String bindCardQuerySign=RSATool.sign(
					PayService.generateCardQuerySignSrc(merchantAcctId, terminalId, payerId));
			orderInfo.setQuerySign(bindCardQuerySign);
			//设置订单request、查询request
			FusionField.orderInfo = orderInfo;
					
			MemCardInfo queryCardRequest = new MemCardInfo();
			queryCardRequest.setCardName("");
			FusionField.memCardInfo = queryCardRequest;
			
			String pid = "";
			// packageName and className name this activity as the payment callback target.
			// onNewIntent reads the orderId and payResult extras.
			payRequest = new PayRequest(
					this, TrainOrderPayActivity.class, pay_button, packageName, className,
					merchantAcctId, terminalId, payerId, "","", null, pid, pageUrl, orderInfo);
		}
		return payRequest;
	}
	
	
	/**
	 * Checks run in order, and only the first missing item is reported.
	 */
	private int checkInfo() {
		int msgId = -1;
		if (TextUtils.isEmpty(trainOrderMsg.getTrain_Oid())) {
			msgId = R.string.order_num_null;
		} else if (TextUtils.isEmpty(""+Float.valueOf(trainOrderMsg.getTrain_UserPayPrice()))) {
			msgId = R.string.order_amt_null;
		} else if (TextUtils.isEmpty("星途")) {
			msgId = R.string.order_merchant_null;
		} else if (TextUtils.isEmpty("火车票订单")) {
			msgId = R.string.order_product_null;
		} else if (TextUtils.isEmpty(""+SysApplication.getInstance().getLogin_message().getM_ID())) {
			msgId = R.string.order_partner_null;
		}
		return msgId;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		String orderId = intent.getStringExtra("orderId");
		String payResult = intent.getStringExtra("payResult");
		// Results are handled only when both extras are present. 0 means cancelled, 1 success and
		// 2 failure; other numbers are ignored, and non-numeric text throws.
		if ((!TextUtils.isEmpty(orderId)) && (!TextUtils.isEmpty(payResult))) {
			int result = Integer.parseInt(payResult);
			switch (result) {
			case 0:
				Toast.makeText(this, "交易取消", Toast.LENGTH_SHORT).show();
				break;
			case 1://支付成功
				pay_success();
				break;
			case 2:
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		super.onNewIntent(intent);
	}
	
	protected void ali_pay(String pay_order_number, float total_price, String remark) {
		// The amount is the float's string form; for example, 88.5f is sent as "88.5".
		AlixPay alixpay = new AlixPay(this, "用户预订火车票", "主要内容",total_price +"", pay_order_number, pay_button, "",null,null, "1",null,null);
		alixpay.pay();
	}

	private void month_pay() {
		// The web-service call blocks, so it runs on a new thread, and the outcome returns to the
		// main thread through handler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<PropertyInfo> pis = new ArrayList<PropertyInfo>();
					
					PropertyInfo pi = new PropertyInfo();
					pi.setName("_order_id");
					pi.setValue(trainOrderMsg.getTrain_ID());
					pis.add(pi);
					
					PropertyInfo pi1 = new PropertyInfo();
					pi1.setName("_mid");
					pi1.setValue(trainOrderMsg.getTrain_Mid());
					pis.add(pi1);
					
					PropertyInfo pi2 = new PropertyInfo();
					pi2.setName("_aid");
					pi2.setValue(trainOrderMsg.getTrain_Aid());
					pis.add(pi2);
					
					// Sends the order ID, mid and aid, and expects JSON with a numeric "R". R "0"
					// shows the "E" text through message 0, and "1" or more goes to pay_success
					// through message 1.
					month_pay_result = LoadData.getTrainDatas("Fanj_Trains_Order_Pay", pis);
					JSONObject object = new JSONObject(month_pay_result);
					String r = object.getString("R");
					if(Integer.valueOf(r) < 1)
					{
						toast_content = object.getString("E");
						handler.sendEmptyMessage(0);
					}
					else
					{
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Network errors, bad JSON or a non-numeric R show the current toast_content.
					// That is the network text unless an earlier server error replaced it.
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
}
