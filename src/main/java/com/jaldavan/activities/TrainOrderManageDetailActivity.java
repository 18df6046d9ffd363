/*
 * Shows the detail of one train-ticket order, whose id arrives in the Train_ID intent extra, and
 * lets the user cancel or pay it. onCreate binds the views, loads the RSA private key and then
 * calls Json(), which queries the order on a background thread. Worker threads never touch views:
 * they post numbered messages to the single handler, which renders, toasts or ticks the countdown
 * on the main thread. The order fields land in map and the travelers in listMap, and the cancel
 * and pay paths read their ids from map, so they work only after message 2 has filled it. Payment
 * goes through a monthly-account service call, AlixPay, or a card payment whose result comes back
 * through onNewIntent.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.appDemo4.AlixPay;
import com.jaldavan.adapters.OrderManageTrainDetailAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.MyDialog;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class TrainOrderManageDetailActivity extends Activity implements
		View.OnClickListener {
	private TextView start_date, time_left_textview, service_charge, order_status,
			cancel_order,total_prices;
	private TextView order_id, book_time, depart_city, train_number, arrive_city,
			pay_price, contacter_tel, depart_time, arrive_time;
	private ImageView back;
	private LinearLayout select_message_layout,select_message_text_layout;
	private TextView title;
	/**
	 * Order id taken from the launching intent and sent as _order_id in both the detail and cancel
	 * requests.
	 */
	private String Train_ID = "";
	/**
	 * R and E fields of the cancel reply, written by the worker thread and read by handler message
	 * 4.
	 */
	private String cancel_order_stringR = "", cancel_order_stringE = "";
	private Button pay_button;
	private LinearLayout pay_layout;
	private OrderManageTrainDetailAdapter adapter_list;
	private ListView listview;
	/**
	 * Order fields parsed from the E object of the detail reply; the worker thread replaces it as
	 * a whole before posting message 2.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * One row per traveler; its size is the passenger count in the service-charge text.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private Handler handler;
	/**
	 * Text shown by handler message 0; month_pay overwrites it with the server's E message when
	 * payment is refused.
	 */
	private String toast_content = "网络异常，请重试";
	/**
	 * Parameters for the order-detail request, filled by json().
	 */
	private List<PropertyInfo> pis = new ArrayList<PropertyInfo>();
	private List<PropertyInfo> pis_cancel_order = new ArrayList<PropertyInfo>();
	private ProgressDialog progressDialog;
	private MyDialog isCancelDialog;
	private String month_pay_result;
	/**
	 * Seconds left to pay. json() overwrites it from the server's D field, and each countdown tick
	 * lowers it by one.
	 */
	private int time_left = 1798;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(TrainOrderManageDetailActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_detail);
		init();
		initData();
		add_listener();

		// Message codes: 0 toast toast_content, 1 payment succeeded, 2 render the loaded order, 3
		// network error toast, 4 cancel reply, 5 one countdown tick.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Ticks (5) are not tied to a request, so only replies from worker threads close
				// the progress dialog.
				if (msg.what != 5) progressDialog.dismiss();
				switch (msg.what) {
				case 0:
					UtilCollection.show_toast(
							TrainOrderManageDetailActivity.this, toast_content);
					break;
				case 1:
					pay_success();
					break;
				case 2:
					try {
						// Cancelling is offered only while Train_Status is 0 or 1, the first two
						// entries of statusNames.
						if ("0".equals(map.get("Train_Status").toString())||"1".equals(map.get("Train_Status").toString())) {
							cancel_order.setVisibility(View.VISIBLE);
						}else {
							cancel_order.setVisibility(View.INVISIBLE);
						}
						String[] statusNames = { "待支付", "待出票", "出票中", "已出票", "退单中",
								"待退款", "交易关闭" };
						// Train_Status is used directly as an index, so it must parse to 0 through
						// 6.
						order_status.setText(statusNames[Integer.parseInt(map.get(
								"Train_Status").toString())]);
						order_id.setText("订单号：" + map.get("Train_Oid"));
						// Keeps only the text before the first space and turns slashes into
						// dashes.
						book_time.setText("下单时间："
								+ map.get("Train_BookerTime").toString()
										.split(" ")[0].replaceAll("/", "-"));
						depart_city.setText(map.get("Train_From").toString());
						total_prices.setText(map.get("Train_UserPayPrice").toString());
						String dateStr=map.get("Train_FromTime").toString()
								.split(" ")[0].replaceAll("/", "-");
						Log.i("depart_date", dateStr);
						start_date.setText(dateStr);
						train_number.setText(map.get("Train_Checi")
								.toString());
						arrive_city.setText(map.get("Train_To").toString());
						pay_price.setText("￥"+map.get("Train_SeatPrice").toString());
						contacter_tel.setText(map.get("Train_Contact")
								.toString());
						depart_time.setText(UtilCollection.get_format_date_str("HH:mm", map.get("Train_FromTime").toString().replaceAll("/", "-")));
						arrive_time.setText(UtilCollection.get_format_date_str("HH:mm", map.get("Train_ToTime").toString().replaceAll("/", "-")));
						// Per-person fee times the traveler count; for example Train_FPrice 5 with
						// two travelers gives "含服务费￥5x2人".
						service_charge.setText("含服务费￥"+map.get("Train_FPrice").toString()+"x"+listMap.size()+"人");
						String[] from = {};
						int[] to = {};
						adapter_list = new OrderManageTrainDetailAdapter(
								TrainOrderManageDetailActivity.this, listMap,
								R.layout.train_order_passager_item, from, to, map.get("Train_SeatName").toString(), map.get("Train_Aid").toString(), map.get("Train_Mid").toString(), map.get("Train_Status").toString());
						Log.i("listMap.......", listMap.toString());
						listview.setAdapter(adapter_list);
						Utility.setListViewHeightBasedOnChildren(listview);
						// The countdown runs only while time remains and the status is 0;
						// otherwise the pay button is hidden.
						if (time_left > 0&&"0".equals(map.get("Train_Status").toString().trim())) {
							int m=time_left/60;
							int s=time_left%60;
							// Minutes and seconds are zero-padded to two digits; for example
							// time_left 125 gives m 2 and s 5, shown as 02 and 05.
							time_left_textview.setText("席位锁定成功，请在"+(((m+"").trim().length()==1)?("0"+m):(m))+"分钟"+((s+"").trim().length()==1?"0"+s:s)+"秒内支付");
							// Starts a chain: each run lowers time_left and posts message 5, and
							// case 5 schedules the next run a second later.
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									time_left--;
									handler.sendEmptyMessage(5);
								}
							}, 1000);
						} else {
							pay_button.setVisibility(View.INVISIBLE);
						}
						Log.i("cancel_order>>>", cancel_order.isShown()+"");
						Log.i("pay_button>>>", pay_button.isShown()+"");
						// isShown is true only when the view and all its ancestors are visible, so
						// the pay bar stays only if one of its actions is showing.
						if(cancel_order.isShown()||pay_button.isShown()){
							pay_layout.setVisibility(View.VISIBLE);
						}else {
							pay_layout.setVisibility(View.GONE);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					break;
				case 3:
					UtilCollection.show_toast(
							TrainOrderManageDetailActivity.this, "网络加载异常");
					break;
				case 4:
					UtilCollection.show_toast(
							TrainOrderManageDetailActivity.this,
							cancel_order_stringE);
					// R "1" means the cancel succeeded. The status text goes to closed if it was
					// awaiting payment, and to awaiting refund otherwise.
					if ("1".equals(cancel_order_stringR)) {
						finish();
						cancel_order.setText("订单已取消");
						if ("待支付".equals(order_status.getText().toString())) {
							order_status.setText("交易关闭");
						}else {
							order_status.setText("待退款");
						}
						pay_button.setVisibility(View.INVISIBLE);
					}
					// The countdown text is hidden whatever the cancel result was.
					time_left_textview.setVisibility(View.GONE);
					break;
				case 5:
					// When time_left reaches zero, no further tick is scheduled, so the chain
					// stops and the pay bar is removed.
					if (time_left != 0) {
						int m=time_left/60;
						int s=time_left%60;
						time_left_textview.setText("席位锁定成功，请在"+(((m+"").trim().length()==1)?("0"+m):(m))+"分钟"+((s+"").trim().length()==1?"0"+s:s)+"秒内支付");
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								time_left--;
								handler.sendEmptyMessage(5);
							}
						}, 1000);
					}else {
						time_left_textview.setText("订单已过期");
						pay_layout.setVisibility(View.GONE);
					}
					break;
				}
			}
		};
		Json();
	}

	private void initData() {
		try {
			// Loads the private key that getPayRequest uses to sign card orders. A read failure is
			// only logged.
			RSATool.init(this.getAssets().open("PrivateKey_Produce.pem"));
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	protected void onStop() {
	    // Each visible lifecycle step closes any dialog that CommonUtils holds open.
	    CommonUtils.closeDialog();
	    super.onStop();
	}
	
	protected void onPause() {
	    CommonUtils.closeDialog();
	    super.onPause();
	}
	
	protected void onStart() {
	    CommonUtils.closeDialog();
	    super.onStart();
	}
	
	protected void onResume() {
	    CommonUtils.closeDialog();
	    super.onResume();
	}
	
	protected void onDestroy() {
	    if (handler != null) {
	        // Drops pending ticks and replies so the countdown chain and late worker messages stop
	        // once the activity is gone.
	        handler.removeCallbacksAndMessages(null);
	    }
	    super.onDestroy();
	}

	private void add_listener() {

		back.setOnClickListener(this);
		pay_button.setOnClickListener(this);
		select_message_layout.setOnClickListener(this);
		cancel_order.setOnClickListener(this);
	}

	private void init() {

		Train_ID = getIntent().getStringExtra("Train_ID");
		Log.i("Train_ID111111", Train_ID);
		start_date=(TextView) findViewById(R.id.start_date1);
		time_left_textview = (TextView) findViewById(R.id.time_left_textview);
		service_charge=(TextView) findViewById(R.id.service_charge);
		order_status = (TextView) findViewById(R.id.order_status);
		cancel_order = (TextView) findViewById(R.id.cancel_order);
		back = (ImageView) findViewById(R.id.back);
		select_message_layout = (LinearLayout) findViewById(R.id.select_message_layout);
		select_message_text_layout=(LinearLayout) findViewById(R.id.select_message_text_layout);
		title = (TextView) findViewById(R.id.title);
		total_prices = (TextView) findViewById(R.id.total_prices);
		order_id = (TextView) findViewById(R.id.order_id);
		book_time = (TextView) findViewById(R.id.book_time);
		depart_city = (TextView) findViewById(R.id.depart_city);
		train_number = (TextView) findViewById(R.id.train_number);
		arrive_city = (TextView) findViewById(R.id.arrive_city);
		pay_price = (TextView) findViewById(R.id.pay_price);
		contacter_tel = (TextView) findViewById(R.id.contacter_tel);
		depart_time = (TextView) findViewById(R.id.depart_time);
		arrive_time = (TextView) findViewById(R.id.arrive_time);
		listview = (ListView) findViewById(R.id.listview);
		pay_layout = (LinearLayout) findViewById(R.id.pay_layout);
		pay_button = (Button) findViewById(R.id.pay_button);
		// One progress dialog is reused for loading, cancelling and monthly payment.
		progressDialog = new ProgressDialog(this);
	}

	/*
	 * 访问网络加载数据
	 */
	public void Json() {
		// The dialog is shown before the request starts. The handler dismisses it on reply codes 0
		// to 4.
		try {
			progressDialog.setMessage("正在加载订单详情...");
			progressDialog.show();
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the order id and queries the order off the main thread. A non-empty reply sets
	 * time_left from D. If R is above 0, it parses E into map and E.Train_Traveler into listMap,
	 * then posts 2. If R is 0 or less, it posts 0. An empty reply or any exception posts 3.
	 */
	private void json() throws Exception {
		PropertyInfo pi = new PropertyInfo();
		pi.setName("_order_id");
		pi.setValue(Train_ID);
		pis.add(pi);
		Log.i("Train_ID>>>>>>>>", Train_ID + "");
		new Thread(new Runnable() {
			public void run() {
				try {
					String result = LoadData.getTrainDatas(
							"Fanj_Trains_Order_Info", pis);
					if (result != null
							&& !result.equals("")) {
						Log.i("详情。resultresultresult>>>", result);
						JSONObject jsonObject = new JSONObject(result);
						// D is read before R is checked, so the countdown value is in place before
						// message 2 renders it.
						time_left=Integer.valueOf(jsonObject.getString("D").toString());
						if (Integer.parseInt(jsonObject.getString("R")
								.toString()) > 0) {
							JSONObject data = jsonObject.optJSONObject("E");
							map = JsonUtil.jsonMap(data.toString());
							JSONArray data2 = data
									.optJSONArray("Train_Traveler");
							listMap = JsonUtil.jsonListMap(data2.toString());
							handler.sendEmptyMessage(2);
						} else {
							handler.sendEmptyMessage(0);
						}
					} else {
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}
	/**
	 * Clears the list first, so each cancel sends exactly four parameters: the order id,
	 * Train_Mid, Train_Aid and an empty cancel reason. Needs map already loaded.
	 */
	private void json_cancel_order() throws Exception {
		pis_cancel_order.clear();
		PropertyInfo pi = new PropertyInfo();
		pi.setName("_order_id");
		pi.setValue(Train_ID);
		pis_cancel_order.add(pi);
		pi = new PropertyInfo();
		pi.setName("_mid");
		pi.setValue(map.get("Train_Mid").toString());
		pis_cancel_order.add(pi);
		pi = new PropertyInfo();
		pi.setName("_aid");
		pi.setValue(map.get("Train_Aid").toString());
		pis_cancel_order.add(pi);
		pi = new PropertyInfo();
		pi.setName("_cancel_content");
		pi.setValue("");
		pis_cancel_order.add(pi);
		new Thread(new Runnable() {
			public void run() {
				try {
					String result = LoadData.getTrainDatas(
							"Fanj_Trains_Order_Cancel", pis_cancel_order);
					if (result != null
							&& !result.equals("")) {
						System.out.println("取消订单resultresultresult>>>"
								+ result);
						JSONObject jsonObject = new JSONObject(result);
						cancel_order_stringR = jsonObject.getString("R")
								.toString();
						cancel_order_stringE = jsonObject.getString("E")
								.toString();
						// R and E are stored before message 4 is posted, because the handler reads
						// them from the fields.
						handler.sendEmptyMessage(4);
					} else {
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	/**
	 * Reached through handler message 1 (monthly payment) and through onNewIntent when payResult
	 * is 1.
	 */
	protected void pay_success() {
		title.setText("支付成功");
		pay_button.setVisibility(View.GONE);
		time_left_textview.setVisibility(View.GONE);
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				TrainOrderManageDetailActivity.this);
		builder.setTitle("支付成功，谢谢您的使用。易行出行，伴您成功。");
		builder.setMessage("返回主页？");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 返回主页
				Intent mainpage_intent = new Intent(TrainOrderManageDetailActivity.this,MainFragmentActivity.class);
				// CLEAR_TOP brings an existing main activity to the front and finishes the
				// activities above it.
				mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainpage_intent);
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is handled on key down: it sets the shared order flag to 7 and closes the screen.
		// Key-up events and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				flag = super.onKeyDown(keyCode, event);
			} else {
				Constant.type_order_more=7;
				finish();// activity结束
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Back does the same as the back key. The message header toggles the extra text block, and the
	 * cancel and pay buttons start their flows.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Constant.type_order_more=7;
			finish();
			break;
		case R.id.select_message_layout:
			if (select_message_text_layout.isShown()) {
				select_message_text_layout.setVisibility(View.GONE);
			}else {
				select_message_text_layout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.cancel_order:
			// Acts only while the label still reads 取消订单. A successful cancel changes the label,
			// so later taps do nothing.
			if ("取消订单".equals(cancel_order.getText().toString().trim())) {
				isCancelDialog = new MyDialog(TrainOrderManageDetailActivity.this);
				isCancelDialog.comAlertDialog("确认取消该订单");
				isCancelDialog.setAlertDialog(new MyDialog.IAlertDialog() {
					public void exe() {
						try {
							progressDialog.setMessage("正在提交申请...");
							progressDialog.show();
							json_cancel_order();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			break;
		case R.id.pay_button:
			// Orders with Train_PayType "1" are charged through the monthly service with no method
			// dialog. Any other value offers AlixPay or card payment.
			if ("1".equals(map.get("Train_PayType").toString())) {
				progressDialog.show();
				month_pay();
			}else {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						TrainOrderManageDetailActivity.this);
				builder.setTitle("请选择支付方式");
				builder.setPositiveButton("支付宝", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ali_pay(map.get("Train_Oid").toString(),
								Float.valueOf(map.get("Train_UserPayPrice").toString().trim()),
							"");
					builder.create().dismiss();
					}
				});
				builder.setNegativeButton("银联卡支付", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The card order number is "T" plus Train_ID; for example Train_ID 42
						// becomes "T42".
						quick_pay("T"+map.get("Train_ID").toString(),
								Float.valueOf(map.get("Train_UserPayPrice").toString().trim())
								);
						builder.create().dismiss();
					}
				});
				builder.create().show();
			}
			break;
		}
	}
	/**
	 * 快钱支付
	 */
	public void quick_pay(String number, float price)
	{   
		// A null request means checkInfo failed and an error dialog has already been shown.
		PayRequest payRequest = getPayRequest(number, price);
		if (null != payRequest) {
			PayService.pay(payRequest);
		}
	}
	private PayRequest getPayRequest(String number, float price) {
		PayRequest payRequest = null;
		// checkInfo returns -1 when every check passes, or else the string resource of the first
		// failed check.
		int msgId = checkInfo();
		if (msgId != -1) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.error_info_title).setMessage(msgId)
					.setNegativeButton(R.string.sure, null).show();
		} else {
			// The merchant order time is the current clock formatted as yyyyMMddHHmmss.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String orderTime = sdf.format(new Date());

			// 金额以分为单位
			int amountInFen = Math.round(price * 100);
			OrderInfo orderInfo = new OrderInfo();
			orderInfo.setOrderId(number);
			orderInfo.setAmt("" + amountInFen);
			orderInfo.setMerchantName("易行");
			orderInfo.setProductName("火车票订单");
			orderInfo.setUnitPrice("" + amountInFen);
			orderInfo.setTotal("" + amountInFen);
			orderInfo.setMerchantOrderTime(orderTime);
			// 对订单进行签名
			String orderSignSrc = PayService.generateOrderSignSrc(orderInfo);
			String orderSign = RSATool.sign(orderSignSrc);
			orderInfo.setOrderSign(orderSign);

			String merchantAcctId = "YOUR_MERCHANT_ACCOUNT_ID";
			String payToken = "YOUR_PAY_TOKEN";
			String partnerUserId =  SysApplication.getInstance().getLogin_message().getM_ID();
			String userName = "";
			String ticket = "";
			String callbackPackageName = "com.jaldavan.activities";
			String callbackClassName = "com.jaldavan.activities.TrainOrderManageDetailActivity";
			// A second signature covers the merchant account id, the pay token and the logged-in
			// member id.
			String querySign = RSATool.sign(PayService
					.generateCardQuerySignSrc(merchantAcctId, payToken,
							partnerUserId));

			orderInfo.setQuerySign(querySign);
			// The order and card info are handed to the payment screens through static FusionField
			// fields rather than through the request.
			FusionField.orderInfo = orderInfo;

			String uuid = "";
			MemCardInfo memCardInfo = new MemCardInfo();
			memCardInfo.setCardName("");

			FusionField.memCardInfo = memCardInfo;

			String bindMobilePayApplyUrl = "https://mobile.99bill.com:443/payment";
			// The callback package and class bring the result back to this activity, where
			// onNewIntent reads orderId and payResult.
			payRequest = new PayRequest(this, TrainOrderManageDetailActivity.class, pay_button, callbackPackageName,
					callbackClassName, merchantAcctId, payToken,
					partnerUserId, userName, ticket, null, uuid,
					bindMobilePayApplyUrl, orderInfo);
		}
		return payRequest;
	}
	private int checkInfo() {
		int msgId = -1;
		// Float.valueOf throws NumberFormatException on a non-numeric Train_UserPayPrice, so only
		// a parsable price gets past the second check.
		if (TextUtils.isEmpty(map.get("Train_Oid").toString())) {
			msgId = R.string.order_num_null;
		} else if (TextUtils.isEmpty(""+Float.valueOf(map.get("Train_UserPayPrice").toString().trim()))) {
			msgId = R.string.order_amt_null;
		} else if (TextUtils.isEmpty("易行")) {
			msgId = R.string.order_merchant_null;
		} else if (TextUtils.isEmpty("火车票订单")) {
			msgId = R.string.order_product_null;
		} else if (TextUtils.isEmpty(""+SysApplication.getInstance().getLogin_message().getM_ID())) {
			msgId = R.string.order_partner_null;
		}
		return msgId;
	}
	/**
	 * Handles a payment result delivered back to this activity. payResult 1 means success, 2
	 * failure and 0 cancelled; other values do nothing, and a non-numeric value throws.
	 */
	protected void onNewIntent(Intent intent) {
		String orderId = intent.getStringExtra("orderId");
		String payResult = intent.getStringExtra("payResult");
		if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payResult)) {
			switch (Integer.parseInt(payResult)) {
			case 1:
				pay_success();
				break;
			case 2:
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(this, "交易取消", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		super.onNewIntent(intent);
	}
	protected void ali_pay(String pay_order_number, float total_price,
			String string) {
		// The price is passed as its float text, for example 12.5f becomes "12.5", along with the
		// order number and the pay button.
		AlixPay alixPay = new AlixPay(this, "用户预订火车票", "主要内容", total_price + "", pay_order_number,
				pay_button, "", null, null, "1", null, null);
		alixPay.pay();
	}
	/**
	 * Sends Train_ID, Train_Mid and Train_Aid to the monthly payment service. An R below 1 shows
	 * the server's E text through message 0; otherwise message 1 reports success. Any exception
	 * posts 0 with whatever toast_content holds.
	 */
	private void month_pay() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// A local list, so repeated payment attempts do not pile up parameters in the
					// pis field.
					List<PropertyInfo> pis = new ArrayList<PropertyInfo>();
					PropertyInfo pi = new PropertyInfo();
					pi.setName("_order_id");
					pi.setValue(map.get("Train_ID"));
					pis.add(pi);
					pi = new PropertyInfo();
					pi.setName("_mid");
					pi.setValue(map.get("Train_Mid"));
					pis.add(pi);
					pi = new PropertyInfo();
					pi.setName("_aid");
					pi.setValue(map.get("Train_Aid"));
					pis.add(pi);
					month_pay_result = LoadData.getTrainDatas(
							"Fanj_Trains_Order_Pay", pis);
					JSONObject object = new JSONObject(month_pay_result);
					String r = object.getString("R");
					if (Integer.valueOf(r) < 1) {
						toast_content = object.getString("E");
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
}
