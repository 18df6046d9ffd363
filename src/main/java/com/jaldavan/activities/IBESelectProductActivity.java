/*
 * Shows the fare products for one flight cabin and lets the user go back or jump to the main
 * screen. onCreate runs init, which reads the flight and choice extras, fills the header and
 * builds the handler, and then load_products, which asks for the products on a worker thread. The
 * worker parses the reply, stores the product list and adapter in fields and posts what 1 or 0 to
 * that handler. On the main thread the handler dismisses the loading dialog and either fills the
 * list or shows toast_word.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.adapters.IBEProductAdapter;
import com.jaldavan.domain.FlightMsg;
import com.jaldavan.domain.IBEProduct;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * ibe选择产品页面
 */
public class IBESelectProductActivity extends Activity implements View.OnClickListener {

	private List<IBEProduct> ibeProducts;
	private ListView listview;
	private ProgressDialog progressDialog;
	private ImageView back;
	private ImageView mainpage;
	private IBEProductAdapter adapter;
	private String query_result;
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	private TextView depart_city;
	private TextView depart_time;
	private TextView depart_airport;
	private TextView pause_airport;
	private TextView arrive_city;
	private TextView arrive_time;
	private TextView arrive_airport;
	private TextView flight_number;
	private TextView plane_type;
	private TextView depart_date;
	private Handler handler;
	/**
	 * Shown for what 0; the worker sets it to the server's "E" text when a query is rejected and
	 * back to this generic text on any exception.
	 */
	private String toast_word = "抱歉,网络异常";
	private FlightMsg flightMsg;
	private boolean isSpecial = false;
	/**
	 * Index into flightMsg's cabin list that picks the cabin whose prices and code are sent; an
	 * index outside the list makes init_pis throw, which ends in the generic toast.
	 */
	private int position = 0;
	private String flight_reason;
	private String status = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibe_select_procuct);
		init();
		load_products();
	}

	private void load_products() {
		progressDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					init_pis();
					query_result = LoadData.getIBEDatas(
							"IBE_GetProductsList_Av2", pis);
					JSONObject query_obj = new JSONObject(query_result);
					String r = query_obj.getString("R");
					// A reply code "R" of 1 or more means "E" holds the product JSON array; any
					// lower value means "E" holds the message to show.
					if (Integer.valueOf(r) >= 1) {
						Gson gson = new Gson();
						Type productType = new TypeToken<List<IBEProduct>>() {
						}.getType();
						ibeProducts = gson.fromJson(query_obj.getString("E"),
								productType);
						// "T" and "C" belong to the whole reply, so every product gets the same
						// endorse text and the same stop string, rebuilt on each pass.
						for (IBEProduct ibeProduct : ibeProducts) {
							ibeProduct.setEndorse(query_obj.getString("T"));
							ibeProduct.setStatus(status);
							// 解析经停城市
							String pause = "";
							try {
								JSONArray pause_array = new JSONArray(
										query_obj.getString("C"));
								// Joins the "City" values of "C" with "、" and wraps them, so
								// cities A and B give "-经停A、B-"; if "C" is absent or not an array,
								// the catch leaves pause empty, which the handler reads as no
								// stop.
								for (int i = 0; i < pause_array.length(); i++) {
									JSONObject stop = pause_array.optJSONObject(i);
									if (i != pause_array.length() - 1) {
										pause = pause + stop.getString("City")
												+ "、";
									} else {
										pause = pause + stop.getString("City");
									}
								}
								pause = "-经停" + pause + "-";
							} catch (Exception e) {
								e.printStackTrace();
							}
							ibeProduct.setPause(pause);

						}
						adapter = new IBEProductAdapter(
								IBESelectProductActivity.this, ibeProducts,
								flightMsg, flight_reason);
						handler.sendEmptyMessage(1);
					} else {
						toast_word = query_obj.getString("E");
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast_word = "抱歉,网络异常";
					handler.sendEmptyMessage(0);
				}

			}
		}).start();
	}

	protected void init_pis() throws Exception {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		JSONObject item_obj = new JSONObject();
		if (isSpecial) {
			item_obj.put("iType", "1");
		} else {
			item_obj.put("iType", "0");
		}
		item_obj.put("iXprice", flightMsg.getCabin().get(position).getXP());
		item_obj.put("iMprice", flightMsg.getCabin().get(position).getMP());
		// A stop number other than "0" adds sFF, a flight number and date object put in as a
		// string and turned back into raw JSON by the replace chain below.
		if (!"0".equals(flightMsg.getStopnumber())) {
			JSONObject sff_obj = new JSONObject();
			sff_obj.put("sFlightNumber", flightMsg.getFlightNum());
			sff_obj.put("dtDate", flightMsg.getFDate());
			item_obj.put("sFF", sff_obj.toString());
		}
		item_obj.put("iAid", SysApplication.getInstance().getLogin_message()
				.getM_Aid());
		// Only logins of type "1" send their own ID as iMid; every other type sends "0".
		if ("1".equals(SysApplication.getInstance().getLogin_message()
				.getM_Type())) {
			item_obj.put("iMid", SysApplication.getInstance()
					.getLogin_message().getM_ID());
		} else {
			item_obj.put("iMid", "0");
		}
		item_obj.put("sEzm", flightMsg.getEzm());
		item_obj.put("sCabin", flightMsg.getCabin().get(position).getC());
		item_obj.put("dtDate", flightMsg.getFDate());

		pi = new PropertyInfo();
		pi.setName("_item");
		// Removes every backslash and the quotes around braces so sFF becomes a nested object:
		// "sFF":"{\"a\":1}" turns into "sFF":{"a":1}. Backslashes in any other value are removed
		// as well.
		String item_string = item_obj.toString().replace("\\", "")
				.replace("\"{", "{").replace("}\"", "}");
		pi.setValue(item_string);
		pis.add(pi);
		System.out.println("zzz------->" + item_string);
	}

	private void init() {
		status = getIntent().getStringExtra("status");
		flightMsg = (FlightMsg) getIntent().getSerializableExtra("flight_msg");
		flight_reason = getIntent().getStringExtra("flight_reason");
		isSpecial = getIntent().getBooleanExtra("isSpecial", false);
		position = getIntent().getIntExtra("position", 0);
		progressDialog = (ProgressDialog) UtilCollection.createLoadingDialog(
				IBESelectProductActivity.this, "正在读取机票产品，请稍后...");
		back = (ImageView) findViewById(R.id.back);
		mainpage = (ImageView) findViewById(R.id.mainpage);
		back.setOnClickListener(this);
		mainpage.setOnClickListener(this);
		depart_city = (TextView) findViewById(R.id.depart_city);
		depart_time = (TextView) findViewById(R.id.depart_time);
		depart_airport = (TextView) findViewById(R.id.depart_airport);
		pause_airport = (TextView) findViewById(R.id.pause_airport);
		arrive_city = (TextView) findViewById(R.id.arrive_city);
		arrive_time = (TextView) findViewById(R.id.arrive_time);
		arrive_airport = (TextView) findViewById(R.id.arrive_airport);
		flight_number = (TextView) findViewById(R.id.flight_number);
		plane_type = (TextView) findViewById(R.id.plane_type);
		depart_date = (TextView) findViewById(R.id.depart_date);
		String depart_tower = "";
		String arrive_tower = "";
		// Term holds two terminals split by a space, so "T1 T2" gives T1 for departure and T2 for
		// arrival; a single token leaves the arrival terminal empty.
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
		arrive_airport.setText(flightMsg.getTName() + arrive_tower);
		flight_number.setText(flightMsg.getEzmName() + flightMsg.getFlightNum());
		plane_type.setText(flightMsg.getPlan() + "(" + flightMsg.getPlanName()
				+ ")");
		depart_date.setText(flightMsg.getFDate());
		listview = (ListView) findViewById(R.id.listview);
		// Built on the main thread in onCreate, so messages posted by the worker are handled
		// there, and the list view is touched only from here.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				progressDialog.dismiss();
				super.handleMessage(msg);
				switch (msg.what) {
				case 0: {
					UtilCollection.show_toast(IBESelectProductActivity.this,
							toast_word);
				}
					break;
				case 1: {
					// All products share one stop string, so the first one decides whether the
					// stop row is shown.
					if (ibeProducts.size() > 0
							&& !"".equals(ibeProducts.get(0).getPause())) {
						pause_airport.setVisibility(View.VISIBLE);
						pause_airport.setText(ibeProducts.get(0).getPause());
					}
					listview.setAdapter(adapter);
				}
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
		case R.id.mainpage: {
			Intent mainpage_intent = new Intent(IBESelectProductActivity.this,
					MainFragmentActivity.class);
			// If the main screen is already in the back stack, the activities above it, this one
			// included, are closed instead of a new copy being stacked.
			mainpage_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
		}
			break;
		}

	}

}
