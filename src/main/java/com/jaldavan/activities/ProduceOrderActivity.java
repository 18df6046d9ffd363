/*
 * Books the flight passed in the intent and lets the user pay for it, with an optional
 * loyalty-point discount. On create, a worker thread sends one JSON request built from that flight
 * and from shared SysApplication state (passengers, contact, delivery flag, login) to
 * IBE_GetOrder_PNR, then shows the returned order number and prices. A checkbox and text field let
 * the user enter points; a text watcher recomputes the total and personal payable amount and
 * switches between the online payment buttons and the plain confirm button. Worker threads write
 * shared fields such as toast_word, prices and point_available_checked, then post an integer code
 * to MyHandler, which updates the UI on the main thread. The codes come in failure/success pairs.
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
import android.text.TextWatcher;
import android.util.Log;
import android.util.Xml;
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
import com.jaldavan.domain.FlightCabin;
import com.jaldavan.domain.FlightMsg;
import com.jaldavan.utils.CreateXml;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.unionpay.upomp.lthj.util.PluginHelper;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.xmlpull.v1.XmlPullParser;

/**
 * Implements OnClickListener itself, so a single onClick switch on view id serves the seven
 * buttons registered in add_listener.
 */
public class ProduceOrderActivity extends Activity implements View.OnClickListener {
	/**
	 * Shared by order creation and point freezing. Its cancel override in init finishes the
	 * activity, and MyHandler dismisses it before handling any message.
	 */
	private Dialog progressDialog;
	private ScrollView scroll_view;
	/**
	 * Read from the "flight_msg" intent extra. Only the first cabin, index 0, is ever used for
	 * display and for the request.
	 */
	private FlightMsg flightMsg;
	/**
	 * Comes from the "flight_reason" intent extra and is sent unchanged as Fli_Content in the
	 * flight JSON.
	 */
	private String flight_reason;
	private TextView self_pay;
	private TextView journey;
	private TextView shipping_space;
	private TextView depart_message;
	private TextView arrival_message;
	private TextView passager;
	private TextView contacter;
	private CheckBox ischeck;
	private TextView usable;
	private EditText plan_use;
	private TextView decrease_plan_use;
	private TextView produce_order_total_price;
	private TextView produce_order_price_content;
	private TextView produce_order_service_fee;
	private TextView produce_order_assurance_fee;
	private TextView produce_order_post_fee;
	private TextView produce_order_city_key;
	private TextView produce_order_city_value;
	private TextView produce_order_flight_key;
	private TextView produce_order_flight_value;
	private TextView produce_order_plane_type_key;
	private TextView produce_order_plane_type_value;
	private TextView produce_order_start_date_key;
	private TextView produce_order_start_date_value;
	private TextView produce_order_depart_key;
	private TextView produce_order_depart_value;
	private TextView produce_order_arrival_key;
	private TextView produce_order_arrival_value;
	private TextView produce_order_passager_key;
	private TextView produce_order_passager_value;
	private TextView produce_order_contacter_key;
	private TextView produce_order_contacter_value;
	private TextView produce_order_number_key;
	private TextView produce_order_number_value;
	private LinearLayout produce_order_pay_layout;
	private LinearLayout produce_order_point_select;
	private Button produce_order_alipay;
	private Button produce_order_unionpay;
	private Button produce_order_button;
	private Button produce_order_ali_success;
	private Button produce_order_tel;
	private Button produce_order_back;
	private Button produce_order_mainpage;
	private TextView produce_order_title;
	private TextView service_charge;
	private TextView order_total_amount;
	/**
	 * Created in init on the main thread, so its messages are handled there even when posted from
	 * worker threads.
	 */
	private MyHandler handler;
	/**
	 * Written by a worker thread just before it posts a message. MyHandler cases 0, 2, 5 and 10
	 * read it, and the last writer wins.
	 */
	private String toast_word;
	/**
	 * Built in init as "name(card number)" for each passenger, joined with newlines. It is shown
	 * in two places by dispaly_msg.
	 */
	private String passager_str = "";
	/**
	 * Service fee per passenger, parsed from the login's M_SerMoney. It is displayed once for each
	 * passenger, so service_fee_count equals the passenger count.
	 */
	private int service_fee;
	private int assurance_fee;
	/**
	 * Sum of every passenger's insurance count, e.g. passengers with 1 and 2 give 3.
	 */
	private int assurance_num;
	/**
	 * Delivery fee chosen in init from SysApplication.airport_flag.
	 */
	private int post_fee;
	private int service_fee_count;
	private int per_price;
	/**
	 * Order total "P" from the booking response, truncated to int. It is the upper limit for
	 * points and the base for the reduced total.
	 */
	private int total_price;
	private int conscost;
	private int fuelcost;
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	private String produce_result;
	/**
	 * The "E" field of a successful booking response. It is shown as the order number and used to
	 * derive payment ids.
	 */
	private String order_number;
	private String union_sign = "";
	/**
	 * Formatted once when the activity is constructed. The same value goes into both the UnionPay
	 * sign request and the plugin XML.
	 */
	private String time = new SimpleDateFormat("yyyyMMddHHmmss")
			.format(new Date());
	/**
	 * Bank chosen on the selection page (result code 617), handed to AlixPay.
	 */
	private String way = "";
	private int user_pay_price;
	/* 个人应付、需在线支付的价格 */
	private float pay_price = 0;
	/* 存储替换原个人应付价格的值,即选择积分减免后的数值  */
	private float pay_price_temp = 0;
	/* 用户确定使用的积分  */
	private String point_used = "0";
	/* 用户可用的积分  */
	private String point_available_checked = "";
	/**
	 * Rebuilt on every click from the current time ("yyyyMMHHmmss") followed by
	 * UtilCollection.get_order_id(order_number). Only the UnionPay path uses it.
	 */
	private String pay_order_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this screen with the application object alongside the other open activities.
		SysApplication.getInstance().addActivity(this); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.produce_order);
		// Order matters: init must run first, because add_listener needs the views and
		// produce_order needs the handler and dialog. dispaly_msg uses only values from init;
		// server figures arrive later through message 1.
		init();
		add_listener();
		produce_order();
		dispaly_msg();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Fills the fixed labels from flightMsg, the shared contact and the fees computed in init. For
	 * example, 2 passengers with per_price 800, conscost 50 and fuelcost 0 produce
	 * "成人x2(含机票￥800+机建￥50+燃油￥0)".
	 */
	private void dispaly_msg() {
		produce_order_price_content.setText("成人x"
				+ SysApplication.passagers.size() + "(含机票￥" + per_price + "+机建￥"
				+ conscost + "+燃油￥" + fuelcost + ")");
		produce_order_service_fee.setText("服务费￥" + service_fee + "x"
				+ service_fee_count);
		service_charge.setText("￥" + service_fee + "x" + service_fee_count);
		produce_order_assurance_fee.setText("保险￥" + assurance_fee + "x"
				+ assurance_num);
		produce_order_post_fee.setText("邮寄费￥" + post_fee);

		produce_order_city_key.setText("行程");
		produce_order_city_value.setText(flightMsg.getDepart_city()
				+ "-" + flightMsg.getArrive_city());
		produce_order_flight_key.setText("航班信息");
		produce_order_flight_value.setText(flightMsg.getEzmName()
				+ flightMsg.getFlightNum());
		produce_order_plane_type_key.setText("机型");
		produce_order_plane_type_value.setText(flightMsg.getPlan());
		produce_order_start_date_key.setText("出发日期");
		produce_order_start_date_value.setText(flightMsg.getFDate());
		produce_order_depart_key.setText("起飞");
		produce_order_depart_value.setText(flightMsg.getFName());
		produce_order_arrival_key.setText("到达");
		produce_order_arrival_value.setText(flightMsg.getTName());
		produce_order_passager_key.setText("乘机人");
		produce_order_passager_value.setText(passager_str);
		produce_order_contacter_key.setText("联系人");
		produce_order_contacter_value
				.setText(SysApplication.contacter.getName()
						+ "(" + SysApplication.contacter.getTel() + ")");
		produce_order_number_key.setText("订单号");

		journey.setText(flightMsg.getDepart_city()
				+ "-" + flightMsg.getArrive_city());

		// Only the first cabin's name is displayed, matching the cabin sent in the booking
		// request.
		String cabin_name_display = flightMsg.getCabin().get(0)
				.getCN();
		shipping_space.setText("(" + flightMsg.getFlightNum()
				+ cabin_name_display + ")");
		// The terminal string is split on a single space: the first token is the departure
		// terminal and the second is the arrival terminal, so "T1 T2" yields "T1" and "T2". An
		// empty string leaves both blank.
		String porttower = flightMsg.getTerm();
		String depart_tower = "";
		String arrive_tower = "";
		if (!"".equals(porttower)) {
			String[] tower_array = porttower.split(" ");
			depart_tower = tower_array[0];
			arrive_tower = tower_array[1];
		}
		depart_message.setText(flightMsg.getFDate() + " "
				+ flightMsg.getFName() + " " + depart_tower);
		arrival_message.setText(flightMsg.getTDate() + " "
				+ flightMsg.getTName() + " " + arrive_tower);
		passager.setText(passager_str);
		contacter.setText(SysApplication.contacter.getName() + "("
				+ SysApplication.contacter.getTel() + ")");
		// The available score is shown exactly as the login string holds it. The point handlers
		// later update that string and this label.
		usable.setText("积分(可用"
				+ SysApplication.getInstance().getLogin_message().getM_Scores()
				+ ")");
		Log.i("getM_Scores",SysApplication.getInstance().getLogin_message().getM_Scores());
		// For product pay type "0" the personal payable line is hidden from the start.
		if ("0".equals(flightMsg.getIbeProduct().getP_Type())) {
			self_pay.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the progress dialog on the UI thread, then runs the booking request on a worker
	 * thread. The outcome reaches the UI only as message 0 (toast and finish) or message 1 (show
	 * order and prices).
	 */
	private void produce_order() {
		progressDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					pis = init_pis();
					produce_result = LoadData.getIBEDatas("IBE_GetOrder_PNR",
							pis);
					System.out.println("produce_result ------- > "
							+ produce_result);
					// "R" is read as an integer; below 1 means failure, and "E" then carries the
					// error text. Example success {"R":"1","E":"…","MP":"350.5","P":"850"} gives
					// user_pay_price 350, pay_price 350.5 and total_price 850.
					JSONObject object = new JSONObject(produce_result);
					String flag = object.getString("R");
					if (Integer.valueOf(flag) < 1) {
						toast_word = object.getString("E");
						handler.sendEmptyMessage(0);
					} else {
						order_number = object.getString("E");
						user_pay_price = (int) Float.valueOf(object
								.getString("MP")).floatValue();
						pay_price = Float.valueOf(object.getString("MP"));
						total_price = (int) Float.valueOf(object
								.getString("P")).floatValue();
						// The payable amount after points starts equal to the full member payable,
						// so paying without points uses the whole amount.
						pay_price_temp = pay_price;
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast_word = "生成订单失败，请重试";
					handler.sendEmptyMessage(0);
				}
			}

			// The request carries a single SOAP property "_item", whose value is one JSON object
			// with five sections. Each helper returns JSON text that is reparsed into a JSONObject
			// or JSONArray, so the sections nest as structure rather than as quoted strings.
			private List<PropertyInfo> init_pis() throws Exception {
				pis = null;
				pis = new ArrayList<PropertyInfo>();
				JSONObject object = new JSONObject();
				object.put("OrderInfo", new JSONObject(get_order_info_str()));
				object.put("FlightInfo", new JSONArray(get_flight_info_str()));
				object.put("TravelerList", new JSONArray(get_traveler_list_str()));
				object.put("ContactInfo", new JSONObject(get_contact_info_str()));
				object.put("EmsInfo", new JSONObject(get_ems_info_str()));
				// Replaces the PropertyInfo that get_order_info_str stored in the field pi moments
				// earlier. Only this "_item" property is added to the list.
				pi = new PropertyInfo();
				pi.setName("_item");
				String zzz = object.toString();
				System.out.println("zzz ------- > " + zzz);
				pi.setValue(zzz);
				pis.add(pi);
				return pis;
			}

			// emsType is the delivery flag string. A flag numerically 3 or higher adds the
			// recipient's name, phone and address from the shared itinerary. A non-numeric flag
			// throws here and ends in message 0.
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

			// Sends the shared contact's name and phone as Contactor and Contact.
			private String get_contact_info_str() throws JSONException {
				JSONObject object = new JSONObject();
				object.put("Contactor", SysApplication.contacter.getName());
				object.put("Contact", SysApplication.contacter.getTel());
				return object.toString().trim();
			}

			/**
			 * 获取travler信息
			 * 
			 * @return 返回json格式的travler信息
			 * @throws JSONException
			 */
			private String get_traveler_list_str() throws JSONException {
				// Builds the array by hand, putting a comma after every element except the last.
				// With no passengers the result is "[]".
				String traveler = "[";
				for (int i = 0; i < SysApplication.passagers.size(); i++) {
					JSONObject object = new JSONObject();
					object.put("idtype", SysApplication.passagers.get(i).getCard_type());
					object.put("id", SysApplication.passagers.get(i).getCard_number());
					object.put("name", SysApplication.passagers.get(i).getName());
					object.put("tType", SysApplication.passagers.get(i).getPassager_type());
					object.put("tel", SysApplication.passagers.get(i).getTel());
					object.put("insCount", SysApplication.passagers.get(i).getAssurance_num());
					if (i != SysApplication.passagers.size() - 1) {
						traveler += object.toString().trim() + ",";
					} else {
						traveler += object.toString().trim();
					}
				}
				return traveler + "]";
			}

			/**
			 * 获取flight的信息，格式化为json形式
			 * 
			 * @return 如[{'flightMsg}]
			 * @throws Exception
			 */
			private String get_flight_info_str() throws Exception {
				// Describes the flight using cabin 0. Departure and arrival are parsed as date
				// plus space plus time in "yyyy-MM-dd HH:mm" and reformatted with seconds. A
				// string that does not match throws ParseException, which ends in message 0.
				JSONObject object = new JSONObject();
				object.put("airline", flightMsg.getEzm());
				object.put("airNo", flightMsg.getFlightNum());
				object.put("fltPlan", flightMsg.getPlan());
				object.put("fltClass", flightMsg.getCabin().get(0).getC());
				object.put("orgCity", flightMsg.getFCode());
				object.put("dstCity", flightMsg.getTCode());
				object.put("actionCode", "NN");
				object.put("departureTime", UtilCollection
						.get_format_date("yyyy-MM-dd HH:mm:ss",
								new SimpleDateFormat("yyyy-MM-dd HH:mm")
										.parse(flightMsg.getFDate() + " "
												+ flightMsg.getFTime())));
				object.put("dstTime", UtilCollection
						.get_format_date("yyyy-MM-dd HH:mm:ss",
								new SimpleDateFormat("yyyy-MM-dd HH:mm")
										.parse(flightMsg.getTDate() + " "
												+ flightMsg.getTTime())));
				object.put("airPort", flightMsg.getTerm());
				object.put("basicPrice", flightMsg.getBasicPrice());
				object.put("ticketPrice", flightMsg.getCabin().get(0).getP());

				object.put("ticketDiscount", flightMsg.getCabin().get(0)
						.getD());
				object.put("consFee", flightMsg.getConsCosts());
				object.put("fuelFee", flightMsg.getFuelCosts());
				object.put("payType", flightMsg.getIbeProduct().getP_Type());
				// Pay types "0" and "2" send the cabin's XPD discount; every other type sends MPD.
				String payDiscount;
				if ("0".equals(flightMsg.getIbeProduct().getP_Type())
						| "2".equals(flightMsg.getIbeProduct().getP_Type())) {
					payDiscount = flightMsg.getCabin().get(0)
							.getXPD();
				} else {
					payDiscount = flightMsg.getCabin().get(0)
							.getMPD();
				}
				object.put("payDiscount", payDiscount);
				object.put("policyDiscount", flightMsg.getCabin().get(0)
						.getK());
				object.put("policyFrom", flightMsg.getCabin().get(0)
						.getT());
				object.put("policyId", flightMsg.getCabin().get(0)
						.getI());
				object.put("iPid", flightMsg.getIbeProduct().getP_ID());
				object.put("iPprice", flightMsg.getIbeProduct().getP_Price());
				System.out.println("------- > " + flight_reason);
				object.put("Fli_Content", flight_reason);
				// Wrapped in brackets so FlightInfo is a one-element array.
				return "[" + object.toString().trim() + "]";
			}

			/**
			 * 获取order信息，格式化为json形式
			 * 
			 * @return json格式的order的信息
			 * @throws JSONException
			 */
			private String get_order_info_str() throws JSONException {
				// Aid is always sent. Mid is the member id only when the login type is "1";
				// otherwise it is "0".
				JSONObject orderInfoObject = new JSONObject();
				orderInfoObject.put("Aid", SysApplication.getInstance()
						.getLogin_message().getM_Aid());
				pi = new PropertyInfo();
				pi.setName("_mid");
				if ("1".equals(SysApplication.getInstance()
						.getLogin_message().getM_Type())) {
					orderInfoObject.put("Mid", SysApplication.getInstance()
							.getLogin_message().getM_ID());
				} else {
					orderInfoObject.put("Mid", "0");
				}
				return orderInfoObject.toString();
			}

			private String get_flight() {
				return "";
			}

			private String get_sendinfo() {
				String sendinfo = SysApplication.airport_flag;
				if (new Integer(sendinfo) >= 3) {
					sendinfo += ("|" + SysApplication.itinerary.getName()
							+ "|" + SysApplication.itinerary.getTel() + "|" + SysApplication.itinerary
							.getAddress());
				}
				return sendinfo;
			}

			private String get_contacter() {
				return SysApplication.contacter.getName() + "|"
						+ SysApplication.contacter.getTel();
			}

			private String get_traveler() {
				String traveler = "";
				for (int i = 0; i < SysApplication.passagers.size(); i++) {
					traveler += (SysApplication.passagers.get(i).getName() + "|"
							+ SysApplication.passagers.get(i).getCard_type() + "|"
							+ SysApplication.passagers.get(i).getCard_number() + "|"
							+ SysApplication.passagers.get(i).getPassager_type() + "|" + SysApplication.passagers
							.get(i).getAssurance_num()) + "#";
				}
				return traveler.substring(0, traveler.length() - 1);
			}
		}).start();
	}

	/**
	 * 为按键添加监听器
	 */
	private void add_listener() {
		produce_order_alipay.setOnClickListener(this);
		produce_order_unionpay.setOnClickListener(this);
		produce_order_button.setOnClickListener(this);
		produce_order_tel.setOnClickListener(this);
		produce_order_back.setOnClickListener(this);
		produce_order_mainpage.setOnClickListener(this);
		produce_order_ali_success.setOnClickListener(this);

		ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// When checked, the field becomes editable and is prefilled with the smaller of
				// total_price and the available score: total 850 with score 1200 gives "850", and
				// with score 300 gives "300". setText fires the watcher below, which recomputes
				// the amounts.
				if (isChecked) {
					plan_use.setInputType(InputType.TYPE_CLASS_TEXT);
					plan_use.setCursorVisible(true);
					plan_use.setBackgroundResource(R.drawable.inputbox);
					if (Float.valueOf(total_price) > Float
							.valueOf(SysApplication.getInstance().getLogin_message().getM_Scores())) {
						plan_use.setText(SysApplication.getInstance().getLogin_message().getM_Scores());
					} else {
						plan_use.setText("" + total_price);
					}
				} else {
					// Setting "0" passes through the watcher's numeric branch, which resets the
					// deduction to ¥0 and the payable amount to pay_price. Only after that does
					// the field become read-only again.
					plan_use.setText("0");
					plan_use.setInputType(InputType.TYPE_NULL);
					plan_use.setCursorVisible(false);
					plan_use.setBackgroundResource(R.drawable.inputbox_nofocus);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// toggleSoftInput flips the keyboard's current state rather than forcing it
					// closed.
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				}
			}

		});
		plan_use.addTextChangedListener(new TextWatcher() {
			// temp holds the latest text from onTextChanged; afterTextChanged reads it instead of
			// the Editable.
			private CharSequence temp;
			private int start;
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

			@Override
			public void afterTextChanged(Editable s) {
				// end is the caret position. The two limit branches delete the character just
				// before it, i.e. the one just typed. Both setText and s.delete re-enter this
				// watcher with the new text.
				end = plan_use.getSelectionEnd();
				if (!"".equals(temp.toString().trim())) {
					// Non-numeric input is cleared. That re-enters the watcher with empty text and
					// restores the full amounts.
					if (!UtilCollection.isNumeric(temp.toString().trim())) {
						UtilCollection.show_toast(ProduceOrderActivity.this, "请输入数字");
						plan_use.setText("");
					} else if (Float.valueOf("" + temp) > Float
							.valueOf(SysApplication.getInstance().getLogin_message().getM_Scores())) {
						s.delete(end - 1, end);
						UtilCollection.show_toast(
								ProduceOrderActivity.this, "请输入不大于您可用积分的数字");
					} else if (Float.valueOf("" + temp) > total_price) {
						s.delete(end - 1, end);
						UtilCollection.show_toast(
								ProduceOrderActivity.this, "亲,不用这么多积分喔");
					} else {
						// Shows the deduction and the reduced total truncated to int. Total 850
						// with 200 points shows 650.
						decrease_plan_use.setText("-￥" + temp);
						produce_order_total_price
								.setText((int) (total_price - Float.valueOf("" + temp)
										.floatValue()) + "");
						// The payable amount is pay_price minus points, floored at 0: 350.5 minus
						// 200 gives 150.5, shown as 150. Pay type "0" changes only the amount.
						// Other types also swap the online payment buttons for the confirm button
						// once nothing is left to pay.
						if ("0".equals(flightMsg.getIbeProduct().getP_Type())) {
							if (pay_price - Float.valueOf("" + temp) > 0) {
								pay_price_temp = pay_price
										- Float.valueOf("" + temp);
							} else {
								pay_price_temp = 0;
							}
						} else {
							if (pay_price - Float.valueOf("" + temp) > 0) {
								pay_price_temp = pay_price
										- Float.valueOf("" + temp);
								produce_order_pay_layout.setVisibility(View.VISIBLE);
								produce_order_button.setVisibility(View.GONE);
							} else {
								pay_price_temp = 0;
								produce_order_pay_layout
										.setVisibility(View.GONE);
								produce_order_button.setVisibility(View.VISIBLE);
							}
						}
						self_pay.setText("（个人应付：￥" + (int) pay_price_temp + "）");
					}
				} else {
					// Empty input restores the unreduced figures and sets point_used to "0", so a
					// later freeze sends no points unless the field is filled again.
					self_pay.setText("（个人应付：￥" + (int) pay_price + "）");
					decrease_plan_use.setText("-￥0");
					produce_order_total_price.setText(total_price + "");
					point_used = "0";
					pay_price_temp = pay_price;
					// The same visibility rule as in message 1: a payable amount of zero or less
					// shows the plain confirm button instead of the payment buttons.
					if (pay_price <= 0) {
						produce_order_pay_layout.setVisibility(View.GONE);
						produce_order_button.setVisibility(View.VISIBLE);
					} else {
						produce_order_pay_layout.setVisibility(View.VISIBLE);
						produce_order_button.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Must run after setContentView, since it looks up views, and before any handler message can
	 * arrive.
	 */
	private void init() {
		handler = new MyHandler(this);
		// Cancelling the progress dialog, e.g. with back, also finishes the activity, so the user
		// cannot stay on a screen whose request is still pending.
		progressDialog = new ProgressDialog(this) {
			@Override
			public void cancel() {
				super.cancel();
				finish();
			}
		};
		((ProgressDialog) progressDialog).setMessage("正在生成订单");
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		flightMsg = (FlightMsg) getIntent().getExtras().getSerializable(
				"flight_msg");
		flight_reason = getIntent().getStringExtra("flight_reason");
		// Prices arrive as strings and are truncated through float: "799.9" becomes 799.
		per_price = (int) Float.valueOf(flightMsg.getIbeProduct().getP_Price())
				.floatValue();
		conscost = (int) new Float(flightMsg.getConsCosts()).floatValue();
		fuelcost = (int) new Float(flightMsg.getFuelCosts()).floatValue();
		// These two parses need integer strings; a decimal such as "10.5" throws
		// NumberFormatException here on the UI thread.
		service_fee = Integer.valueOf(SysApplication.getInstance().getLogin_message().getM_SerMoney());
		assurance_fee = Integer.valueOf(SysApplication.getInstance()
				.getLogin_message().getM_BxMoney());

		String post_flag = SysApplication.airport_flag;
		// Flags "0", "1", "2" and "4" cost nothing, "3" costs 6 and "5" costs 12. Any other flag
		// leaves post_fee at its default 0.
		if ("0".equals(post_flag) | "1".equals(post_flag)
				| "2".equals(post_flag) | "4".equals(post_flag)) {
			post_fee = 0;
		} else if ("3".equals(post_flag)) {
			post_fee = 6;
		} else if ("5".equals(post_flag)) {
			post_fee = 12;
		}
		service_fee_count = SysApplication.passagers.size();
		for (int i = 0; i < SysApplication.passagers.size(); i++) {
			// Each passenger's insurance count string is parsed and added, so a non-integer value
			// throws during init.
			assurance_num += new Integer(SysApplication.passagers.get(i).getAssurance_num()).intValue();

			passager_str += (SysApplication.passagers.get(i).getName() + "("
					+ SysApplication.passagers.get(i).getCard_number() + ")");
			if (i != SysApplication.passagers.size() - 1) {
				passager_str += "\n";
			}
		}

		self_pay = ((TextView) findViewById(R.id.self_pay));
		journey = ((TextView) findViewById(R.id.journey));
		shipping_space = ((TextView) findViewById(R.id.shipping_space));
		depart_message = ((TextView) findViewById(R.id.depart_message));
		arrival_message = ((TextView) findViewById(R.id.arrival_message));
		passager = ((TextView) findViewById(R.id.passager));
		contacter = ((TextView) findViewById(R.id.contacter));
		ischeck = ((CheckBox) findViewById(R.id.ischeck));
		usable = (TextView) findViewById(R.id.usable);
		plan_use = ((EditText) findViewById(R.id.plan_use));
		// The points field is read-only until the checkbox is ticked.
		this.plan_use.setInputType(InputType.TYPE_NULL);
		plan_use.setCursorVisible(false);
		plan_use.setBackgroundResource(R.drawable.inputbox_nofocus);
		decrease_plan_use = (TextView) findViewById(R.id.decrease_plan_use);
		produce_order_total_price = (TextView) findViewById(R.id.produce_order_total_price);
		produce_order_price_content = (TextView) findViewById(R.id.produce_order_price_content);
		produce_order_service_fee = (TextView) findViewById(R.id.produce_order_service_fee);
		produce_order_assurance_fee = (TextView) findViewById(R.id.produce_order_assurance_fee);
		produce_order_post_fee = (TextView) findViewById(R.id.produce_order_post_fee);
		// Each detail row is an included layout with its own key and value children, so the lookup
		// is done inside the row view to tell same-id children apart.
		View produce_order_city = findViewById(R.id.produce_order_city);
		produce_order_city_key = (TextView) produce_order_city
				.findViewById(R.id.key);
		produce_order_city_value = (TextView) produce_order_city
				.findViewById(R.id.value);
		View produce_order_flight = findViewById(R.id.produce_order_flight);
		produce_order_flight_key = (TextView) produce_order_flight
				.findViewById(R.id.key);
		produce_order_flight_value = (TextView) produce_order_flight
				.findViewById(R.id.value);
		View produce_order_plane_type = findViewById(R.id.produce_order_plane_type);
		produce_order_plane_type_key = (TextView) produce_order_plane_type
				.findViewById(R.id.key);
		produce_order_plane_type_value = (TextView) produce_order_plane_type
				.findViewById(R.id.value);
		View produce_order_start_date = findViewById(R.id.produce_order_start_date);
		produce_order_start_date_key = (TextView) produce_order_start_date
				.findViewById(R.id.key);
		produce_order_start_date_value = (TextView) produce_order_start_date
				.findViewById(R.id.value);
		View produce_order_depart = findViewById(R.id.produce_order_depart);
		produce_order_depart_key = (TextView) produce_order_depart
				.findViewById(R.id.key);
		produce_order_depart_value = (TextView) produce_order_depart
				.findViewById(R.id.value);
		View produce_order_arrival = findViewById(R.id.produce_order_arrival);
		produce_order_arrival_key = (TextView) produce_order_arrival
				.findViewById(R.id.key);
		produce_order_arrival_value = (TextView) produce_order_arrival
				.findViewById(R.id.value);
		View produce_order_passager = findViewById(R.id.produce_order_passager);
		produce_order_passager_key = (TextView) produce_order_passager
				.findViewById(R.id.key);
		produce_order_passager_value = (TextView) produce_order_passager
				.findViewById(R.id.value);
		View produce_order_contacter = findViewById(R.id.produce_order_contacter);
		produce_order_contacter_key = (TextView) produce_order_contacter
				.findViewById(R.id.key);
		produce_order_contacter_value = (TextView) produce_order_contacter
				.findViewById(R.id.value);
		View produce_order_number = findViewById(R.id.produce_order_number);
		produce_order_number_key = (TextView) produce_order_number
				.findViewById(R.id.key);
		produce_order_number_value = (TextView) produce_order_number
				.findViewById(R.id.value);
		produce_order_pay_layout = (LinearLayout) findViewById(R.id.produce_order_pay_layout);
		produce_order_point_select = (LinearLayout) findViewById(R.id.produce_order_point_select);
		produce_order_alipay = (Button) findViewById(R.id.produce_order_alipay);
		produce_order_unionpay = (Button) findViewById(R.id.produce_order_unionpay);
		produce_order_button = (Button) findViewById(R.id.produce_order_button);
		produce_order_ali_success = (Button) findViewById(R.id.produce_order_ali_success);
		produce_order_title = (TextView) findViewById(R.id.produce_order_title);
		service_charge = (TextView) findViewById(R.id.service_charge);
		order_total_amount = (TextView) findViewById(R.id.order_total_amount);

		produce_order_back = (Button) findViewById(R.id.produce_order_back);
		produce_order_tel = (Button) findViewById(R.id.produce_order_tel);
		produce_order_mainpage = (Button) findViewById(R.id.produce_order_mainpage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// 617: result of the bank selection page for Alipay
			if(resultCode == 617){
				way = data.getExtras().getString("bank");
				// Pays the amount after points, pay_price_temp, with the chosen bank.
				ali_pay(order_number, pay_price_temp, way);
			}else{
				String union_flag = "";
				byte[] xml = data.getExtras().getByteArray("xml");
				try {
					String string = new String(xml, "utf-8");
					XmlPullParser parser = Xml.newPullParser();
					ByteArrayInputStream inputStream = new ByteArrayInputStream(string.getBytes());
					parser.setInput(inputStream, "UTF-8");
					int parserEvent = parser.getEventType();
					// Walks the whole document. If several respCode tags appear, the last one
					// wins.
					while (parserEvent != XmlPullParser.END_DOCUMENT) {
						switch (parserEvent) {
						case XmlPullParser.START_TAG:
							if ("respCode".equals(parser.getName())) {
								union_flag = parser.nextText();
							}
							break;
						}
						parserEvent = parser.next();
					}
					inputStream.close();
					// Only respCode "0000" counts as success and hides the payment buttons. Any
					// other code, or any parse error, shows the failure toast.
					if ("0000".equals(union_flag)) {
						Toast.makeText(this, "支付成功！", Toast.LENGTH_LONG)
						.show();
						produce_order_pay_layout.setVisibility(View.GONE);
					} else {
						Toast.makeText(this, "支付失败，请重试！", Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "支付失败，请重试！", Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Runs for every button, including back and phone, before the switch picks the action.
		pay_order_number = UtilCollection.get_format_date("yyyyMMHHmmss",new Date())+UtilCollection.get_order_id(order_number);
		switch (v.getId()) {
		case R.id.produce_order_alipay:
			// Both pay types use message pair 10/11. On success, case 11 either completes locally
			// when nothing remains to pay, or launches AlixPay for the remainder.
			if ("0".equals(flightMsg.getIbeProduct().getP_Type())) {
				freeze_point(10, "Fanj_PayByYJF_Scores", "正在验证积分 ...");
			} else {
				freeze_point(10, "Fanj_PayByYJF_Scores", "正在验证积分 ...");
			}
			break;
		case R.id.produce_order_unionpay:
			// The sign is fetched off the UI thread using pay_price truncated to int. A returned
			// sign of "0" only shows a toast via message 2. Otherwise the plugin is launched with
			// the XML request, and its reply comes back through onActivityResult.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						union_sign = UtilCollection.get_union_sign(
								(int) pay_price, pay_order_number, time);
						if ("0".equals(union_sign)) {
							toast_word = "获取的支付sign无效";
							handler.sendEmptyMessage(2);
						} else {
							Bundle mBundle = new Bundle();
							StringWriter writer = new StringWriter();
							mBundle.putByteArray(
									"xml",
									new CreateXml("YOUR_MERCHANT_ID",
											pay_order_number, time, union_sign)
											.buildXML(writer).getBytes());
							mBundle.putString("action_cmd", "cmd_pay_plugin");
							PluginHelper.LaunchPlugin(
									ProduceOrderActivity.this, mBundle);
						}
					} catch (Exception e) {
						e.printStackTrace();
						toast_word = "获取支付sign异常";
						handler.sendEmptyMessage(2);
					}
				}
			}).start();
			break;
		case R.id.produce_order_button:
			// The confirm button freezes points with message pair 5/6; code 6 marks the order
			// complete without online payment.
			freeze_point(5, "Fanj_PayByYJ_Scores", "正在支付...");
			break;
		case R.id.produce_order_tel:
			UtilCollection.call(this);
			break;
		case R.id.produce_order_mainpage:
			Intent mainpage = new Intent(this, MainFragmentActivity.class);
			// CLEAR_TOP reuses the existing main activity and removes the screens above it, this
			// one included.
			mainpage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.produce_order_back:
			finish();
			break;
		case R.id.produce_order_ali_success:
			Intent mainpage_intent = new Intent(
					ProduceOrderActivity.this,
					MainFragmentActivity.class);
			mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	/**
	 * what is the failure message code and what+1 the success code, e.g. 5 and 6. point_used is
	 * taken from the field unless it is empty, in which case the previous value stays. With "0"
	 * points and a pay type other than "1", no request is made and success is posted at once.
	 */
	private void freeze_point(final int what, final String method,String word) {
		if (!"".equals(plan_use.getText().toString().trim())) {
			point_used = plan_use.getText().toString().trim();
		}
		if (!"0".equals(point_used) | "1".equals(flightMsg.getIbeProduct().getP_Type())) {
			((ProgressDialog) progressDialog).setMessage(word);
			progressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<PropertyInfo> pis_pay = new ArrayList<PropertyInfo>();
					PropertyInfo pi = new PropertyInfo();
					pi.setName("_orderId");
					pi.setValue(UtilCollection.get_order_id(order_number));
					pis_pay.add(pi);
					pi = new PropertyInfo();
					pi.setName("_scores");
					pi.setValue(point_used);
					pis_pay.add(pi);
					try {
						System.out.println("_orderId--->"
								+ UtilCollection.get_order_id(order_number)
								+ ",_scores--->" + point_used + ",method--->"
								+ method);
						// Sends the order id and the points to the given scores method. "R" equal
						// to "-1" or "0" means rejection, with "E" holding the message.
						String pay_result = LoadData.getDatas(method, pis_pay);
						JSONObject object = new JSONObject(pay_result);
						String flag = object.getString("R");
						if ("-1".equals(flag) | "0".equals(flag)) {
							toast_word = object.getString("E");
							handler.sendEmptyMessage(what);
							// The digits pulled from the rejection text are stored as the new
							// available score. Cases 5 and 10 apply it only when it is non-empty.
							point_available_checked = UtilCollection
									.get_numbers(toast_word);
						} else {
							handler.sendEmptyMessage(what+1);
						}
					} catch (Exception e) {
						e.printStackTrace();
						toast_word = "数据异常,请重试";
						// Cleared on exceptions, so the failure cases keep the stored score
						// unchanged.
						point_available_checked = "";
						handler.sendEmptyMessage(what);
					}
				}
			}).start();
		} else {
			handler.sendEmptyMessage(what+1);
		}
	}

	private void check_point() {
		((ProgressDialog) progressDialog).setMessage("正在检测积分...");
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<PropertyInfo> pis_pay = new ArrayList<PropertyInfo>();
				PropertyInfo pi = new PropertyInfo();
				pi.setName("_m_id");
				pi.setValue(SysApplication.getInstance().getLogin_message()
						.getM_ID());
				pis_pay.add(pi);
				pi = new PropertyInfo();
				pi.setName("_m_realname");
				pi.setValue(SysApplication.getInstance().getLogin_message()
						.getM_RealName());
				pis_pay.add(pi);
				pi = new PropertyInfo();
				pi.setName("_m_cardcode");
				pi.setValue(SysApplication.getInstance().getLogin_message()
						.getM_CardCode());
				pis_pay.add(pi);
				try {
					String check_result = LoadData.getDatas(
							"Fanj_Get_Member_Scores ", pis_pay);
					System.out.println("check_result------->" + check_result);
					JSONObject object = new JSONObject(check_result);
					String flag = object.getString("R");
					if ("-1".equals(flag) | "0".equals(flag)) {
						toast_word = object.getString("E");
						handler.sendEmptyMessage(7);
					} else {
						handler.sendEmptyMessage(8);
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast_word = "检测失败，请重试";
					handler.sendEmptyMessage(7);
				}
			}
		}).start();
	}

	/**
	 * The order number fills both id arguments, and the amount is passed as text, e.g. 150.5
	 * becomes "150.5". The bank comes from the field way. AlixPay also receives the payment layout
	 * and the success button views.
	 */
	protected void ali_pay(String pay_order_number, float totalPrice2,
			String string) {
		AlixPay alixPay = new AlixPay(this, pay_order_number, "主要内容",
				"" + totalPrice2, pay_order_number,
				produce_order_pay_layout, way,
				produce_order_ali_success, null, "0", null, null);
		alixPay.pay();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		// Back is always intercepted and returns true, so the default finish does not happen.
		// Choosing "是" jumps to the main activity with CLEAR_TOP; other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("返回主页？");
			builder.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent mainpage_intent = new Intent(
									ProduceOrderActivity.this,
									MainFragmentActivity.class);
							mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(mainpage_intent);
						}
					});
			builder.setNegativeButton("否",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							builder.create().cancel();
						}
					});
			builder.create().show();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * Static, holding only a WeakReference, so queued messages do not keep the activity strongly
	 * referenced. Codes: 0/1 booking failure/success, 2 UnionPay sign error, 5/6 confirm-button
	 * freeze, 10/11 Alipay freeze.
	 */
	static class MyHandler extends Handler {
		WeakReference<ProduceOrderActivity> mActivity;

		public MyHandler(ProduceOrderActivity activity) {
			mActivity = new WeakReference<ProduceOrderActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final ProduceOrderActivity activity = mActivity.get();
			// The progress dialog is dismissed first whatever the code, since each message ends
			// one background request.
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				UtilCollection.show_toast(activity,
						activity.toast_word);
				activity.finish();
				break;
			case 1:
				activity.scroll_view.setVisibility(View.VISIBLE);
				// When the member payable is zero or less, the confirm button replaces the payment
				// buttons.
				if (activity.pay_price <= 0) {
					activity.produce_order_pay_layout.setVisibility(View.GONE);
					activity.produce_order_button.setVisibility(View.VISIBLE);
				}
				activity.produce_order_total_price.setText(""
						+ activity.total_price);
				activity.order_total_amount
						.setText("￥" + activity.total_price);
				activity.self_pay.setText("（个人应付：￥"
						+ (int) activity.pay_price + "）");
				activity.produce_order_number_value
						.setText(activity.order_number);
				break;
			case 2:
				UtilCollection.show_toast(activity,
						activity.toast_word);
				break;
			case 5:
				// After a rejected freeze, the displayed score is refreshed from the server's
				// message when it held digits; then the message is shown.
				if (!"".equals(activity.point_available_checked)) {
					SysApplication.getInstance().getLogin_message()
							.setM_Scores(activity.point_available_checked);
					activity.usable.setText("积分(可用" + SysApplication.getInstance().getLogin_message().getM_Scores() + ")");
				}
				UtilCollection.show_toast(activity,
						activity.toast_word);
				break;
			case 6:
				no_ali_success(activity);
				break;
			case 10:
				if (!"".equals(activity.point_available_checked)) {
					SysApplication.getInstance().getLogin_message().setM_Scores(activity.point_available_checked);
					activity.usable.setText("积分(可用" + SysApplication.getInstance().getLogin_message().getM_Scores() + ")");
				}
				UtilCollection.show_toast(activity,activity.toast_word);
				break;
			case 11:
				// Case 11: a payable amount of exactly 0 means the points cover everything, so the
				// order is completed locally. Otherwise the used points are subtracted from the
				// stored score (1200 − 200 gives "1000"), point selection is hidden and AlixPay
				// charges the remainder.
				if (activity.pay_price_temp==0) {
					no_ali_success(activity);
				} else {
					SysApplication.getInstance().getLogin_message()
							.setM_Scores(
									(int) (Float.valueOf(SysApplication
											.getInstance().getLogin_message()
											.getM_Scores()) - Float
											.valueOf(activity.point_used)) + "");
					activity.usable.setText("积分(可用"
							+ SysApplication.getInstance().getLogin_message()
									.getM_Scores() + ")");
					activity.produce_order_point_select
							.setVisibility(View.GONE);
					activity.ali_pay(activity.order_number,
							activity.pay_price_temp, "");
				}
				break;
			}
		}

		/**
		 * Subtracts point_used from the stored score, truncated to int. It then hides the point,
		 * Alipay and confirm controls, retitles the screen and offers a return to the main
		 * activity; "否" only closes the dialog.
		 */
		private void no_ali_success(final ProduceOrderActivity activity) {
			SysApplication.getInstance().getLogin_message().setM_Scores((int)(Float.valueOf(SysApplication.getInstance().getLogin_message().getM_Scores()) 
					- Float.valueOf(activity.point_used))+"");
			activity.usable.setText("积分(可用"+ SysApplication.getInstance().getLogin_message().getM_Scores() + ")");
			activity.produce_order_point_select.setVisibility(View.GONE);
			activity.produce_order_alipay.setVisibility(View.GONE);
			activity.produce_order_title.setText("订单成功");
			activity.produce_order_button.setVisibility(View.GONE);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("支付成功，谢谢您的使用。蓝天票务，伴您成功。");
			builder.setMessage("返回主页？");
			builder.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent mainpage_intent = new Intent(activity,
									MainFragmentActivity.class);
							mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.startActivity(mainpage_intent);
						}
					});
			builder.setNegativeButton("否",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();
		}
	}
}
