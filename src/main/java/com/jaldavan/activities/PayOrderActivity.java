/*
 * Runs the payment screen for one flight order. On creation it builds a JSON order from the flight
 * passed in the intent plus the shared passenger, contact and delivery data, submits it on a
 * worker thread, and reads back the order number, the total and the self-paid amounts. Worker
 * threads store their results in fields and post a message code to MyHandler, which closes the
 * progress dialog and updates the views on the main thread. Each payment button goes through
 * freeze_point, which may first check points with a web method. A success then goes by pay_flag to
 * points-only completion, AlixPay or PayService quick pay. The self-pay TextView, reduced as
 * points are typed, is read back later as the amount to charge.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.appDemo4.AlixPay;
import com.jaldavan.domain.FlightMsg;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.brilavia.base.MemCardInfo;
import com.brilavia.third.OrderInfo;
import com.brilavia.third.PayRequest;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.RSATool;
import com.brilavia.ui.PayService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class PayOrderActivity extends Activity implements View.OnClickListener {
	private FlightMsg flightMsg;
	private String flight_reason;
	/**
	 * Request parameters for the order call; init_pis replaces the list on each call, and pi is
	 * also reassigned inside get_order_info_str.
	 */
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	/**
	 * Created in init as a ProgressDialog whose cancel() also finishes the activity; MyHandler
	 * dismisses it on every message.
	 */
	private Dialog progressDialog;
	private MyHandler handler;
	private EditText plan_use;
	private LinearLayout month_pay, ali_pay, quick_pay,
			company_pay_layout, point_operation_layout, ischeck_layout,
			pay_layout;
	private Button produce_order_mainpage, produce_order_tel, point_pay, back;
	private TextView city, order_total_amount, company_pay, self_pay,
			point_left, point_decribe, produce_order_title, time_remind;
	private CheckBox ischeck;
	private DecimalFormat decimalFormat = new DecimalFormat("#.0");// 保留一位小数
	/**
	 * Set by the order worker thread before it sends message 1; company_pay_price is total minus
	 * self pay, e.g. P "1000" and MP "300" give 700.
	 */
	private float total_price, company_pay_price, self_pay_price;
	/**
	 * point_used stays "0" when no points are spent. pay_flag "0", "1" and "2" route a successful
	 * points check to AlixPay, AlixPay from the monthly button, or quick pay. toast_word is
	 * written by a worker thread before a failure code is sent.
	 */
	private String order_number, point_available_checked, point_used = "0",
			toast_word, produce_result, way = "", pay_flag = "0";
	private ScrollView scroll_view;

	/**
	 * init must run first: produce_order shows progressDialog and posts to handler, and
	 * dispaly_msg reads flightMsg, all of which init sets up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_order);
		init();
		initData();
		add_listener();
		produce_order();
		dispaly_msg();
	}
	
	/**
	 * Loads the PEM key from assets into RSATool, which getPayRequest later uses to sign. On an
	 * IOException only the stack trace is printed and the screen still opens.
	 */
	private void initData() {
		try {
			RSATool.init(getAssets().open("PrivateKey_Produce.pem"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
		// Each of these four lifecycle callbacks calls CommonUtils.closeDialog before the
		// superclass call; the activity's own progressDialog is separate and is closed by
		// MyHandler.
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

	/**
	 * Picks which payment rows to show from the product type. Type "1" or "3" shows the monthly
	 * and company-share rows, and any other type shows the quick pay and AlixPay rows.
	 */
	private void dispaly_msg() {
		city.setText(flightMsg.getDepart_city() + "-"
				+ flightMsg.getArrive_city());

		// 普通产品或ibe产品
		if ("1".equals(flightMsg.getIbeProduct().getP_Type())
				| "3".equals(flightMsg.getIbeProduct().getP_Type())) { // 包月
			month_pay.setVisibility(View.VISIBLE);
			company_pay_layout.setVisibility(View.VISIBLE);
			quick_pay.setVisibility(View.GONE);
			ali_pay.setVisibility(View.GONE);
		} else { // 非包月
			month_pay.setVisibility(View.GONE);
			company_pay_layout.setVisibility(View.GONE);
			quick_pay.setVisibility(View.VISIBLE);
			ali_pay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The dialog is shown on the main thread before the worker starts. Every outcome of the worker
	 * ends in message 0 or 1, and both dismiss it.
	 */
	private void produce_order() {
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					pis = init_pis();
					produce_result = LoadData.getIBEDatas(
							"IBE_GetOrder_PNR", pis);
					System.out.println("produce_result ------- > "
							+ produce_result);
					JSONObject object = new JSONObject(produce_result);
					String flag = object.getString("R");
					// R below 1 means refusal: E then holds the error text, and message 0 toasts
					// it and closes the screen. Otherwise E is the internal order number, P is the
					// total and MP is the self-paid part.
					if (Integer.valueOf(flag) < 1) { // 小于1为失败
						toast_word = object.getString("E"); // 返回错误描述
						handler.sendEmptyMessage(0);
					} else {
						order_number = object.getString("E"); // 返回内部订单号
						total_price = Float.valueOf(object.getString("P"));
						self_pay_price = Float.valueOf(object.getString("MP"));
						// The company share is derived here rather than read from the reply, e.g.
						// P 850.0 and MP 0 give a company share of 850.0 and nothing to pay.
						company_pay_price = total_price - self_pay_price;

						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast_word = "生成订单失败，请重试";
					handler.sendEmptyMessage(0);
				}
			}

			// Wraps the five sections in one JSON object and sends its text as the single "_item"
			// parameter of IBE_GetOrder_PNR.
			private List<PropertyInfo> init_pis() throws Exception {
				pis = null;
				pis = new ArrayList<PropertyInfo>();
				JSONObject object = new JSONObject();
				object.put("OrderInfo", new JSONObject(get_order_info_str()));
				object.put("FlightInfo", new JSONArray(get_flight_info_str()));
				object.put("TravelerList", new JSONArray(get_traveler_list_str()));
				object.put("ContactInfo", new JSONObject(get_contact_info_str()));
				object.put("EmsInfo", new JSONObject(get_ems_info_str()));
				// A new PropertyInfo is made because get_order_info_str, called above, also
				// reassigns the shared pi field; only this one is added to the list.
				pi = new PropertyInfo();
				pi.setName("_item");
				String zzz = object.toString();
				System.out.println("zzz ------- > "+zzz);
				pi.setValue(zzz);
				pis.add(pi);
				return pis;
			}

			// emsType is airport_flag as-is. The itinerary name, phone and address are added only
			// when that flag parses to 3 or more, so "2" sends the type alone. A non-numeric flag
			// throws NumberFormatException, which ends in the failure message.
			private String get_ems_info_str() throws JSONException {
				JSONObject object = new JSONObject();
				object.put("emsType", SysApplication.airport_flag);
				if (new Integer(SysApplication.airport_flag) >= 3) {
					object.put("emsName", SysApplication.itinerary.getName());
					object.put("emsPhone", SysApplication.itinerary.getTel());
					object.put("emsAddr",
							SysApplication.itinerary.getAddress());
				}
				return object.toString().trim();
			}

			private String get_contact_info_str() throws JSONException {
				JSONObject object = new JSONObject();
				object.put("Contactor", SysApplication.contacter.getName());
				object.put("Contact", SysApplication.contacter.getTel());
				return object.toString().trim();
			}

			// Joins passenger objects by hand with a comma between entries and none after the
			// last; an empty passenger list yields "[]".
			private String get_traveler_list_str() throws JSONException {
				String traveler = "[";
				for (int i = 0; i < SysApplication.passagers.size(); i++) {
					JSONObject object = new JSONObject();
					object.put("idtype", SysApplication.passagers.get(i)
							.getCard_type());
					object.put("id", SysApplication.passagers.get(i)
							.getCard_number());
					object.put("name", SysApplication.passagers.get(i)
							.getName());
					object.put("tType", SysApplication.passagers.get(i)
							.getPassager_type());
					object.put("tel", SysApplication.passagers.get(i).getTel());
					object.put("insCount", SysApplication.passagers.get(i).getAssurance_num());
					if (i != SysApplication.passagers.size() - 1)
						traveler += (object.toString().trim() + ",");
					else
						traveler += object.toString().trim();
				}
				return traveler + "]";
			}

			// Every cabin field comes from the cabin selected by getPosition(). Departure and
			// arrival text is parsed as "yyyy-MM-dd HH:mm" and reformatted with seconds, so a time
			// "08:30" is sent as "08:30:00". A parse failure throws and ends in message 0.
			private String get_flight_info_str() throws Exception {
				JSONObject object = new JSONObject();
				object.put("airline", flightMsg.getEzm());
				object.put("airNo", flightMsg.getFlightNum());
				object.put("fltPlan", flightMsg.getPlan());
				object.put("fltClass", flightMsg.getCabin().get(flightMsg.getPosition()).getC());
				object.put("orgCity", flightMsg.getFCode());
				object.put("dstCity", flightMsg.getTCode());
				object.put("actionCode", "NN");
				object.put("departureTime", UtilCollection.get_format_date(
						"yyyy-MM-dd HH:mm:ss",
						new SimpleDateFormat("yyyy-MM-dd HH:mm")
								.parse(flightMsg.getFDate() + " "
										+ flightMsg.getFTime())));
				object.put("dstTime", UtilCollection.get_format_date(
						"yyyy-MM-dd HH:mm:ss",
						new SimpleDateFormat("yyyy-MM-dd HH:mm")
								.parse(flightMsg.getTDate() + " "
										+ flightMsg.getTTime())));
				object.put("airPort", flightMsg.getTerm());
				object.put("basicPrice", flightMsg.getBasicPrice());
				object.put("ticketPrice",
						flightMsg.getCabin()
								.get(flightMsg.getPosition()).getP());
				object.put("ticketDiscount",
						flightMsg.getCabin()
								.get(flightMsg.getPosition()).getD());
				object.put("consFee", flightMsg.getConsCosts());
				object.put("fuelFee", flightMsg.getFuelCosts());
				object.put("payType", flightMsg.getIbeProduct().getP_Type());
				// payDiscount uses the cabin's DX value for product types "0" and "2", and DY for
				// every other type.
				String payDiscount;
				if ("0".equals(flightMsg.getIbeProduct().getP_Type())
						| "2".equals(flightMsg.getIbeProduct().getP_Type())) {
					payDiscount = flightMsg.getCabin()
							.get(flightMsg.getPosition()).getDX();
				} else {
					payDiscount = flightMsg.getCabin()
							.get(flightMsg.getPosition()).getDY();
				}
				object.put("payDiscount", payDiscount);
				object.put("policyDiscount", flightMsg.getCabin()
						.get(flightMsg.getPosition()).getK());
				object.put("policyFrom", flightMsg.getCabin()
						.get(flightMsg.getPosition()).getT());
				object.put("policyId", flightMsg.getCabin()
						.get(flightMsg.getPosition()).getI());
				object.put("iPid", flightMsg.getIbeProduct().getP_ID());
				object.put("iPprice", flightMsg.getIbeProduct().getP_Price());
				object.put("sContent", flight_reason);
				// The single flight object is wrapped in an array because init_pis parses this
				// text as a JSONArray.
				return "[" + object.toString().trim() + "]";
			}

			// Mid is the member ID only when the login type is "1"; for any other type it is sent
			// as "0". The pi set here is replaced in init_pis before use.
			private String get_order_info_str() throws JSONException {
				JSONObject o = new JSONObject();
				o.put("Aid", SysApplication.getInstance().getLogin_message().getM_Aid());
				pi = new PropertyInfo();
				pi.setName("_mid");
				if ("1".equals(SysApplication.getInstance().getLogin_message()
						.getM_Type()))
					o.put("Mid",SysApplication.getInstance().getLogin_message().getM_ID());
				else
					 o.put("Mid","0");
				return o.toString();
			}
		}).start();
	}

	private void add_listener() {
		ali_pay.setOnClickListener(this);
		point_pay.setOnClickListener(this);
		month_pay.setOnClickListener(this);
		quick_pay.setOnClickListener(this);
		back.setOnClickListener(this);
		produce_order_mainpage.setOnClickListener(this);
		produce_order_tel.setOnClickListener(this);

		// When checked, the points field becomes editable and is prefilled with the smaller of
		// total_price and the user's scores: total 500 with 320 scores gives "320", total 200
		// gives "200.0". When unchecked it is reset to "0", locked, and the soft keyboard is
		// hidden. Each setText also runs the text watcher below.
		ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { // 积分多选框动作

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							point_operation_layout.setVisibility(View.VISIBLE);
							plan_use.setInputType(InputType.TYPE_CLASS_TEXT);
							plan_use.setCursorVisible(true);
							plan_use.setBackgroundResource(R.drawable.inputbox);
							if (Float.valueOf(total_price) > Float
									.valueOf(SysApplication.getInstance()
											.getLogin_message().getM_Scores()))
								plan_use.setText(SysApplication.getInstance()
										.getLogin_message().getM_Scores());
							else
								plan_use.setText("" + total_price);
						} else {
							plan_use.setText("0");
							point_operation_layout.setVisibility(View.GONE);
							plan_use.setText("0");
							plan_use.setInputType(InputType.TYPE_NULL);
							plan_use.setCursorVisible(false);
							plan_use.setBackgroundResource(R.drawable.inputbox_nofocus);
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
						}
					}
				});

		plan_use.addTextChangedListener(new TextWatcher() {
			// Holds the current text from onTextChanged; afterTextChanged validates this value
			// rather than its Editable argument.
			private CharSequence temp;// 监听前的文本
			private int end;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				end = plan_use.getSelectionEnd();// 光标所在位置
				// Empty text takes the else branch and restores the full self-pay amount and score
				// display. Clearing non-numeric input runs this watcher again with empty text.
				if (!"".equals(temp.toString().trim())) {
					if (!UtilCollection.isNumeric(temp.toString().trim())) { // 判断输入是否是数字
						UtilCollection.show_toast(PayOrderActivity.this,
								"请输入数字");
						plan_use.setText("");
					} else {
						if (Float.valueOf("" + temp) > Float
								.valueOf(SysApplication.getInstance()
										.getLogin_message().getM_Scores())) { // 判断输入是否大于积分数

							// Removes the character just before the cursor, assumed to be the one
							// just typed. This edits the text and so runs the watcher again on the
							// shorter value.
							s.delete(end - 1, end);// 删除刚输入的字符
							UtilCollection.show_toast(PayOrderActivity.this,
									"请输入不大于您可用积分的数字");
						} else {
							// Accepts up to one more than total_price: with total 200, "201"
							// passes and "202" is cut back.
							if ((Float.valueOf("" + temp) - 1) > total_price) {
								s.delete(end - 1, end);
								UtilCollection.show_toast(
										PayOrderActivity.this, "亲,不用这么多积分喔");
							} else {
								// 自费事件
								float selfPay = self_pay_price
										- Float.valueOf(temp.toString().trim());
								// Self pay is clamped at zero for display: self 300 with 120
								// points shows "180.0", and with 350 points shows "0". Later
								// payment steps read this text as the amount due.
								self_pay.setText(selfPay < 0 ? "0" : ""
										+ decimalFormat.format(selfPay));
								// 积分即时变化
								float leftPoint = Float
										.valueOf(SysApplication.getInstance()
												.getLogin_message().getM_Scores())
										- Float.valueOf(temp.toString());
								point_left.setText("剩余" + leftPoint + "分");
								point_decribe.setText("-" + temp + "元");
								// The button text changes only when the points equal the total
								// exactly.
								if (Float.valueOf("" + temp) == total_price) // 积分为整个产品价格
									point_pay.setText("点击支付");
								else
									point_pay.setText("积分支付");
								if (!"0".equals(flightMsg.getIbeProduct()
										.getP_Type())) {
								}
							}
						}
					}
				} else {
					self_pay.setText("" + decimalFormat.format(self_pay_price));
					point_left
							.setText("剩余"
									+ SysApplication.getInstance()
											.getLogin_message().getM_Scores()
									+ "分");
					point_decribe.setText("-0元");
				}
			}
		});
	}

	/**
	 * The overridden cancel() makes backing out of the progress dialog also close the payment
	 * screen.
	 */
	private void init() {
		handler = new MyHandler(PayOrderActivity.this);
		progressDialog = new ProgressDialog(this) {
			@Override
			public void cancel() {
				super.cancel();
				PayOrderActivity.this.finish();
			}
		};
		((ProgressDialog) progressDialog).setMessage("正在生成订单");
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		// The intent must carry extras with a serialized "flight_msg"; getExtras() is dereferenced
		// directly.
		flightMsg = (FlightMsg) getIntent().getExtras().getSerializable(
				"flight_msg");
		flight_reason = getIntent().getStringExtra("flight_reason");
		order_total_amount = (TextView) findViewById(R.id.order_total_amount);
		company_pay = (TextView) findViewById(R.id.company_pay);
		self_pay = (TextView) findViewById(R.id.self_pay);
		city = (TextView) findViewById(R.id.city);
		ischeck = (CheckBox) findViewById(R.id.ischeck);
		plan_use = (EditText) findViewById(R.id.plan_use);
		plan_use.setInputType(InputType.TYPE_NULL);
		plan_use.setCursorVisible(false);
		plan_use.setBackgroundResource(R.drawable.inputbox_nofocus);
		produce_order_title = (TextView) findViewById(R.id.produce_order_title);
		point_left = (TextView) findViewById(R.id.point_left);
		point_decribe = (TextView) findViewById(R.id.point_decribe);
		month_pay = (LinearLayout) findViewById(R.id.month_pay);
		ali_pay = (LinearLayout) findViewById(R.id.ali_pay);
		quick_pay = (LinearLayout) findViewById(R.id.quick_pay);
		point_pay = (Button) findViewById(R.id.point_pay);
		back = (Button) findViewById(R.id.back);
		produce_order_mainpage = (Button) findViewById(R.id.produce_order_mainpage);
		produce_order_tel = (Button) findViewById(R.id.produce_order_tel);
		company_pay_layout = (LinearLayout) findViewById(R.id.company_pay_layout);
		point_operation_layout = (LinearLayout) findViewById(R.id.point_operation_layout);
		ischeck_layout = (LinearLayout) findViewById(R.id.ischeck_layout);
		pay_layout = (LinearLayout) findViewById(R.id.pay_layout);

		// The deadline is the current time plus 20 minutes in HH:mm, e.g. 14:50 shows 15:10. It is
		// set once in init and is not refreshed.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, 20);
		DateFormat df = new SimpleDateFormat("HH:mm");
		time_remind = (TextView) findViewById(R.id.time_remind);
		time_remind.setText("为保证出票，请在" + df.format(c.getTime()) + "前完成支付");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.produce_order_alipay: // 支付宝成功点击事件
			if ("0".equals(flightMsg.getIbeProduct().getP_Type())) { // 普通产品直接支付
				freeze_point(10, "Fanj_PayByYJF_Scores", "正在验证积分 ...");
			} else { // ibe产品
				freeze_point(10, "Fanj_PayByYJF_Scores", "正在验证积分 ...");
			}
			break;
		case R.id.produce_order_button: // 支付宝成功点击事件
			freeze_point(5, "Fanj_PayByYJ_Scores", "正在支付...");
			break;
		case R.id.produce_order_tel: // 400咨询
			UtilCollection.call(this);
			break;
		case R.id.produce_order_mainpage: // 支付成功后返回首页
			Intent mainpage_intent = new Intent(PayOrderActivity.this,
					MainFragmentActivity.class);
			mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		// Points-only payment goes ahead only when the entered points cover the whole total: total
		// 200 with 150 entered gives a toast and no call.
		case R.id.point_pay:
			if ("".equals(plan_use.getText().toString().trim()))
				UtilCollection.show_toast(PayOrderActivity.this, "请输入积分");
			else {
				if (Float.valueOf(plan_use.getText().toString().trim()) < total_price)
					UtilCollection.show_toast(PayOrderActivity.this, "输入积分不足，请选择其它支付方式");
				else
					freeze_point(10, "Fanj_PayByYJF_Scores", "正在验证积分 ...");
			}
			break;
		// A self-pay of "0" uses the method whose handler codes are 5 and 6; any other amount uses
		// 10 and 11, which leads on to AlixPay.
		case R.id.month_pay: //月结临时
			pay_flag = "1";
			if ("0".equals(self_pay.getText().toString().trim())) {
				freeze_point(5, "Fanj_PayByYJ_Scores", "正在支付...");
			} else {
				freeze_point(10, "Fanj_PayByYJF_Scores", "正在验证积分 ...");
			}
			break;
		case R.id.quick_pay: // 快钱支付
			pay_flag = "2";
			freeze_point(10, "Fanj_PayByYJF_Scores", "正在验证积分 ...");
			break;
		case R.id.ali_pay: // 支付宝
			pay_flag = "0";
			freeze_point(10, "Fanj_PayByYJF_Scores", "正在验证积分 ...");
			break;
		case R.id.produce_order_back:
			finish();
			break;
		case R.id.produce_order_ali_success: // 返回首页
			Intent success_intent = new Intent(PayOrderActivity.this,
					MainFragmentActivity.class);
			success_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(success_intent);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		}
	}

	/**
	 * what is the failure code and what+1 the success code, matched by MyHandler (5/6 or 10/11).
	 * point_used is taken from the field only when it is non-empty, so an empty field keeps the
	 * last value.
	 */
	private void freeze_point(final int what, final String method,
			final String word) {
		if (!"".equals(plan_use.getText().toString().trim()))
			point_used = plan_use.getText().toString().trim();
		// The web call is made when points are used or the product type is "1"; otherwise success
		// is posted at once with no server check.
		if (!"0".equals(point_used) | "1".equals(flightMsg.getIbeProduct().getP_Type())) { // 使用了积分或为包月产品时先冻结积分，否则直接进入支付
			((ProgressDialog) progressDialog).setMessage(word);
			progressDialog.show();
			new Thread(new Runnable() {
				public void run() {
					List<PropertyInfo> pis_pay = new ArrayList<PropertyInfo>();
					PropertyInfo pi = new PropertyInfo();
					pi.setName("_orderId");
					pi.setValue(UtilCollection.get_order_id(order_number));
					pis_pay.add(pi);
					PropertyInfo pi1 = new PropertyInfo();
					pi1.setName("_scores");
					pi1.setValue(point_used);
					pis_pay.add(pi1);
					try {
						String pay_result = LoadData.getDatas(method, pis_pay);
						JSONObject object = new JSONObject(pay_result);
						String flag = object.getString("R");
						// R "-1" or "0" is failure. The digits taken from the error text are
						// stored so that handler codes 5 and 10 can update the user's cached score
						// total.
						if ("-1".equals(flag) | "0".equals(flag)) {
							toast_word = object.getString("E");
							handler.sendEmptyMessage(what);
							point_available_checked = UtilCollection
									.get_numbers(toast_word);
						} else
							handler.sendEmptyMessage(what + 1);
					} catch (Exception e) {
						e.printStackTrace();
						toast_word = "数据异常,请重试";
						// An empty value tells the handler to leave the cached score total
						// unchanged after an exception.
						point_available_checked = "";
						handler.sendEmptyMessage(what);
					}
				}
			}).start();
		} else {
			handler.sendEmptyMessage(what + 1);
		}
	}

	/**
	 * call alipay(支付宝支付)
	 * 
	 * @param pay_order_number
	 *            (支付使用的订单号)
	 * @param totalPrice2
	 *            (应支付的自费金额)
	 * @param string
	 *            (未使用)
	 */
	protected void ali_pay(String pay_order_number, float totalPrice2,
			String string) {
		// The amount is passed to AlixPay as text, and the views are passed so it can change the
		// page after paying; the third parameter is not used.
		AlixPay alixPay = new AlixPay(this, pay_order_number, "主要内容", ""
				+ totalPrice2, pay_order_number, point_operation_layout, way,
				pay_layout, produce_order_title, "0", ischeck_layout, ali_pay);
		alixPay.pay();
	}

	/**
	 * Describe:不经过支付宝支付
	 * 
	 */
	private void no_ali_success(PayOrderActivity activity) {
		// Deducts point_used from the cached scores, truncated to an int: 320 scores with 120.5
		// used gives 199.5, stored as "199".
		SysApplication.getInstance()
				.getLogin_message()
				.setM_Scores(
						""
								+ (int) (Float.valueOf(SysApplication
										.getInstance().getLogin_message()
										.getM_Scores()) - Float.valueOf(activity.point_used)));
		activity.produce_order_title.setText("订单成功");
		activity.month_pay.setVisibility(View.GONE);
		activity.ali_pay.setVisibility(View.GONE);
		activity.point_operation_layout.setVisibility(View.GONE);
		activity.ischeck_layout.setVisibility(View.GONE);
		pay_layout.setVisibility(View.GONE);
		quick_pay.setVisibility(View.GONE);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("支付成功，谢谢您的使用。示例航空，伴您成功。");
		builder.setMessage("返回主页？");
		// "Yes" returns to the main activity with CLEAR_TOP; "No" only closes the dialog and
		// leaves the page in its success state.
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent mainpage_intent = new Intent(activity,
						 MainFragmentActivity.class);
						 mainpage_intent
						 .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(mainpage_intent);
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		builder.create().show();

	}
	
	/**
	 * The back key is always consumed and shows a confirm dialog; every other key gets the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("返回主页？");
			builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent mainpage_intent = new Intent(PayOrderActivity.this,
							 MainFragmentActivity.class);
					 mainpage_intent
					 .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivity(mainpage_intent);
				}
			});
			builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					builder.create().cancel();
				}
			});
			builder.create().show();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Holds the activity through a WeakReference so that queued messages do not keep a finished
	 * activity in memory. Codes: 0 toast and finish, 1 show the order, 2 toast only, 5 and 10
	 * check failures, 6 and 11 check successes.
	 */
	static class MyHandler extends Handler {
		WeakReference<PayOrderActivity> mActivity;

		public MyHandler(PayOrderActivity activity) {
			mActivity = new WeakReference<PayOrderActivity>(activity);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PayOrderActivity activity = mActivity.get();
			// Every code closes the progress dialog first, whether it came from the order call or
			// from freeze_point.
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			switch (msg.what) {
			case 0:
				UtilCollection.show_toast(activity, activity.toast_word);
				activity.finish();
				break;
			case 1:
				activity.scroll_view.setVisibility(View.VISIBLE);
				activity.order_total_amount.setText("" + activity.total_price);
				activity.company_pay.setText("" + activity.company_pay_price);
				activity.self_pay.setText(""
						+ activity.decimalFormat
								.format(activity.self_pay_price));
				break;
			case 2:
				UtilCollection.show_toast(activity, activity.toast_word);
				break;
			case 5: // 包月支付
				if (!"".equals(activity.point_available_checked))
					SysApplication.getInstance().getLogin_message()
							.setM_Scores(activity.point_available_checked);
				UtilCollection.show_toast(activity, activity.toast_word);
				break;
			case 6:
				activity.no_ali_success(activity);
				break;
			case 10:
				if (!"".equals(activity.point_available_checked))
					SysApplication.getInstance().getLogin_message()
							.setM_Scores(activity.point_available_checked);
				UtilCollection.show_toast(activity, activity.toast_word);
				break;
			case 11:
				// The amount due is read from the self-pay TextView, so it is whatever the points
				// watcher last wrote.
				if (Float.valueOf(activity.self_pay.getText().toString().trim()) == 0) // 自费为0
					activity.no_ali_success(activity);
				else {
					// For the AlixPay flows, points are deducted from the cached total before
					// handing off. Quick pay skips this, and its deduction is done by
					// no_ali_success when the success callback arrives.
					if (!"2".equals(activity.pay_flag))
					SysApplication.getInstance().getLogin_message()
							.setM_Scores(
									""
											+ (int) (Float.valueOf(SysApplication
													.getInstance()
													.getLogin_message()
													.getM_Scores()) - Float
													.valueOf(activity.point_used)));
					// Flags "0" and "1" both go to AlixPay with the displayed self-pay amount.
					if ("0".equals(activity.pay_flag)) {
						activity.ali_pay(activity.order_number, Float
								.valueOf(activity.self_pay.getText().toString()
										.trim()), "");
					} else if ("1".equals(activity.pay_flag)) {
						activity.ali_pay(activity.order_number, Float
								.valueOf(activity.self_pay.getText().toString()
										.trim()), "");
					} else if ("2".equals(activity.pay_flag)) {
						activity.quick_pay();
					}
				}
				break;
			}
		}
	}
	
	/**
	 * getPayRequest returns null when checkInfo fails, after showing an error dialog, and then
	 * nothing is sent.
	 */
	public void quick_pay(){
        PayRequest request = getPayRequest();
        if (request != null) {
          PayService.pay(request);
        }
	}
	
    private PayRequest getPayRequest() {
        int msgId = checkInfo();
        PayRequest request = null;
        if (msgId != -1) {
            new AlertDialog.Builder(this).setTitle(R.string.error_info_title).setMessage(msgId)
                    .setNegativeButton(R.string.sure, null).show();
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String now = sdf.format(new Date());
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setOrderId("P"+UtilCollection.get_order_id(order_number));
            // Amounts are sent in cents, rounded: "180.0" becomes 18000. The amount, unit price
            // and total all use this same value.
            orderInfo.setAmt(Math.round(100*Float.valueOf(self_pay.getText().toString().trim()))+"");
            orderInfo.setMerchantName("示例");;
            orderInfo.setProductName("机票产品");
            orderInfo.setUnitPrice(Math.round(100*Float.valueOf(self_pay.getText().toString().trim()))+"");
            orderInfo.setTotal(Math.round(100*Float.valueOf(self_pay.getText().toString().trim()))+"");
            
            orderInfo.setMerchantOrderTime(now);
            // Signs the order text built by PayService with the key that initData loaded into
            // RSATool.
            String orderSign = com.brilavia.tools.RSATool.sign(PayService.generateOrderSignSrc(orderInfo));
            orderInfo.setOrderSign(orderSign);
            
            String partnerId = "YOUR_PARTNER_ID";
            String partnerUserId = SysApplication.getInstance().getLogin_message().getM_ID();
            String version = "YOUR_PARTNER_VERSION";
            String userName = "";
            String cardNo = "";
            final String callbackPackageName = "com.jaldavan.activities";
            final String callbackClassName = "com.jaldavan.activities.PayOrderActivity";
            String cardFullPan = "";
            
            String querySign = com.brilavia.tools.RSATool.sign(PayService.generateCardQuerySignSrc(partnerId, version, partnerUserId));
            orderInfo.setQuerySign(querySign);
            
            // The order and an empty card info object are stored in static FusionField fields.
            FusionField.orderInfo = orderInfo;
            MemCardInfo memCardInfo = new MemCardInfo();
            memCardInfo.setCardName("");
            FusionField.memCardInfo = memCardInfo;
            
            // The callback package and class name this activity; the result comes back through
            // onNewIntent.
            request = new PayRequest(PayOrderActivity.this, PayOrderActivity.class, quick_pay, callbackPackageName, callbackClassName,
                    partnerId, version, partnerUserId, userName, cardNo, null, cardFullPan,
                    "https://mobile.99bill.com:443/payment", orderInfo);
        }
        return request;
    }

    /**
     * Returns the string resource for the first empty value found, or -1 when all checks pass.
     */
    private int checkInfo() {
        int msgId = -1;
        if (TextUtils.isEmpty(order_number)) {
            msgId = R.string.order_num_null;
        } else if (TextUtils.isEmpty(self_pay.getText().toString().trim())) {
            msgId = R.string.order_amt_null;
        } else if (TextUtils.isEmpty("示例")) {
            msgId = R.string.order_merchant_null;
        } else if (TextUtils.isEmpty("机票产品")) {
            msgId = R.string.order_product_null;
        } else if (TextUtils.isEmpty("" + SysApplication.getInstance().getLogin_message().getM_ID())) {
            msgId = R.string.order_partner_null;
        }
        return msgId;
    }
    
    // 快钱支付结果回调：0 取消，1 成功，2 失败
    @Override
    protected void onNewIntent(Intent intent) {
        String orderId = intent.getStringExtra("orderId");
        String payResult = intent.getStringExtra("payResult");
        
        // Both extras must be present; result codes other than 0, 1 and 2 are ignored.
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payResult)) {
            switch (Integer.parseInt(payResult)) {
            case 0:
                Toast.makeText(this, "交易取消", Toast.LENGTH_SHORT).show();
                break;
            case 1:
            	// Success reuses the points-only completion, which deducts point_used once; case
            	// 11 skipped that deduction for quick pay.
            	no_ali_success(this);
                break;
            case 2:
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                break;
            }
        }
        super.onNewIntent(intent);
    }
}
