/*
 * Builds the order confirmation screen for a chosen flight, plus a return flight when
 * Constant.has_return is set. It shows the legs and prices and lets the user pick passengers, a
 * contact, an itinerary delivery mode and insurance copies per passenger, then opens
 * PayOrderActivity. Setup waits for the first window focus: init binds the views, computes
 * Constant.total_prices and creates handler. read_data then runs one background request per leg
 * and posts each outcome to that handler. Child screens started for result change SysApplication
 * statics, and onActivityResult recomputes the total from them. init must run before read_data,
 * because the worker threads send through handler.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.adapters.FlightDetailAdapter;
import com.jaldavan.adapters.PassagerAdapter;
import com.jaldavan.domain.Contacter;
import com.jaldavan.domain.FlightMsg;
import com.jaldavan.domain.Passager;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.utils.Utility;
import com.jaldavan.widget.OptionsPopupWindow;
import com.jaldavan.widget.TgqDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 提交订单
 */
public class SubmitOrderActivity extends Activity implements View.OnClickListener {
	private LinearLayout price_layout, submit_order_itinerary;
	private LinearLayout main_layout;
	private LinearLayout summary_layout;
	private LinearLayout submit_order_select_passager, submit_order_select_contacter, endorse_layout;
	private TextView service_fee_textview, total_prices, depart_city, depart_time, depart_airport, pause_airport, arrive_date,
			arrive_city, arrive_time, endorse;
	private TextView return_depart_time, return_arrive_time, return_depart_date, return_depart_city, return_arrive_city;
	private TextView start_depart_time, start_arrive_time, start_depart_date, start_depart_city, start_arrive_city;
	private TextView arrive_airport, flight_number, depart_date, cabin_name, passager_size;
	private TextView start_ticket_price, return_ticket_price, start_low_price, return_low_price, start_save_price,
			return_save_price;
	private Button submit_order_button, submit_order_back, submit_order_mainpage, submit_order_tel;
	private EditText submit_order_contacter_name, submit_order_contacter_tel;
	private TextView submit_order_itinerary_msg, submit_order_itinerary_msg_addr, submit_order_itinerary_way;
	private LinearLayout submit_order_itinerary_msg_layout, return_summary;
	private ListView submit_order_passager;
	/**
	 * After init this holds the same List object as SysApplication.passagers, so changes made
	 * through the static list are seen here and by the adapter.
	 */
	private List<Passager> passagers;
	private PassagerAdapter adapter;
	private TextView image_type;
	private PopupWindow popupWindow;
	/**
	 * One-shot guard that stays false until init has run once in onWindowFocusChanged. The
	 * passenger row click listener ignores taps while it is still false.
	 */
	private boolean flag = false;
	private List<String> assurance_datas = new ArrayList<String>();
	private OptionsPopupWindow assurance_popupWindow;
	/**
	 * Insurance copy count last chosen in the popup, kept as the decimal string of the chosen row
	 * index (0, 1 or 2).
	 */
	private String assurance_num = "0";
	/**
	 * list_position is the passenger row whose insurance is being edited. assurance_fee and
	 * service_fee are whole-number amounts recomputed from the login message, and assurance_fee is
	 * truncated to int.
	 */
	private int list_position = 0, assurance_fee, service_fee;
	/**
	 * Itinerary delivery labels indexed by SysApplication.airport_flag. Entries 3, 4 and 5 share
	 * one label but differ in post_array.
	 */
	private String[] array = new String[] { "不需要行程单", "机场打印", "按合同时间配送", "邮寄", "邮寄", "邮寄" };
	/**
	 * Postage for each itinerary mode, parallel to array: flag "3" adds 6 and flag "5" adds 12,
	 * and every other index adds 0.
	 */
	private int[] post_array = new int[] { 0, 0, 0, 6, 0, 12 };
	private int post_fee = post_array[0];// 声明一个变量，用来储存行程单邮寄费用
	/**
	 * 记录是否添加保险或者新增乘机人
	 */
	private boolean is_select_assurance = true;
	/**
	 * Both values are handed to each new OptionsPopupWindow. total_prices1 is the total for
	 * flightMsg alone, recomputed after the passenger list changes.
	 */
	private double pay = 0, total_prices1;

	private String read_result;

	private String[] pop_data = new String[] {};

	/**
	 * Written on worker threads and also sent as msg.obj; the handler reads only msg.obj.
	 */
	private String toast_word = "";

	/**
	 * Cleared by the read_data workers once a request returns. While it stays true, each focus
	 * change starts the leg requests again.
	 */
	private boolean first = true;
	/**
	 * Filled from the departure leg response, and pause_city and pause_times keep only the values
	 * of the last stop listed.
	 */
	private String pause_city = "", tgq = "", pause_times = "";

	/**
	 * 用于获取用户的联系人
	 */
	private Contacter contacter;
	private FlightMsg start_flight_msg, flightMsg, return_flight_msg;
	private String flight_reason;
	/**
	 * 线程之间进行消息传递
	 */
	private Handler handler;
	/**
	 * 记录界面一直显示保留小数点后一位的float
	 */
	private DecimalFormat format = new DecimalFormat("#0.0");

	/**
	 * Rule objects parsed from the "T" field of each leg's response. They stay null until a
	 * response succeeds, and the endorse dialog checks this for the departure leg.
	 */
	private JSONObject tgqJsonObject, return_tgqJsonObject;

	private PropertyInfo pi;
	private List<PropertyInfo> pis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// Only the layout is inflated here; view lookup and pricing wait for onWindowFocusChanged,
		// when the views have been laid out.
		setContentView(R.layout.submit_order);
		System.out.println("--- > " + Constant.depart_param);
		System.out.println("--- > " + Constant.return_param);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The body runs at most once, because flag becomes true at the end of the first pass. So
		// init binds the views only on the first focus change.
		while (!flag) {
			init();
			flag = true;
		}
		// The arrow follows the fee popup: down when popupWindow exists and is hidden, up
		// otherwise.
		if (popupWindow != null && !popupWindow.isShowing()) {
			image_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.down_arrow));
		} else {
			image_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.up_arrow));
		}
		// read_data needs handler, which init has created by this point. The return leg is fetched
		// by a second thread only for round trips.
		if (first) {
			read_data(0);
			if (Constant.has_return) {
				read_data(1);
			}
		}
		// Runs on every focus change and sets the same listeners again. Each setter keeps one
		// listener per view, so listeners are replaced rather than stacked.
		add_listener();
	}

	/**
	 * 根据depart_return代表去程or回程，以便于发送请求
	 * 
	 * @param depart_return
	 *            如果是0，则代表是去程请求，1代表的是回程请求
	 */
	private void read_data(final int depart_return) {
		// The network call runs off the main thread. Results are stored in fields, and the UI
		// changes only through handler messages.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (depart_return == 0) {
						// Departure request: the web method is called with one parameter built
						// from the departure flight and its selected cabin position.
						read_result = LoadData.getIBEDatas("Fanj_ReturnJT", initPis(Constant.depart_param.getFlight_msg(),
								Constant.depart_param.getFlight_msg().getPosition()));

						// Cleared as soon as getIBEDatas returns, before parsing. A response that
						// then fails to parse still stops later focus changes from repeating the
						// request.
						first = false;
						JSONObject object = new JSONObject(read_result);

						String flag = object.getString("R");
						Message msg = handler.obtainMessage();
						// A status of "-1" or "0" counts as failure. The "V" text is sent as a
						// toast (what 3), and the thread returns without touching the stop or rule
						// data.
						if ("-1".equals(flag) | "0".equals(flag)) {
							toast_word = object.getString("V");
							msg.what = 3;
							msg.obj = toast_word;
							handler.sendMessage(msg);
							return;
						} else {
							msg.what = 4;
							JSONArray array = new JSONArray(object.getString("C"));
							// Each entry overwrites pause_city and pause_times, so with two stops
							// only the second survives. Both times are reformatted to HH:mm and
							// joined with a dash, for example "08:10-08:55".
							for (int i = 0; i < array.length(); i++) {
								pause_city = ((JSONObject) array.opt(i)).getString("City");
								pause_times = UtilCollection.get_format_date_str("HH:mm", ((JSONObject) array.opt(i)).getString("FTime")) + "-"
										+ UtilCollection.get_format_date_str("HH:mm", ((JSONObject) array.opt(i)).getString("TTime"));
							}
							// tgqJsonObject is assigned before the message is sent, so it is
							// already set when the main thread handles what 4.
							tgqJsonObject = new JSONObject(object.getString("T"));
						}
						handler.sendMessage(msg);
					} else {
						// Return leg: the same request is built from Constant.return_param. Only
						// the rule object is kept, because stops are read from the departure
						// response alone.
						String return_read_result = LoadData.getIBEDatas("Fanj_ReturnJT", initPis(Constant.return_param.getFlight_msg(),
								Constant.return_param.getFlight_msg().getPosition()));
						first = false;
						JSONObject object = new JSONObject(return_read_result);

						String flag = object.getString("R");
						Message msg = handler.obtainMessage();
						if ("-1".equals(flag) | "0".equals(flag)) {
							toast_word = object.getString("V");
							msg.what = 3;
							msg.obj = toast_word;
							handler.sendMessage(msg);
						} else {
							// The handler has no case for what 5, so a successful return response
							// changes no view. return_tgqJsonObject is read later by the endorse
							// dialog.
							msg.what = 5;
							return_tgqJsonObject = new JSONObject(object.getString("T"));
							handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					// Any failure, whether network, JSON or a missing field, ends in the same
					// generic toast through what 3.
					e.printStackTrace();
					toast_word = "读取失败...";
					Message msg = handler.obtainMessage(3, toast_word);
					handler.sendMessage(msg);
				}
			}

			/**
			 * 填充参数
			 * 
			 * @param flightMsg
			 * @param childPosition
			 * @return
			 * @throws JSONException
			 */
			private List<PropertyInfo> initPis(FlightMsg flightMsg, int childPosition) throws JSONException {
				// pis and pi are local to each call. The request sends a single
				// "sItem" property whose value is this JSON object as a string.
				List<PropertyInfo> pis = null;
				pis = new ArrayList<PropertyInfo>();
				JSONObject object = new JSONObject();
				object.put("sAir", flightMsg.getEzm());
				object.put("sFrom", flightMsg.getFCode());
				object.put("sTo", flightMsg.getTCode());
				object.put("dtDate", flightMsg.getFDate());
				// childPosition selects the cabin from the flight's cabin list. A position outside
				// that list throws, and the worker then shows the read failure toast.
				object.put("sCabin", flightMsg.getCabin().get(childPosition).getC());
				object.put("sFlightNumber", flightMsg.getFlightNum());
				PropertyInfo pi = new PropertyInfo();
				pi.setName("sItem");
				pi.setValue(object.toString().trim());
				pis.add(pi);
				return pis;
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Recomputed for every result, including a cancelled one, since the child screen may have
		// changed passengers' insurance counts.
		int bx_num = 0;
		for (int i = 0; i < SysApplication.passagers.size(); i++) {
			bx_num = bx_num + Integer.valueOf(SysApplication.passagers.get(i).getAssurance_num());
		}
		// Total insurance copies times the per-copy price, truncated. Example: copies of 1 and 2
		// at a price of 12.5 give 3 × 12.5 = 37.5, stored as 37.
		assurance_fee = (int) (bx_num * Double.valueOf(SysApplication.getInstance().getLogin_message().getM_BxMoney()));
		// Passenger picker returned: the list is shown or hidden by its size, the adapter is
		// reloaded and Utility recalculates the list height.
		if (requestCode == 1 && data != null) {
			if (SysApplication.passagers.size() != 0) {
				submit_order_passager.setVisibility(View.VISIBLE);
			} else {
				submit_order_passager.setVisibility(View.GONE);
			}
			adapter.setPassagers(SysApplication.passagers);
			Utility.setListViewHeightBasedOnChildren(submit_order_passager);

			// Sets a Constant.payMap entry of 0.0 for each passenger index from 0 to size - 1.
			for (int i = 0; i < SysApplication.passagers.size(); i++) {
				Constant.payMap.put(i, 0.0);
			}

			FlightMsg depart = Constant.depart_param.getFlight_msg();
			// Each passenger pays the product price, the two cost fields and service_fee, then
			// postage and insurance are added once. Example: 2 passengers, price 800, costs 50 and
			// 120, service fee 20, postage 6, insurance 40 give 2 × 990 + 6 + 40 = 2026.
			Constant.total_prices = SysApplication.passagers.size()
					* (Double.valueOf(depart.getIbeProduct().getP_Price()) + Double.valueOf(depart.getConsCosts())
							+ Double.valueOf(depart.getFuelCosts()) + service_fee) + post_fee + assurance_fee;
			if (Constant.has_return) {
				FlightMsg retur = Constant.return_param.getFlight_msg();
				// The return leg adds its own sum per passenger, with its fuel cost truncated to
				// int, and adds assurance_fee again. Postage is counted once, on the departure
				// part only.
				Constant.total_prices += SysApplication.passagers.size()
						* (Double.valueOf(retur.getIbeProduct().getP_Price()) + Double.valueOf(retur.getConsCosts())
								+ (int) Double.valueOf(retur.getFuelCosts()).doubleValue() + service_fee) + assurance_fee;
			}
			total_prices.setText("" + format.format(Constant.total_prices));
			passager_size.setText("共" + SysApplication.passagers.size() + "人");
			// Same formula as the departure part, but based on flightMsg from the intent; it is
			// kept for the insurance popup.
			total_prices1 = SysApplication.passagers.size()
					* (Double.valueOf(flightMsg.getIbeProduct().getP_Price()) + Double.valueOf(flightMsg.getConsCosts())
							+ Double.valueOf(flightMsg.getFuelCosts()) + service_fee) + post_fee + assurance_fee;
		} else if (requestCode == 2 && data != null) {// 选择联系人返回
			// The contact picker returns a contact URI whose last path segment is the contact id
			// used to filter phone rows.
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri result = data.getData();
				String contactId = result.getLastPathSegment();
				String name = "", phone = "";
				// 根据联系人ID查询联系人姓名和电话号码
				String[] projection = { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, };
				// Name lookup reads the first phone row of that contact, sorted by display name.
				// With no rows the name stays empty.
				Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId },
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				if (cursor.moveToFirst()) {
					name = cursor.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				}
				cursor.close();
				String[] projection1 = { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.NUMBER };
				// Number lookup reads the same rows and removes spaces, so "138 0000 0000" becomes
				// "13800000000".
				cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection1,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId },
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				if (cursor.moveToFirst()) {
					phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
							.replace(" ", "");
				}
				if (cursor != null) {
					cursor.close();
				}
				// One Contacter is reused across picks and published as SysApplication.contacter.
				// Submit later replaces it with the edited field values.
				if (contacter == null) {
					contacter = new Contacter();
				}
				contacter.setName(name);
				contacter.setTel(phone);
				SysApplication.contacter = contacter;
				submit_order_contacter_name.setText(name);
				submit_order_contacter_tel.setText(phone.replace(" ", ""));
			}
		} else if (requestCode == 3 && data != null) {// 如果是行程单选择返回则显示相应的信息
			// Itinerary screen returned with data. The address block appears only when
			// SysApplication.itinerary is set, and postage is reselected from airport_flag before
			// the total is rebuilt.
			if (SysApplication.itinerary != null) {
				submit_order_itinerary_msg.setText(SysApplication.itinerary.getName() + "  "
						+ SysApplication.itinerary.getTel());
				submit_order_itinerary_msg_addr.setText(SysApplication.itinerary.getAddress());
				submit_order_itinerary_msg_layout.setVisibility(View.VISIBLE);
			} else {
				submit_order_itinerary_msg.setText("");
				submit_order_itinerary_msg_addr.setText("");
				submit_order_itinerary_msg_layout.setVisibility(View.GONE);
			}
			// airport_flag must be a digit string from "0" to "5", because it indexes both array
			// and post_array. Example: "3" shows the fourth label and sets post_fee to 6.
			submit_order_itinerary_way.setText(array[Integer.valueOf(SysApplication.airport_flag)]);
			post_fee = post_array[Integer.valueOf(SysApplication.airport_flag)];
			FlightMsg depart = Constant.depart_param.getFlight_msg();
			Constant.total_prices = SysApplication.passagers.size()
					* (Double.valueOf(depart.getIbeProduct().getP_Price()) + Double.valueOf(depart.getConsCosts())
							+ Double.valueOf(depart.getFuelCosts()) + service_fee) + post_fee + assurance_fee;
			if (Constant.has_return) {
				FlightMsg retur = Constant.return_param.getFlight_msg();
				Constant.total_prices += SysApplication.passagers.size()
						* (Double.valueOf(retur.getIbeProduct().getP_Price()) + Double.valueOf(retur.getConsCosts())
								+ (int) Double.valueOf(retur.getFuelCosts()).doubleValue() + service_fee) + assurance_fee;
			}
			total_prices.setText("" + format.format(Constant.total_prices));
		} else if (requestCode == 3 && data == null) {
			// Same refresh when the itinerary screen closes without data, so a back press still
			// applies whatever mode it left in SysApplication.
			if (SysApplication.itinerary != null) {
				submit_order_itinerary_msg.setText(SysApplication.itinerary.getName() + "  "
						+ SysApplication.itinerary.getTel());
				submit_order_itinerary_msg_addr.setText(SysApplication.itinerary.getAddress());
				submit_order_itinerary_msg_layout.setVisibility(View.VISIBLE);
			} else {
				submit_order_itinerary_msg.setText("");
				submit_order_itinerary_msg_addr.setText("");
				submit_order_itinerary_msg_layout.setVisibility(View.GONE);
			}
			submit_order_itinerary_way.setText(array[Integer.valueOf(SysApplication.airport_flag)]);
			post_fee = post_array[Integer.valueOf(SysApplication.airport_flag)];
			FlightMsg depart = Constant.depart_param.getFlight_msg();
			Constant.total_prices = SysApplication.passagers.size()
					* (Double.valueOf(depart.getIbeProduct().getP_Price()) + Double.valueOf(depart.getConsCosts())
							+ Double.valueOf(depart.getFuelCosts()) + service_fee) + post_fee + assurance_fee;
			if (Constant.has_return) {
				FlightMsg retur = Constant.return_param.getFlight_msg();
				Constant.total_prices += SysApplication.passagers.size()
						* (Double.valueOf(retur.getIbeProduct().getP_Price()) + Double.valueOf(retur.getConsCosts())
								+ (int) Double.valueOf(retur.getFuelCosts()).doubleValue() + service_fee) + assurance_fee;
			}
			total_prices.setText("" + format.format(Constant.total_prices));
		}
	}

	/**
	 * Called after init; every view it touches must already be bound, or it throws.
	 */
	private void add_listener() {
		price_layout.setOnClickListener(this);
		submit_order_select_passager.setOnClickListener(this);
		submit_order_select_contacter.setOnClickListener(this);
		submit_order_itinerary.setOnClickListener(this);
		submit_order_button.setOnClickListener(this);
		submit_order_tel.setOnClickListener(this);
		submit_order_back.setOnClickListener(this);
		submit_order_mainpage.setOnClickListener(this);
		endorse_layout.setOnClickListener(this);
		summary_layout.setOnClickListener(this);
		// Tapping a passenger rebuilds the insurance popup so that it captures the current
		// list_position, then drops the popup below the list.
		submit_order_passager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (flag) {
					list_position = position;
					init_popupwindow();
					popupWindwShowing();
				}
			}
		});
	}

	/**
	 * Binds the views and fills them from Constant.depart_param, Constant.return_param and the
	 * intent's flight_msg. It also sets service_fee, assurance_fee and the initial total, and
	 * creates handler.
	 */
	private void init() {
		summary_layout = (LinearLayout) findViewById(R.id.summary_layout);
		start_flight_msg = Constant.depart_param.getFlight_msg();
		start_depart_date = (TextView) findViewById(R.id.start_depart_date);
		start_depart_time = (TextView) findViewById(R.id.start_depart_time);
		start_depart_city = (TextView) findViewById(R.id.start_depart_city);
		start_arrive_time = (TextView) findViewById(R.id.start_arrive_time);
		start_arrive_city = (TextView) findViewById(R.id.start_arrive_city);
		start_ticket_price = (TextView) findViewById(R.id.start_ticket_price);// 机票价格
		start_low_price = (TextView) findViewById(R.id.start_low_price);// 最低机票价格
		start_save_price = (TextView) findViewById(R.id.start_save_price);// 立省

		start_depart_date.setText(start_flight_msg.getFDate());
		start_depart_time.setText(start_flight_msg.getFTime());
		start_depart_city.setText(start_flight_msg.getDepart_city());
		start_arrive_time.setText(start_flight_msg.getTTime());
		start_arrive_city.setText(start_flight_msg.getArrive_city());
		// The shown fare is the two costs plus the product price, parsed as float. The low and
		// save price views are bound but not filled here.
		float con = Float.valueOf(start_flight_msg.getConsCosts());
		float fuel = Float.valueOf(start_flight_msg.getFuelCosts());
		float p_price = Float.valueOf(start_flight_msg.getIbeProduct().getP_Price());
		float select_total = con + fuel + p_price;
		start_ticket_price.setText(new DecimalFormat("#0.0").format(select_total));
		if (Constant.has_return) {
			return_summary = (LinearLayout) findViewById(R.id.return_summary);
			return_summary.setVisibility(View.VISIBLE);
			return_flight_msg = Constant.return_param.getFlight_msg();
			return_depart_date = (TextView) findViewById(R.id.return_depart_date);
			return_depart_time = (TextView) findViewById(R.id.return_depart_time);
			return_depart_city = (TextView) findViewById(R.id.return_depart_city);
			return_arrive_time = (TextView) findViewById(R.id.return_arrive_time);
			return_arrive_city = (TextView) findViewById(R.id.return_arrive_city);
			return_ticket_price = (TextView) findViewById(R.id.return_ticket_price);// 机票价格
			return_low_price = (TextView) findViewById(R.id.return_low_price);// 最低机票价格
			return_save_price = (TextView) findViewById(R.id.return_save_price);// 立省

			return_depart_date.setText(return_flight_msg.getFDate());
			return_depart_time.setText(return_flight_msg.getFTime());
			return_depart_city.setText(return_flight_msg.getDepart_city());
			return_arrive_time.setText(return_flight_msg.getTTime());
			return_arrive_city.setText(return_flight_msg.getArrive_city());
			float return_con = Float.valueOf(return_flight_msg.getConsCosts());
			float return_fuel = Float.valueOf(return_flight_msg.getFuelCosts());
			float return_select_p_price = Float.valueOf(return_flight_msg.getIbeProduct().getP_Price());
			float return_select_total = return_con + return_fuel + return_select_p_price;
			return_ticket_price.setText(new DecimalFormat("#0.0").format(return_select_total));
		}
		popupWindow = new PopupWindow(this);
		image_type = (TextView) findViewById(R.id.image_type);
		endorse_layout = (LinearLayout) findViewById(R.id.endorse_layout);
		// The intent must carry a Serializable "flight_msg". This flightMsg drives the detail
		// block, the fee popup and the endorse dialog, while the summary rows use Constant's legs.
		flightMsg = (FlightMsg) getIntent().getExtras().getSerializable("flight_msg");
		flight_reason = getIntent().getStringExtra("flight_reason");
		price_layout = (LinearLayout) findViewById(R.id.price_layout);
		main_layout = (LinearLayout) findViewById(R.id.main_layout);
		submit_order_select_passager = (LinearLayout) findViewById(R.id.submit_order_select_passager);
		submit_order_select_contacter = (LinearLayout) findViewById(R.id.submit_order_select_contacter);
		submit_order_passager = (ListView) findViewById(R.id.submit_order_passager);
		passagers = SysApplication.passagers;
		// Product type "0" or "2" takes getM_SerMoney, and any other type takes
		// getM_SerMoneyMonth; both must parse as int.
		if ("0".equals(flightMsg.getIbeProduct().getP_Type()) | "2".equals(flightMsg.getIbeProduct().getP_Type())) {
			service_fee = Integer.valueOf(SysApplication.getInstance().getLogin_message().getM_SerMoney());
		} else {
			service_fee = Integer.valueOf(SysApplication.getInstance().getLogin_message().getM_SerMoneyMonth());
		}
		int bx_num = 0;
		for (int i = 0; i < SysApplication.passagers.size(); i++) {
			bx_num = bx_num + Integer.valueOf(SysApplication.passagers.get(i).getAssurance_num());
		}
		assurance_fee = (int) (bx_num * Double.valueOf(SysApplication.getInstance().getLogin_message().getM_BxMoney()));
		FlightMsg depart = Constant.depart_param.getFlight_msg();
		// The initial total leaves out post_fee, which is still post_array[0] = 0 here. It also
		// truncates the departure fuel cost to int, unlike the totals in onActivityResult.
		Constant.total_prices = SysApplication.passagers.size()
				* (Double.valueOf(depart.getIbeProduct().getP_Price()) + Double.valueOf(depart.getConsCosts())
						+ (int) Double.valueOf(depart.getFuelCosts()).doubleValue() + service_fee) + assurance_fee;
		if (Constant.has_return) {
			FlightMsg retur = Constant.return_param.getFlight_msg();
			Constant.total_prices += SysApplication.passagers.size()
					* (Double.valueOf(retur.getIbeProduct().getP_Price()) + Double.valueOf(retur.getConsCosts())
							+ (int) Double.valueOf(retur.getFuelCosts()).doubleValue() + service_fee) + assurance_fee;
		}
		// The adapter gets the shared static passenger list. The handler and onActivityResult pass
		// the list again through setPassagers after changes.
		adapter = new PassagerAdapter(this, passagers);
		submit_order_passager.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(submit_order_passager);
		submit_order_itinerary_msg_layout = (LinearLayout) findViewById(R.id.submit_order_itinerary_msg_layout);
		// Any passenger who already holds at least one insurance copy marks insurance as chosen.
		if (SysApplication.passagers.size() != 0) {
			submit_order_passager.setVisibility(View.VISIBLE);
			for (int i = 0; i < SysApplication.passagers.size(); i++) {
				if (Integer.valueOf(SysApplication.passagers.get(i).getAssurance_num()) > 0) {
					is_select_assurance = true;
				}
			}
		} else {
			submit_order_passager.setVisibility(View.GONE);
		}
		submit_order_contacter_name = (EditText) findViewById(R.id.submit_order_contacter_name);
		// The contact fields start with the logged-in user's name and mobile number; the user can
		// edit them or replace them with the picker.
		submit_order_contacter_name.setText(SysApplication.getInstance().getLogin_message().getM_RealName());
		submit_order_contacter_tel = (EditText) findViewById(R.id.submit_order_contacter_tel);
		submit_order_contacter_tel.setText(SysApplication.getInstance().getLogin_message().getM_Mobile());
		submit_order_itinerary_msg = (TextView) findViewById(R.id.submit_order_itinerary_msg);
		submit_order_itinerary_msg_addr = (TextView) findViewById(R.id.submit_order_itinerary_msg_addr);
		submit_order_itinerary_way = (TextView) findViewById(R.id.submit_order_itinerary_way);
		// Mode 0 is shown until the itinerary screen returns.
		submit_order_itinerary_way.setText(array[0]);
		submit_order_itinerary = (LinearLayout) findViewById(R.id.submit_order_itinerary);
		total_prices = (TextView) findViewById(R.id.total_prices);
		total_prices.setText("" + format.format(Constant.total_prices));
		getIntent();
		depart_city = (TextView) findViewById(R.id.depart_city);
		depart_time = (TextView) findViewById(R.id.depart_time);
		depart_airport = (TextView) findViewById(R.id.depart_airport);
		pause_airport = (TextView) findViewById(R.id.pause_airport);
		arrive_city = (TextView) findViewById(R.id.arrive_city);
		arrive_time = (TextView) findViewById(R.id.arrive_time);
		arrive_date = (TextView) findViewById(R.id.arrive_date);
		arrive_airport = (TextView) findViewById(R.id.arrive_airport);
		flight_number = (TextView) findViewById(R.id.flight_number);
		depart_date = (TextView) findViewById(R.id.depart_date);
		cabin_name = (TextView) findViewById(R.id.cabin_name);
		endorse = (TextView) findViewById(R.id.endorse);
		passager_size = (TextView) findViewById(R.id.passager_size);
		service_fee_textview = (TextView) findViewById(R.id.service_fee_textview);
		String depart_tower = "", arrive_tower = "";
		// A non-empty Term is "departure arrival" separated by a space; a Term with one part has no
		// arrival terminal.
		if (!"".equals(flightMsg.getTerm())) {
			String[] tower_array = flightMsg.getTerm().split(" ");
			depart_tower = tower_array[0];
			arrive_tower = tower_array.length > 1 ? tower_array[1] : "";
		}
		depart_city.setText(flightMsg.getDepart_city());
		depart_time.setText(flightMsg.getFTime());
		depart_airport.setText(flightMsg.getFName() + depart_tower);
		arrive_city.setText(flightMsg.getArrive_city());
		arrive_time.setText(flightMsg.getTTime());
		arrive_date.setText(flightMsg.getTDate());
		arrive_airport.setText(flightMsg.getTName() + arrive_tower);
		flight_number.setText(flightMsg.getEzmName() + "  " + flightMsg.getFlightNum() + flightMsg.getPlan() + "("
				+ flightMsg.getPlanName() + ")");
		depart_date.setText(flightMsg.getFDate());
		// The cabin name is taken from the first entry of flightMsg's cabin list.
		cabin_name.setText(flightMsg.getCabin().get(0).getCN());
		passager_size.setText("共" + SysApplication.passagers.size() + "人");
		service_fee_textview.setText(service_fee + "元/人");

		submit_order_button = (Button) findViewById(R.id.submit_order_button);
		submit_order_back = (Button) findViewById(R.id.submit_order_back);
		submit_order_tel = (Button) findViewById(R.id.submit_order_tel);
		submit_order_mainpage = (Button) findViewById(R.id.submit_order_mainpage);

		// Created on the main thread, so handleMessage runs there. what 1 expects a Bundle holding
		// "selIndex" and what 3 a String in obj; 2 and 4 carry no payload.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				switch (msg.what) {
				case 1:
					is_select_assurance = true;
					// The chosen row index is the copy count, matching init_datas. Example: row 1
					// sets assurance_num to "1" for the passenger at list_position.
					int selIndex = data.getInt("selIndex");

					assurance_num = "" + selIndex;
					SysApplication.passagers.get(list_position).setAssurance_num(assurance_num);
					SysApplication.passagers.get(list_position).setIs_select(true);
					adapter.setPassagers(SysApplication.passagers);
					dismiss();
					break;
				case 2:
					// Shows the fee breakdown; init sends this once at its end, so the breakdown
					// opens on its own.
					auto_popup();
					break;
				case 3:
					UtilCollection.show_toast(SubmitOrderActivity.this, (String) msg.obj);
					break;
				case 4:
					// Shows the stop city only when the departure response listed one.
					if (!"".equals(pause_city.toString().trim())) {
						pause_airport.setVisibility(View.VISIBLE);
						pause_airport.setText(pause_city);
					}
					break;

				default:
					break;
				}
			}
		};
		// The insurance popup must exist before dismiss or popupWindwShowing use it.
		init_popupwindow();
		// Posted rather than calling auto_popup directly, so the popup opens after this focus
		// callback returns.
		handler.sendEmptyMessage(2);
	}

	/**
	 * Expects init_popupwindow to have created assurance_popupWindow already.
	 */
	protected void dismiss() {
		assurance_popupWindow.dismiss();
	}

	/**
	 * 初始化popupWindow
	 */
	private void init_popupwindow() {
		// The options are rebuilt first because the popup is built from that list. The popup also
		// gets handler, the list's width and id, both totals and the current value of
		// list_position.
		init_datas();
		// Reads the measured width. This runs from init after window focus, when layout has given
		// the list a size.
		assurance_width = submit_order_passager.getWidth();
		assurance_popupWindow = new OptionsPopupWindow(SubmitOrderActivity.this, assurance_datas, handler, assurance_width,
				submit_order_passager.getId(), pay, total_prices1, total_prices, list_position);
	}

	/**
	 * Row index equals copies: row 0 means no insurance and rows 1 and 2 are the counts. Each
	 * count row is labelled with the price per copy.
	 */
	private void init_datas() {
		assurance_datas.clear();
		assurance_datas.add("不需要");
		assurance_datas.add("1份(" + SysApplication.getInstance().getLogin_message().getM_BxMoney() + "元/份)");
		assurance_datas.add("2份(" + SysApplication.getInstance().getLogin_message().getM_BxMoney() + "元/份)");
	}

	@Override
	public void onClick(View v) {
		// The passenger, contact and itinerary pickers are started for result with request codes
		// 1, 2 and 3, which onActivityResult dispatches on.
		switch (v.getId()) {
		case R.id.submit_order_select_contacter:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 2);
			break;

		case R.id.submit_order_button:
			// An empty itinerary line means no address was chosen, so mode 0 is forced before
			// paying.
			if ("".equals(submit_order_itinerary_msg.getText().toString().trim())) {
				SysApplication.airport_flag = "0";
			}
			// Checks run in order and stop at the first failure: at least one passenger row, a
			// non-empty contact name, a number that passes is_mobile_number, then insurance
			// chosen.
			if (adapter.getCount() < 1) {
				UtilCollection.show_toast(this, "请选择至少一个乘机人");
			} else if ("".equals(submit_order_contacter_name.getText().toString().trim())) {
				UtilCollection.show_toast(this, "请选择一个联系人");
			} else if (!UtilCollection.is_mobile_number(submit_order_contacter_tel.getText().toString().trim())) {
				UtilCollection.show_toast(this, "请输入正确的电话号码");
			} else if (!is_select_assurance) {
				UtilCollection.show_toast(this, "请选择机票保险");
			} else {
				// A new Contacter built from the edited fields replaces SysApplication.contacter,
				// so typed changes override an earlier pick.
				Contacter contacter = new Contacter();
				contacter.setName(submit_order_contacter_name.getText().toString().trim());
				contacter.setTel(submit_order_contacter_tel.getText().toString().trim());
				SysApplication.contacter = contacter;
				// PayOrderActivity gets the same flight_msg and flight_reason extras that this
				// screen received.
				Intent produce_order_intent = new Intent(SubmitOrderActivity.this, PayOrderActivity.class);
				Bundle data = new Bundle();
				data.putSerializable("flight_msg", flightMsg);
				produce_order_intent.putExtras(data);
				produce_order_intent.putExtra("flight_reason", flight_reason);
				startActivity(produce_order_intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;

		case R.id.price_layout:
			auto_popup();
			break;
		case R.id.submit_order_back:
			finish();
			break;
		case R.id.submit_order_tel:
			UtilCollection.call(SubmitOrderActivity.this);
			break;
		case R.id.submit_order_mainpage:
			Intent mainpage_intent = new Intent(SubmitOrderActivity.this, MainFragmentActivity.class);
			// CLEAR_TOP returns to a MainFragmentActivity already in the task and finishes the
			// screens above it.
			mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			break;
		case R.id.summary_layout:
			{
			// Flight detail dialog: tapping its outer layout or any row closes it, and
			// FlightDetailAdapter is built from the context alone.
			final Dialog summary = new TgqDialog(this, R.layout.flight_detail_dialog, R.style.tgq);
			ListView listView = (ListView) summary.findViewById(R.id.listView);
			LinearLayout summary_layout = (LinearLayout) summary.findViewById(R.id.layout);
			summary_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					summary.dismiss();
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					summary.dismiss();
				}
			});
			FlightDetailAdapter flightDetailAdapter = new FlightDetailAdapter(this);
			System.out.println("listView == null ?" + listView == null);
			System.out.println("flightDetailAdapter == null" + flightDetailAdapter == null);
			listView.setAdapter(flightDetailAdapter);
			summary.show();
			break;
		}
		case R.id.endorse_layout:
			// Nothing happens when the first cabin's getT() is "9". Otherwise the dialog needs
			// tgqJsonObject from the departure response, and a toast is shown if it is missing.
			if (!"9".equals(flightMsg.getCabin().get(0).getT())) {
				if (tgqJsonObject == null) {
					UtilCollection.show_toast(this, "暂无退改签信息");
				} else {
					final Dialog dialog = new TgqDialog(this, R.layout.tgqs_dialog, R.style.tgq);
					LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
					LinearLayout return_tgq_layout = (LinearLayout) dialog.findViewById(R.id.return_tgq_layout);
					TextView t = (TextView) dialog.findViewById(R.id.t);
					TextView gq = (TextView) dialog.findViewById(R.id.gq);
					TextView des = (TextView) dialog.findViewById(R.id.des);
					TextView return_t = (TextView) dialog.findViewById(R.id.return_t);
					TextView return_gq = (TextView) dialog.findViewById(R.id.return_gq);
					TextView return_des = (TextView) dialog.findViewById(R.id.return_des);
					ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					// Each rule is read separately, so a missing key shows the fallback on that
					// line only and the other lines still show.
					try {
						set_text("退票条件：" + tgqJsonObject.getString("refundStipulate"), t);
					} catch (JSONException e1) {
						e1.printStackTrace();
						set_text("退票条件：" + "暂无", t);
					}
					try {
						set_text("更改条件：" + tgqJsonObject.getString("changeStipulate"), gq);
					} catch (JSONException e1) {
						e1.printStackTrace();
						set_text("更改条件：" + "暂无", gq);
					}
					try {
						// For the departure leg, a "9" on the first cabin of Constant.depart_param
						// replaces the server text with a fixed note.
						set_text(
								"签转条件："
										+ ("9".equals(Constant.depart_param.getFlight_msg().getCabin().get(0).getT()) ? "不得跨航空公司签转;"
												: tgqJsonObject.getString("modifyStipulate")), des);
					} catch (JSONException e1) {
						e1.printStackTrace();
						set_text("签转条件：" + "暂无", des);
					}
					// The return rules appear only for round trips whose return response
					// succeeded. Otherwise that block keeps the visibility set by the layout.
					if (Constant.has_return) {
						if (return_tgqJsonObject != null) {
							return_tgq_layout.setVisibility(View.VISIBLE);
							try {
								set_text("退票条件：" + return_tgqJsonObject.getString("refundStipulate"), return_t);
							} catch (JSONException e1) {
								e1.printStackTrace();
								set_text("退票条件：" + "暂无", return_t);
							}
							try {
								set_text("更改条件：" + return_tgqJsonObject.getString("changeStipulate"), return_gq);
							} catch (JSONException e1) {
								e1.printStackTrace();
								set_text("更改条件：" + "暂无", return_gq);
							}
							try {
								set_text(
										"签转条件："
												+ ("9".equals(Constant.return_param.getFlight_msg().getCabin().get(0).getT()) ? "不得跨航空公司签转;"
														: return_tgqJsonObject.getString("modifyStipulate")), return_des);
							} catch (JSONException e1) {
								e1.printStackTrace();
								set_text("签转条件：" + "暂无", return_des);
							}
						}
					}
					dialog.show();
				}
			}
			break;
		case R.id.submit_order_select_passager:
			Intent select_passager_intent = new Intent(this, SelectPassagerActivity.class);
			startActivityForResult(select_passager_intent, 1);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.submit_order_itinerary:
			Intent select_itinerary_intent = new Intent(this, TravelItineraryActivity.class);
			startActivityForResult(select_itinerary_intent, 3);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	/**
	 * Bolds the first five characters, which is the length of each label prefix the dialog passes.
	 * Text shorter than five characters would make setSpan throw.
	 */
	private void set_text(String text, TextView t) {
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// A relative size of 1.0 leaves the size unchanged, so only the bold span changes the
		// look.
		style.setSpan(new RelativeSizeSpan(1.0f), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		t.setText(style);
	}

	private int assurance_width;

	/**
	 * 自动弹出费用明细框
	 */
	private void auto_popup() {
		// Six rows in a fixed order: fare, the two costs truncated to int, insurance price times
		// total copies, postage once, then service fee. The fare, costs and service fee are each
		// multiplied by the passenger count.
		pop_data = new String[6];
		pop_data[0] = "￥" + flightMsg.getIbeProduct().getP_Price() + "x" + SysApplication.passagers.size();
		pop_data[1] = "￥" + (int) Double.valueOf(flightMsg.getConsCosts()).doubleValue() + "x"
				+ SysApplication.passagers.size();
		pop_data[2] = "￥" + (int) Double.valueOf(flightMsg.getFuelCosts()).doubleValue() + "x"
				+ SysApplication.passagers.size();
		int bx_num = 0;
		for (int i = 0; i < SysApplication.passagers.size(); i++) {
			bx_num = bx_num + Integer.valueOf(SysApplication.passagers.get(i).getAssurance_num());
		}
		pop_data[3] = "￥" + SysApplication.getInstance().getLogin_message().getM_BxMoney() + "x" + bx_num;
		pop_data[4] = "￥" + post_fee;
		pop_data[5] = "￥" + service_fee + "x" + SysApplication.passagers.size();
		Log.i("main_layout......", "" + (main_layout.getHeight() / 10));
		// Passes the negative display width as the first argument, with main_layout as the anchor
		// and the reused popupWindow.
		UtilCollection.showPopupWindow3(-getWindowManager().getDefaultDisplay().getWidth(), 3, this, getWindowManager()
				.getDefaultDisplay(), main_layout, pop_data, popupWindow);
	}

	/**
	 * Anchored to the passenger list with offsets 0 and 1, so the popup sits one pixel below the
	 * list's bottom-left corner.
	 */
	private void popupWindwShowing() {
		// 在乘机人列表下方显示保险选择框
		assurance_popupWindow.showAsDropDown(submit_order_passager, 0, 1);
	}
}
