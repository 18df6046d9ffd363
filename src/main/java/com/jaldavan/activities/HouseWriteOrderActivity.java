/*
 * Hotel-booking order form: fills its fields from the shared house and login messages held by
 * SysApplication, checks what the user types, and sends the order to the TH_HotelResRQ service
 * through LoadData. Views are bound on the first window focus, not in onCreate. Control passes
 * through the Handler's message codes: the submit button sends 2 (checks), a passing check sends 3
 * (build and send), and the worker thread answers with 4 (open HouseOrderTrueActivity) or 5
 * (failure toast). The arrival-time popup reports the chosen option back to the same Handler as
 * message 1.
 */
package com.jaldavan.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.widget.OptionsPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class HouseWriteOrderActivity extends Activity implements View.OnClickListener {

	private Button back, submit_order_button;
	private LinearLayout check_in_time_layout, distribution_information_layout,
			false_layout, main_layout, invoice_layout;
	private TextView check_in_time, house_name, star_level, room_type, bed_type,
			check_in_and_out_time, total_day, total_prices,
			house_write_order_select_contacter;
	private EditText room_count, check_in_name, contacter_name, contacter_tel,
			other_requirements, invoice_rise, invoice_amount, invoice_receiver,
			invoice_postcode, invoice_address;

	/**
	 * Whole nights between the in and out dates, set once in init and reused for the nights label,
	 * the over-10-nights block and the Nights field of the order.
	 */
	private double betweenDay;

	/**
	 * Becomes true after the one-time init; onClick checks it so the arrival-time popup is shown
	 * only once it has been built.
	 */
	private boolean flag = false;
	private OptionsPopupWindow check_in_time_popupWindow;
	private ArrayList<String> check_in_time_datas = new ArrayList<String>(),
			check_in_time_params = new ArrayList<String>();
	private int check_in_time_str_width;
	private Handler handler;
	/**
	 * Time range sent as the arrival window; it starts equal to index 0 of check_in_time_params
	 * and follows the popup choice after that.
	 */
	private String check_in_time_param = "15:00-17:59";
	private Button home;
	private ToggleButton whether_invoice_information;
	private ProgressDialog pdialog;
	private ScrollView scroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_write_order);

	}

	/**
	 * Initialisation waits for window focus because init_popupwindow reads
	 * check_in_time_layout.getWidth(), which is only known after layout. The flag keeps init to a
	 * single run. add_listener runs on every focus change and just sets the same listeners again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!flag) {
			try {
				init();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			flag = true;
		}
		add_listener();

	}

	private void add_listener() {
		back.setOnClickListener(this);
		submit_order_button.setOnClickListener(this);
		check_in_time_layout.setOnClickListener(this);
		house_write_order_select_contacter.setOnClickListener(this);
		// Invoice details can be shown only when the payment method is "S"; for any other method
		// the toggle shows a toast and the invoice section is left as it is.
		whether_invoice_information
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if ("S".equals(SysApplication
								.getInstance()
								.getHouseMessage()
								.getPaymentmethod())) {
							if (isChecked) {
								invoice_layout.setVisibility(View.VISIBLE);
								// The scroll is posted so that it runs after the newly visible
								// invoice section has been laid out; otherwise FOCUS_DOWN would
								// stop at the old bottom.
								scroll.post(new Runnable() {

									@Override
									public void run() {
										scroll.fullScroll(ScrollView.FOCUS_DOWN);
									}
								});
							} else {
								invoice_layout.setVisibility(View.GONE);
							}
						} else {
							Toast.makeText(HouseWriteOrderActivity.this,
									"权限暂时未开放", Toast.LENGTH_LONG).show();
						}

					}
				});
	}

	@SuppressLint("SimpleDateFormat")
	private void init() throws ParseException {
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在提交订单，请等待...");

		back = (Button) findViewById(R.id.back);
		submit_order_button = (Button) findViewById(R.id.submit_order_button);
		check_in_time_layout = (LinearLayout) findViewById(R.id.check_in_time_layout);
		distribution_information_layout = (LinearLayout) findViewById(R.id.distribution_information_layout);
		check_in_time = (TextView) findViewById(R.id.check_in_time);
		house_name = (TextView) findViewById(R.id.house_name);
		star_level = (TextView) findViewById(R.id.star_level);
		room_type = (TextView) findViewById(R.id.room_type);
		bed_type = (TextView) findViewById(R.id.bed_type);
		check_in_and_out_time = (TextView) findViewById(R.id.check_in_and_out_time);
		total_day = (TextView) findViewById(R.id.total_day);
		whether_invoice_information = (ToggleButton) findViewById(R.id.whether_invoice_information);
		total_prices = (TextView) findViewById(R.id.total_prices);
		house_write_order_select_contacter = (TextView) findViewById(R.id.house_write_order_select_contacter);
		invoice_layout = (LinearLayout) findViewById(R.id.invoice_layout);
		false_layout = (LinearLayout) findViewById(R.id.false_layout);
		main_layout = (LinearLayout) findViewById(R.id.main_layout);
		scroll = (ScrollView) findViewById(R.id.scroll);

		room_count = (EditText) findViewById(R.id.room_count);
		check_in_name = (EditText) findViewById(R.id.check_in_name);
		contacter_tel = (EditText) findViewById(R.id.contacter_tel);
		contacter_name = (EditText) findViewById(R.id.contacter_name);
		other_requirements = (EditText) findViewById(R.id.other_requirements);
		invoice_rise = (EditText) findViewById(R.id.invoice_rise);
		invoice_amount = (EditText) findViewById(R.id.invoice_amount);
		invoice_receiver = (EditText) findViewById(R.id.invoice_receiver);
		invoice_postcode = (EditText) findViewById(R.id.invoice_postcode);
		invoice_address = (EditText) findViewById(R.id.invoice_address);

		contacter_name.setText(SysApplication.getInstance().getLogin_message()
				.getM_RealName());
		contacter_tel.setText(SysApplication.getInstance().getLogin_message()
				.getM_Mobile());
		house_name.setText(SysApplication.getInstance().getHouseMessage()
				.getHotelNameCN()
				+ rank());
		room_type.setText(SysApplication.getInstance().getHouseMessage()
				.getRoomtypename());
		bed_type.setText(SysApplication.getInstance().getHouseMessage()
				.getBedtype());
		check_in_and_out_time.setText(SysApplication.getInstance()
				.getHouseMessage().getInDate()
				+ "—"
				+ SysApplication.getInstance().getHouseMessage().getOutDate());

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 小写的mm表示的是分钟
		Date date1 = df.parse(SysApplication.getInstance().getHouseMessage()
				.getOutDate());
		Date date2 = df.parse(SysApplication.getInstance().getHouseMessage()
				.getInDate());

		// The millisecond difference is divided by one day (86,400,000 ms) in long arithmetic, so
		// whole days are kept. For example, dates two days apart give 172,800,000 / 86,400,000 =
		// 2.
		betweenDay = (date1.getTime() - date2.getTime()) / (1000 * 3600 * 24);
		Log.i("date1,date2", SysApplication.getInstance().getHouseMessage()
				.getOutDate()
				+ "  "
				+ SysApplication.getInstance().getHouseMessage().getInDate());
		total_day.setText("共" + (int) betweenDay + "晚");
		invoice_amount.setText(SysApplication.getInstance().getHouseMessage()
				.getTotalPrice());

		// For payment method "S", a stay longer than 10 nights hides the form and scroll view and
		// shows false_layout instead, so the order cannot be filled in.
		if ("S".equals(SysApplication.getInstance().getHouseMessage()
				.getPaymentmethod())) {
			if (betweenDay > 10) {
				false_layout.setVisibility(View.VISIBLE);
				scroll.setVisibility(View.GONE);
				main_layout.setVisibility(View.GONE);
			}
		}

		// Recomputes the total on each edit. Spaces are removed, and the value is parsed as a
		// float that must lie in 1..9. The total is (int)(TotalPrice × count); with a price of
		// "300" and a count of "2" it shows 600. An empty field clears the total, and text that
		// can't be parsed falls into the catch, which shows a toast.
		room_count.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					if (!"".equals(room_count.getText().toString()
							.replace(" ", ""))
							) {
						if (1 <= Float.parseFloat(room_count.getText()
								.toString().replace(" ", ""))
								&& 9 >= Float.parseFloat(room_count.getText()
										.toString().replace(" ", ""))
								) {
							total_prices
									.setText((int) (Float
											.parseFloat(SysApplication
													.getInstance()
													.getHouseMessage()
													.getTotalPrice()) * Float
											.parseFloat(room_count.getText()
													.toString())) + "");
						} else {
							Toast.makeText(HouseWriteOrderActivity.this,
									"最多能预订9个房间", Toast.LENGTH_SHORT).show();
							total_prices.setText("");
						}
					} else {
						total_prices.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(HouseWriteOrderActivity.this, "请填写1~9的数字",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Handler created on the UI thread. It receives popup selections (1), submit checks (2),
		// the send step (3) and the server results (4, 5) that the worker thread posts.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				switch (msg.what) {

				// Both the label and the time range are read at selIndex, so check_in_time_datas
				// and check_in_time_params must stay aligned index by index.
				case 1: {
					int parent_id = data.getInt("parent_id");
					int selIndex = data.getInt("selIndex");
					if (parent_id == check_in_time_layout.getId()) {
						check_in_time
								.setText(check_in_time_datas.get(selIndex));
						check_in_time_param = check_in_time_params
								.get(selIndex);
						check_in_time_popupWindow.dismiss();
					}
				}
					break;
				// Checks run in order: room count 1..9, check-in names present with one per room,
				// contact name present, then a mobile number per UtilCollection. Only when all
				// pass are the count and names stored in the shared house message, which init_pis
				// reads next, and message 3 is sent.
				case 2: {
					int roomcount_int = 0;
					boolean is_except = false;
					try {
						roomcount_int = Integer.parseInt(room_count.getText()
								.toString());
					} catch (Exception e) {
						e.printStackTrace();
						is_except = true;
						Toast.makeText(HouseWriteOrderActivity.this,
								"房间数填写错误，请填写1~9的数字", Toast.LENGTH_LONG).show();
					}
					if (!is_except) {
						if (roomcount_int <= 0 || roomcount_int >= 10
								|| ("").equals(room_count.getText().toString()
										.trim())) {
							Toast.makeText(HouseWriteOrderActivity.this,
									"房间数填写错误，请填写1~9的数字", Toast.LENGTH_LONG).show();
						} else if ("".equals(check_in_name.getText()
								.toString().trim())
								|| !check_in_name(check_in_name.getText()
										.toString())) {
							Toast.makeText(HouseWriteOrderActivity.this,
									"入住人不能为空，且每间填一位，用逗号隔开", Toast.LENGTH_LONG).show();
						} else if ("".equals(contacter_name.getText()
								.toString().trim())) {
							Toast.makeText(HouseWriteOrderActivity.this,
									"联系人姓名不能为空", Toast.LENGTH_LONG).show();
						} else {
							if (UtilCollection.is_mobile_number(contacter_tel
									.getText().toString().trim())) {
								SysApplication
										.getInstance()
										.getHouseMessage()
										.setPersonCount(
												room_count.getText().toString());
								SysApplication
										.getInstance()
										.getHouseMessage()
										.setPersons(
												check_in_name.getText()
														.toString());

								handler.sendEmptyMessage(3);
							} else {
								Toast.makeText(HouseWriteOrderActivity.this,
										"请正确填写联系人电话", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
					break;
				// The dialog is shown before json() starts the worker. Any exception from building
				// the request lands here and is only printed.
				case 3:
					try {
						pdialog.show();
						json();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Success: the form values are passed on as extras, with "1" or "0" for whether
				// invoice details were requested, to the confirmation activity.
				case 4:
					Toast.makeText(HouseWriteOrderActivity.this, "订单提交成功", Toast.LENGTH_LONG)
							.show();
					Intent intent = new Intent(HouseWriteOrderActivity.this,
							HouseOrderTrueActivity.class);
					intent.putExtra("Content", other_requirements.getText()
							.toString());
					intent.putExtra("Contacter", contacter_name.getText()
							.toString());
					intent.putExtra("Mobile", contacter_tel.getText()
							.toString());
					intent.putExtra("room_count", room_count.getText()
							.toString());
					intent.putExtra("check_in_name", check_in_name.getText()
							.toString());
					intent.putExtra("check_in_time", check_in_time.getText()
							.toString());

					if (whether_invoice_information.isChecked()) {
						intent.putExtra("whether_invoice_information", "1");
					} else {
						intent.putExtra("whether_invoice_information", "0");
					}
					startActivity(intent);
					pdialog.dismiss();
					break;
				// The failure text in toast is set by the worker thread from the response's "V"
				// field. It is left unchanged when the request itself threw.
				case 5:
					Toast.makeText(HouseWriteOrderActivity.this,
							"订单提交失败" + toast, Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					break;

				default:
					break;
				}
			}

			// Counts full-width and ASCII commas; there must be one more name than commas for each
			// room. For example, "A,B" with room count 2 gives 1 + 1 = 2, so it passes.
			private boolean check_in_name(String str) {
				int douhao = 0;
				for (int i = 0; i < str.length(); i++) {
					if (str.charAt(i) == '，' || str.charAt(i) == ',') {
						douhao = douhao + 1;
					}
				}
				if (douhao + 1 == Integer.parseInt(room_count.getText()
						.toString().trim())) {
					return true;
				} else {
					return false;
				}
			}
		};
		init_popupwindow();
	}

	private PropertyInfo pi;
	private List<PropertyInfo> pis;

	/**
	 * Wraps one name/value pair as a ksoap2 PropertyInfo and appends it to pis, the list handed to
	 * LoadData.getDatasHouse.
	 */
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	/**
	 * pis is replaced each time, so every send carries just the single "sItem" property added at
	 * the end. The hotel, passenger, contact and user parts are built as separate JSON objects and
	 * stored in the outer object as strings.
	 */
	private void init_pis() {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		JSONObject object = new JSONObject();
		JSONObject object_sHotel;
		try {
			object_sHotel = new JSONObject();
			object_sHotel.put("Address", SysApplication.getInstance()
					.getHouseMessage().getAddress());
			object_sHotel.put("BedType", SysApplication.getInstance()
					.getHouseMessage().getBedtype());
			object_sHotel.put("CityCode", SysApplication.getInstance()
					.getHouseMessage().getCity_code());
			object_sHotel.put("CityName", SysApplication.getInstance()
					.getHouseMessage().getCity_name());
			object_sHotel.put("HotelCode", SysApplication.getInstance()
					.getHouseMessage().getHotelCode());
			object_sHotel.put("Content", other_requirements.getText()
					.toString());
			object_sHotel.put("InDate", SysApplication.getInstance()
					.getHouseMessage().getInDate());
			// LateTime is the in date plus the end of the chosen range. "15:00-17:59" splits into
			// ["15:00", "17:59"], giving "<InDate> 17:59:00".
			object_sHotel.put(
					"LateTime",
					SysApplication.getInstance().getHouseMessage().getInDate()
							+ " " + setcheck_in_time()[1] + ":00");
			object_sHotel.put("HotelName", SysApplication.getInstance()
					.getHouseMessage().getHotelNameCN());
			object_sHotel.put("Tel", SysApplication.getInstance()
					.getHouseMessage().getHotelTel());
			object_sHotel.put("PlanCode", SysApplication.getInstance()
					.getHouseMessage().getRateplancode());
			object_sHotel.put("PlanName", SysApplication.getInstance()
					.getHouseMessage().getRateplanname());
			object_sHotel.put("Rank", SysApplication.getInstance()
					.getHouseMessage().getRank());
			object_sHotel.put("RoomCode", SysApplication.getInstance()
					.getHouseMessage().getRoomtypecode());
			object_sHotel.put("RoomCount", room_count.getText().toString());
			object_sHotel.put("RoomName", SysApplication.getInstance()
					.getHouseMessage().getRoomtypename());
			object_sHotel.put("Nights", String.valueOf((int) betweenDay));
			object_sHotel.put("OutDate", SysApplication.getInstance()
					.getHouseMessage().getOutDate());
			// Pay price is the integer room count times the integer TotalPrice; 2 rooms at "300"
			// give "600". A value that isn't an integer throws NumberFormatException, which the
			// JSONException catch does not handle, so it propagates out to json().
			object_sHotel
					.put("PayPrice",
							String.valueOf(Integer.parseInt(room_count.getText()
									.toString().trim())
									* Integer.parseInt(SysApplication
											.getInstance().getHouseMessage()
											.getTotalPrice())));
			String strRates = SysApplication.getInstance().getHouseMessage()
					.getRates();
			object_sHotel.put("RoomPrice", strRates);
			object_sHotel.put("VendorCode", SysApplication.getInstance()
					.getHouseMessage().getVendor());
			object_sHotel.put("Payment", SysApplication.getInstance()
					.getHouseMessage().getPaymentmethod());

			JSONArray object_sPassenger = new JSONArray();
			String[] personNames;
			// Full-width commas win: if any is present, only those split the names; otherwise
			// ASCII commas are used. "A,B" becomes two passengers, sName "A" and "B".
			if (SysApplication.getInstance().getHouseMessage().getPersons()
					.contains("，")) {
				personNames = SysApplication.getInstance().getHouseMessage()
						.getPersons().split("，");
			} else {
				personNames = SysApplication.getInstance().getHouseMessage()
						.getPersons().split(",");
			}
			for (int j = 0; j < personNames.length; j++) {
				JSONObject object_i = new JSONObject();
				object_i.put("sName", personNames[j]);
				object_sPassenger.put(j, object_i);
			}

			JSONObject object_sContact = new JSONObject();
			object_sContact.put("sContacter", contacter_name.getText()
					.toString());
			object_sContact.put("sContact", contacter_tel.getText().toString());

			JSONObject object_sUser = new JSONObject();
			// pk is M_Aid when M_Type is "0" and M_ID otherwise. pc is the numeric type plus one,
			// so type "0" sends 1.
			object_sUser.put("pk", SysApplication.getInstance()
					.getLogin_message().getM_Type().equals("0") ? SysApplication
					.getInstance().getLogin_message().getM_Aid()
					: SysApplication.getInstance().getLogin_message().getM_ID());
			object_sUser.put("pu", SysApplication.getInstance()
					.getLogin_message().getM_UserName());
			object_sUser.put("pc", Integer.parseInt(SysApplication
					.getInstance().getLogin_message().getM_Type()) + 1);
			Log.i("object_sUser.........", object_sUser.toString());

			object.put("sHotel", object_sHotel.toString());
			object.put("sPassenger", object_sPassenger.toString());
			object.put("sContact", object_sContact.toString());
			object.put("sUser", object_sUser.toString());
			object.put("sCome", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Turns the string-valued parts back into nested JSON. For {"sHotel":"{\"A\":\"b\"}"},
		// removing backslashes gives {"sHotel":"{"A":"b"}"}. Then the quote-brace and
		// quote-bracket pairs are dropped, giving {"sHotel":{"A":"b"}}.
		String objectStr = object.toString().replace("\\", "")
				.replace("\"{", "{").replace("}\"", "}").replace("\"[", "[")
				.replace("]\"", "]");
		Log.i("objectStr.........", objectStr);
		pi("sItem", objectStr);
	}

	/**
	 * Splits the chosen arrival window at "-". Index 0 is the start and index 1 is the end used
	 * for LateTime.
	 */
	private String[] setcheck_in_time() {
		String[] strings = check_in_time_param.split("-");
		return strings;
	}

	/**
	 * Builds a fragment in single-quote key:value style. It opens with "'," to close a quoted
	 * value that comes before it, and ends on an open quote for the value that follows. With the
	 * toggle off, it sends empty invoice fields and a price of '0'.
	 */
	private String invoice() {
		String invoice = "";
		if (whether_invoice_information.isChecked()) {
			invoice = "',Piao_Taitou:'" + invoice_rise.getText().toString()
					+ "',Piao_Price:'" + total_prices.getText().toString()
					+ "',Piao_Contact:'" + invoice_receiver.getText().toString()
					+ "',Piao_you:'" + invoice_postcode.getText().toString()
					+ "',Piao_Addr:'" + invoice_address.getText().toString();
		} else {
			invoice = "',Piao_Taitou:'',Piao_Price:'0',Piao_Contact:'',Piao_you:'',Piao_Addr:'";
		}

		return invoice;

	}

	/**
	 * For payment method "S", the login's M_HotelPer is added to HotelFirstPrice as floats: 200
	 * and 10 give "210.0". For other methods the first price is returned as it was parsed.
	 */
	private String hotelFirstPrice() {
		String price = "";
		Float hotelFirstPrice = Float.parseFloat(SysApplication.getInstance()
				.getHouseMessage().getHotelFirstPrice());
		Float cityPer = Float.parseFloat(SysApplication.getInstance()
				.getLogin_message().getM_HotelPer());
		if ("S".equals(SysApplication.getInstance().getHouseMessage()
				.getPaymentmethod())) {
			price = String.valueOf(hotelFirstPrice + cityPer);
		} else {
			price = String.valueOf(hotelFirstPrice);
		}
		return price;

	}

	/**
	 * Worker used by json(). It is kept so a new thread is made only when none exists or the
	 * previous one has finished.
	 */
	private Thread thread;
	private boolean thread_is_run = true;

	/**
	 * init_pis runs on the UI thread first, so the request reads the form before the worker
	 * starts.
	 */
	private void json() throws Exception {

		init_pis();

		thread_is_run = true;
		if (thread == null || (!thread.isAlive())) {
			thread = new Thread(new Runnable() {

				@Override
				public void run() {

					// thread_is_run is cleared at the top of the loop, so the body runs once for
					// each start. A positive integer "R" in the response counts as success.
					while (thread_is_run) {
						thread_is_run = false;
						JSONObject jsonObject;
						String strJson = "";
						try {
							strJson = LoadData.getDatasHouse("TH_HotelResRQ",
									pis);
							// An empty or null response goes on to the JSONObject constructor,
							// which throws; the catch then reports failure through message 5.
							if (null == strJson || "".equals(strJson)) {

							}

							jsonObject = new JSONObject(strJson);
							Log.i("R>>>>>>>", jsonObject.getString("R")
									.toString());
							if (Integer.parseInt(jsonObject.getString("R")
									.toString()) > 0) {
								handler.sendEmptyMessage(4);
							} else {
								toast = jsonObject.getString("V").toString();
								handler.sendEmptyMessage(5);
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(5);
							pdialog.dismiss();

						}
					}

				}
			});
		}
		thread.start();
	}

	/**
	 * Only the five-star test looks at the first character of Rank, so "5A" is five-star. "4" and
	 * "3" must be the whole value; "4A", for example, falls through to economy.
	 */
	private String rank() {
		String rank = "";
		if ("5".equals(SysApplication.getInstance().getHouseMessage().getRank()
				.substring(0, 1))) {
			rank = "（五星级）";
		} else if ("4".equals(SysApplication.getInstance().getHouseMessage()
				.getRank())) {
			rank = "（四星级）";
		} else if ("3".equals(SysApplication.getInstance().getHouseMessage()
				.getRank())) {
			rank = "（三星级）";
		} else {
			rank = "（经济型）";
		}

		return rank;

	}

	private String toast = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Request code 2 comes from the contact pick in onClick, and code 1 is accepted without
		// any action. The picked contact's id is the last segment of the returned URI.
		if (requestCode == 1 && intent != null) {

		} else if (requestCode == 2 && intent != null && resultCode == RESULT_OK) {
			/** 联系人手机选择 **/
			if (intent != null) {
				final Uri result = intent.getData();
				// get the contact id from the Uri
				String id = result.getLastPathSegment();

				String name = "";
				String number = "";
				String[] projection = new String[] { Phone.CONTACT_ID,
						Phone.DISPLAY_NAME, Phone.NUMBER };
				// The first query reads the display name from the first phone row of that contact.
				// The second reads its number with spaces removed, and both fill the contact
				// fields.
				Cursor phones = this.getContentResolver().query(Phone.CONTENT_URI, projection,
						Phone.CONTACT_ID + " = ?", new String[] { id }, Phone.DISPLAY_NAME);

				// query for the contact name
				if (phones.moveToFirst()) {
					name = phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
				}
				phones.close();
				// query for the phone number

				String[] projection2 = new String[] { Phone.CONTACT_ID,
						Phone.NUMBER };
				phones = this.getContentResolver().query(Phone.CONTENT_URI, projection2,
						Phone.CONTACT_ID + " = ?", new String[] { id }, Phone.DISPLAY_NAME);
				if (phones.moveToFirst()) {
					number = phones.getString(phones.getColumnIndex(Phone.NUMBER)).replace(" ", "");
				}
				if (phones != null) {
					phones.close();
				}
				contacter_name.setText(name);
				contacter_tel.setText(number.replace(" ", ""));
			}
		}
	}

	/**
	 * The popup gets the Handler and check_in_time_layout's id so that its choices come back as
	 * message 1 with a matching parent_id. Its width is taken from the layout, which has been
	 * measured by the time init runs.
	 */
	private void init_popupwindow() {
		init_datas();
		check_in_time_str_width = check_in_time_layout.getWidth();

		check_in_time_popupWindow = new OptionsPopupWindow(this,
				check_in_time_datas, handler, check_in_time_str_width,
				check_in_time_layout.getId());
	}

	/**
	 * The three labels and three time ranges are paired by position. The label shown first is
	 * index 0, matching the default check_in_time_param.
	 */
	private void init_datas() {
		String StartTime = SysApplication.getInstance().getHouseMessage()
				.getStartTime(); // 最早到店时间
		String EndTime = SysApplication.getInstance().getHouseMessage()
				.getEndTime(); // 最晚到店时间
		if ("".equals(StartTime)) {

		}
		if ("".equals(EndTime)) {

		}

		check_in_time_datas.clear();
		check_in_time_datas.add("18:00之前");
		check_in_time_datas.add("20:00之前");
		check_in_time_datas.add("24:00之前");

		check_in_time_params.clear();
		check_in_time_params.add("15:00-17:59");
		check_in_time_params.add("17:00-19:59");
		check_in_time_params.add("21:00-23:59");

		// 初始化显示在TextView上的值
		check_in_time.setText(check_in_time_datas.get(0));
	}

	/**
	 * The popup opens one pixel below the anchor view, using its left edge.
	 */
	private void popupWindwShowing(View parent, PopupWindow popupwindow) {
		popupwindow.showAsDropDown(parent, 0, 1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Opens the system contact picker with request code 2; the result is handled in
		// onActivityResult.
		case R.id.house_write_order_select_contacter:
			Intent contacter_intent = new Intent();
			contacter_intent.setAction(Intent.ACTION_PICK);
			contacter_intent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(contacter_intent, 2); 
			break;
		case R.id.check_in_time_layout:
			if (flag) {
				popupWindwShowing(check_in_time_layout, check_in_time_popupWindow);
			}
			break;
		// Submitting only posts message 2, so all checks and the send run through the Handler.
		case R.id.submit_order_button:
			handler.sendEmptyMessage(2);
			break;

		default:
			break;
		}
	}
}
