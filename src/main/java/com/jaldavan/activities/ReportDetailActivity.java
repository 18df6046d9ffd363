/*
 * Shows the details of one order fetched by its id. onCreate reads the order id and a type flag
 * from the launching intent, binds the views and click listeners, shows a progress dialog and
 * starts a worker thread. That thread sends the id to the GetOrderInfo call through LoadData. It
 * parses the reply into map1 (order fields), listmap1 (travellers) and listmap2 (flight legs),
 * then signals the handler, which fills the views from those fields on the main thread. Back,
 * whether the key or the image, sets Constant.type_order_more to 7 and finishes.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.MyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ReportDetailActivity extends Activity implements View.OnClickListener {
	
	private ImageView back;
	private TextView order_number, order_number_id, journey, start_time, cope_with;
	private TextView flight_information, flight_type, passenger, jijian, ticket_price, fuel_oil, safe;
	private TextView departure, arrive, total_prices, discount;
	List<Map<String, Object>> listmap1;
	List<Map<String, Object>> listmap2;
	/**
	 * Filled by departure(int) with the pieces of Fli_HtmlFromTo split on "<br>".
	 */
	private ArrayList<String> departure_cut = new ArrayList<String>();
	private ArrayList<String> departure_cut_time = new ArrayList<String>();
	/**
	 * s and s2 build the comma-joined passenger names in the handler. type holds the intent's
	 * "type" extra.
	 */
	private String type = "", s = "", s2 = "";
	private String Ord_ID;
	private Button produce_order_alipay,produce_order_unionpay;
	private int user_pay_price;
	/**
	 * Created with this activity at construction. Each of the handler's three cases dismisses it.
	 */
	MyDialog pdialog = new MyDialog(this);
	private LinearLayout linear_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_detail);
		init();
		add_listener();
		// Must run after init(), because the request sends the Ord_ID that init() reads from the
		// intent.
		Json();
	}

	private void init() {
		linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
		back = (ImageView) findViewById(R.id.back);
		order_number = (TextView) findViewById(R.id.order_number);
		order_number_id = (TextView) findViewById(R.id.order_number_id);

		journey = (TextView) findViewById(R.id.journey);
		flight_information = (TextView) findViewById(R.id.flight_information);
		flight_type = (TextView) findViewById(R.id.flight_type);
		start_time = (TextView) findViewById(R.id.start_time);
		departure = (TextView) findViewById(R.id.departure);
		arrive = (TextView) findViewById(R.id.arrive);

		passenger = (TextView) findViewById(R.id.passenger);
		jijian = (TextView) findViewById(R.id.jijian);
		safe = (TextView) findViewById(R.id.safe);
		fuel_oil = (TextView) findViewById(R.id.fuel_oil);
		discount = (TextView) findViewById(R.id.discount);

		total_prices = (TextView) findViewById(R.id.total_prices);
		cope_with = (TextView) findViewById(R.id.cope_with);
		ticket_price = (TextView) findViewById(R.id.ticket_price);
		Intent intent = getIntent();
		// Ord_ID becomes the "_orderid" property of the request, through init_pis().
		Ord_ID = intent.getStringExtra("Ord_ID");
		type = intent.getStringExtra("type");
		
		produce_order_alipay = (Button) findViewById(R.id.produce_order_alipay);//支付宝
		produce_order_unionpay = (Button) findViewById(R.id.produce_order_unionpay);//银联
		// The launching intent must carry a "type" extra. The payment buttons become visible only
		// when it is "0".
		if(type.equals("0")){//只有type=0才显示支付按钮
			produce_order_alipay.setVisibility(View.VISIBLE);
			produce_order_unionpay.setVisibility(View.VISIBLE);
		}
	}

	private void add_listener() {
		back.setOnClickListener(this);
		produce_order_alipay.setOnClickListener(this);
		produce_order_unionpay.setOnClickListener(this);
	}

	private void Json() {

		try {
			// The progress dialog is shown before the worker starts. The handler closes it through
			// pdialog once a result message arrives.
			MyDialog.progressDialog();
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * pis is built here on the calling thread before the worker starts, so the worker only reads a
	 * finished list. The worker sends message 1 when R > 0, 2 when R <= 0, and 3 on an empty or
	 * null result or when the request or parsing fails.
	 */
	private void json() throws Exception {
		init_pis();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result;
				try {
					result = LoadData.getDatas("GetOrderInfo", pis);
					// Returns at once, so 3 is the only message sent.
					if (result == null || "".equals(result)) {
						handler.sendEmptyMessage(3);
						return;
					}
					System.err.println("详情。resultresultresult>>>" + result + "==");
					JSONObject rootObject;
					rootObject = new JSONObject(result);
					System.err.println("详情。resultresultresult>>>" + rootObject.getString("R").hashCode() + "====");
					// R must be an integer string. A non-numeric R throws NumberFormatException,
					// which the outer catch reports as message 3.
					if (Integer.parseInt(rootObject.getString("R").toString()) > 0) {
						// With R > 0, E must be an object holding both the ListOrderTravler and
						// ListOrderFlightInfo arrays. If either is absent, the resulting exception
						// is caught below and reported as message 3.
						JSONObject e = rootObject.optJSONObject("E");
						map1 = JsonUtil.jsonMap(e.toString());
						System.err.println("详情。。。。。。。。。>>>" + map1.size() + "==" +map1.toString());
						JSONArray array1 = e.optJSONArray("ListOrderTravler");
						listmap1 = JsonUtil.jsonListMap(array1.toString());
						JSONArray array2 = e.optJSONArray("ListOrderFlightInfo");
						listmap2 = JsonUtil.jsonListMap(array2.toString());
				        // map1, listmap1 and listmap2 are all assigned before this send, so the
				        // handler reads complete data.
				        handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
		
	}

	/**
	 * Order-level fields from E, such as Ord_Oid, Ord_ID and the fee values, read by the handler
	 * in case 1.
	 */
	Map<String, Object> map1;
	private PropertyInfo propertyInfo;
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there,
	 * where the views may be changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				order_number.setText(map1.get("Ord_Oid").toString());
				order_number_id.setText(map1.get("Ord_ID").toString());
				// With no flight legs, the flight and time fields stay unset, but the passenger
				// and price fields below are still filled.
				if(listmap2.size()!=0){
					journey.setText(listmap2.get(0).get("Fli_FromToHanZi").toString());
					flight_information.setText(listmap2.get(0).get("HKname").toString());
					flight_type.setText(listmap2.get(0).get("Fli_FlightNum").toString());
					// Keeps the first 10 characters of the leave time. For a value shaped
					// "YYYY-MM-DD hh:mm:ss", that is "YYYY-MM-DD".
					start_time.setText(listmap2.get(0).get("Fli_LeaveTime").toString().substring(0, 10));
					departure.setText(departure_time("Fli_LeaveTime") + departure(0));
					arrive.setText(departure_time("Fli_ArriveTime") + departure(1));
					/******从后台获取的折扣：(Fli_DiscountPrice-佣金)*10/票面价*****/
					discount.setText(discount());
					/*****从后台获取的实受：*****/
					cope_with.setText("￥" + map1.get("Ord_ShiShou").toString());
					// A fee whose text is "null" shows as an empty field. Otherwise the field
					// shows the fee with a "￥" prefix.
					jijian.setText("null".equals(listmap2.get(0).get("Fli_ConsCosts").toString()) ? "" :"￥" + listmap2.get(0).get("Fli_ConsCosts").toString());
					if("null".equals(listmap2.get(0).get("Fli_FuelCosts").toString().trim())){
						fuel_oil.setText("");
					}else{
						fuel_oil.setText("￥" + listmap2.get(0).get("Fli_FuelCosts").toString());
					}
				}
				// Joins the travellers' Tra_Name values with commas and no comma after the last.
				// For names A, B and C, s2 gains "A,B,C".
				for (int i = 0; i < listmap1.size(); i++) {
					if (i != listmap1.size() - 1) {
						s = listmap1.get(i).get("Tra_Name").toString() + ",";
					} else {
						s = listmap1.get(i).get("Tra_Name").toString();
					}
					s2 = s2 + s;
				}
				passenger.setText(s2);
				safe.setText("null".equals(map1.get("Ord_InsuranceFee").toString()) ? "" :"￥" + map1.get("Ord_InsuranceFee").toString());
				ticket_price.setText("null".equals(map1.get("Ord_DiscountFee").toString()) ? "" :"￥" + map1.get("Ord_DiscountFee").toString());
				// Unlike the fees above, the total is shown with no "null" check.
				total_prices.setText("￥" + map1.get("Ord_UserPayPrice").toString());
				linear_layout.setVisibility(View.VISIBLE);
				pdialog.dismiss();
				break;
			case 2:
				Toast.makeText(ReportDetailActivity.this, "对不起，没有数据", Toast.LENGTH_LONG).show();
				pdialog.dismiss();
				break;
			case 3:
				Toast.makeText(ReportDetailActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
				pdialog.dismiss();
				break;
			}
		};
		
		// Computes (Fli_DiscountPrice − Fli_CommissionPrice) × 10 / Fli_BasicPrice from the first
		// flight leg, formatted to one decimal. For 850, 50 and 1000: (850 − 50) × 10 / 1000 =
		// 8.0, so it returns "8.0折". All three values must parse as floats.
		private String discount(){
			DecimalFormat fnum = new DecimalFormat("##0.0");
			String Fli_CommissionPrice = listmap2.get(0).get("Fli_CommissionPrice").toString();//佣金
		    String Fli_DiscountPrice = listmap2.get(0).get("Fli_DiscountPrice").toString();//折扣
		    String Fli_BasicPrice = listmap2.get(0).get("Fli_BasicPrice").toString();//票面价
			
			float n = Float.parseFloat(Fli_DiscountPrice) - Float.parseFloat(Fli_CommissionPrice);
			float bizhe = (n * 10)/Float.parseFloat(Fli_BasicPrice);
			
			return fnum.format(bizhe) + "折";
		}

		// Returns the named time field of the first flight leg from index 11 on. For "YYYY-MM-DD
		// hh:mm:ss" that is "hh:mm:ss", which the handler puts in front of the airport text.
		private String departure_time(String timestring) {
			String string = listmap2.get(0).get(timestring).toString();
			string = string.substring(11, string.length());
			return string;

		}

		// Splits the first leg's Fli_HtmlFromTo on "<br>" and picks piece i: 0 for departure, 1
		// for arrival. It drops the piece's first 5 characters and adds a leading space. For
		// "abcdeXYZ<br>fghijUVW", departure(1) returns " UVW".
		private String departure(int i) {
			String departure = listmap2.get(0).get("Fli_HtmlFromTo").toString();
			String[] aa = departure.split("\\<br>");
			Collections.addAll(departure_cut, aa);
			return " " + departure_cut.get(i).substring(5, departure_cut.get(i).length());
		}
	};

	/**
	 * Appends one name/value pair to pis, so init_pis() must have created the list first.
	 */
	private void addProperty(String string, Object obj) {
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(string);
		propertyInfo.setValue(obj);
		pis.add(propertyInfo);
	}

	private List<PropertyInfo> pis;

	/**
	 * Rebuilds the request properties as a single "_orderid" entry holding Ord_ID.
	 */
	private void init_pis() {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		addProperty("_orderid", Ord_ID);
		System.err.println("详情。。。。。。。。。>>>" + "== ====== " + Ord_ID);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts on any event other than key-up and returns true, so the default back handling does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			Constant.type_order_more = 7;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Constant.type_order_more = 7;
			finish();
			break;
		default:
			break;
		}
	}

}
