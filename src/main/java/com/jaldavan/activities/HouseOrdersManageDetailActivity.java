/*
 * Shows the details of one hotel order. onCreate sets up the views and reads the order id and
 * breakfast code from the launching Intent. A background thread then sends that id, with the
 * logged-in member's type and id, to the TH_HotelOrderInfo service. The thread parses the JSON
 * reply into map and signals the main-thread handler with message 1 (order found), 2 (no order) or
 * 3 (empty reply or error). For each of those three messages the handler fills the views or shows
 * a toast, then closes the progress dialog opened in init.
 */
package com.jaldavan.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 注释：住宿信息订单详细信息页
 */
public class HouseOrdersManageDetailActivity extends Activity implements
		View.OnClickListener {

	private ImageView back;

	/**
	 * Order fields from the reply's E object; the worker thread writes it before sending message
	 * 1, and only case 1 of the handler reads it.
	 */
	private Map<String, Object> map;

	private TextView order_number;
	private TextView name;
	private TextView room_type;
	private TextView bed_type;
	private TextView in_time;
	private TextView out_time;
	private TextView room_count;
	private TextView check_in_name;
	private TextView linkman;
	private TextView linkman_phone;
	private TextView arrive_time;
	private TextView total_prices;
	private TextView invoice;
	private TextView order_status;

	private TextView booking_time;
	private TextView address;
	private TextView pay_type;
	private TextView other_requirements;

	private ProgressDialog pdialog;

	private String Ho_ID;
	/**
	 * Overwritten in init by the Intent extra, which is null when the extra is absent; 0, 1 and 2
	 * choose the room-name suffix, and any other value, null included, falls back to 无早.
	 */
	private String Ho_Breakfast = "0";

	/**
	 * Order state labels indexed by the numeric Ho_Type, so a Ho_Type of 1 shows 已确认 and 2 shows
	 * 取消.
	 */
	private String[] status = { "处理中", "已确认", "取消", "无房", "测试" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_orders_manage_detail);
		init();
		add_listener();
		// The order matters: init must run first so that pdialog, Ho_ID and the views exist before
		// the request and the handler use them.
		Json();
	}

	private void init() {

		pdialog = new ProgressDialog(HouseOrdersManageDetailActivity.this);
		pdialog.setMessage("正在加载该订单");
		// The dialog stays up until the handler processes message 1, 2 or 3.
		pdialog.show();

		back = (ImageView) findViewById(R.id.back);

		order_number = (TextView) findViewById(R.id.order_number);
		name = (TextView) findViewById(R.id.name);
		room_type = (TextView) findViewById(R.id.room_type);
		bed_type = (TextView) findViewById(R.id.bed_type);
		in_time = (TextView) findViewById(R.id.in_time);
		out_time = (TextView) findViewById(R.id.out_time);
		room_count = (TextView) findViewById(R.id.room_count);
		check_in_name = (TextView) findViewById(R.id.check_in_name);
		linkman = (TextView) findViewById(R.id.linkman);
		linkman_phone = (TextView) findViewById(R.id.linkman_phone);
		arrive_time = (TextView) findViewById(R.id.arrive_time);
		total_prices = (TextView) findViewById(R.id.total_prices);
		invoice = (TextView) findViewById(R.id.invoice);
		order_status = (TextView) findViewById(R.id.order_status);

		booking_time = (TextView) findViewById(R.id.booking_time);
		address = (TextView) findViewById(R.id.address);
		pay_type = (TextView) findViewById(R.id.pay_type);
		other_requirements = (TextView) findViewById(R.id.other_requirements);

		Intent intent = getIntent();
		Ho_ID = intent.getStringExtra("Ho_ID");
		Ho_Breakfast = intent.getStringExtra("Ho_Breakfast");
	}

	private void add_listener() {
		back.setOnClickListener(this);
	}

	/**
	 * Wraps json() so that an exception while building the request parameters is printed instead
	 * of ending onCreate.
	 */
	private void Json() {

		try {
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void json() throws Exception {

		// Parameters are built on the main thread before the worker starts, so the worker only
		// reads pis.
		init_pis();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = LoadData.getDatasHouse("TH_HotelOrderInfo",
							pis);

					// A null or empty reply is treated like a network failure and gives message 3.
					if (result == null || "".equals(result)) {
						handler.sendEmptyMessage(3);
						return;
					}

					JSONObject jsonObject = new JSONObject(result);

					System.out.println("详情。resultresultresult>>>" + result);

					// R is parsed as an integer: above zero means the order exists and its fields
					// are in E, while zero or below shows the no-data toast; a non-numeric R
					// throws and ends in message 3.
					if (Integer.parseInt(jsonObject.getString("R").toString()) > 0) {

						JSONObject data = jsonObject.optJSONObject("E");
						map = JsonUtil.jsonMap(data.toString());
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}

				} catch (Exception e) {
					pdialog.dismiss();
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		}).start();

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {

					order_number.setText(map.get("Ho_ID").toString());
					// Hotel names containing a full-width opening parenthesis are cut before it,
					// so X（Y） shows as X.
					if (map.get("Ho_HotelName").toString().contains("（")) {
						name.setText(map.get("Ho_HotelName").toString().split(
								"\\（")[0]);
					} else {
						name.setText(map.get("Ho_HotelName").toString());
					}
					if ("0".equals(Ho_Breakfast)) {
						room_type.setText(map.get("Ho_RoomName").toString()
								+ "（无早）");
					} else if ("1".equals(Ho_Breakfast)) {
						room_type.setText(map.get("Ho_RoomName").toString()
								+ "（单早）");
					} else if ("2".equals(Ho_Breakfast)) {
						room_type.setText(map.get("Ho_RoomName").toString()
								+ "（双早）");
					} else {
						room_type.setText(map.get("Ho_RoomName").toString()
								+ "（无早）");
					}

					bed_type.setText(map.get("Ho_BedType").toString());
					// Dates keep only the text before the first space, which drops any time of
					// day.
					in_time.setText(map.get("Ho_InDate").toString().split(" ")[0]);
					out_time.setText(map.get("Ho_OutDate").toString().split(
							" ")[0]);
					room_count.setText(map.get("Ho_RoomCount").toString());
					check_in_name.setText(map.get("Ho_Persons").toString());

					linkman.setText(map.get("Ho_Contacter").toString());
					linkman_phone.setText(map.get("Ho_Mobile").toString());
					arrive_time.setText(map.get("Ho_ArriveTime").toString());
					total_prices.setText("￥" + map.get("Ho_PayPrice").toString());

					// A field whose text is the word null is shown as blank rather than printed.
					address.setText("null".equals(map.get("Ho_Address")
							.toString()) ? "" : map.get("Ho_Address")
							.toString());
					booking_time.setText(map.get("Ho_AddTime").toString());
					pay_type.setText(map.get("Ho_PayTypeName").toString());
					pay_type.setText("null".equals(map.get("Ho_PayTypeName")
							.toString()) ? "" : map.get("Ho_PayTypeName")
							.toString());
					other_requirements.setText("null".equals(map.get("Ho_Content").toString())?"":map.get("Ho_Content").toString());

					// An empty invoice title hides the invoice row instead of showing an empty
					// line.
					if ("".equals(map.get("Ho_Piao_Taitou").toString())) {
						invoice.setVisibility(View.GONE);
					} else {
						invoice.setText(map.get("Ho_Piao_Taitou").toString());
					}

					// Ho_Type
					orderStatus();

					pdialog.dismiss();
				} catch (Exception e) {
					// A missing key makes toString throw, and the catch still closes the dialog so
					// the screen is not left blocked.
					e.printStackTrace();
					pdialog.dismiss();
				}
				break;
			case 2:
				Toast.makeText(HouseOrdersManageDetailActivity.this, "对不起，没有数据",
						Toast.LENGTH_LONG).show();
				pdialog.dismiss();
				break;
			case 3:
				Toast.makeText(HouseOrdersManageDetailActivity.this, "对不起，网络异常",
						Toast.LENGTH_LONG).show();
				pdialog.dismiss();
				break;
			// 提示信息
			case 5:
				UtilCollection.show_toast(HouseOrdersManageDetailActivity.this,
						toast_word);
				break;
			}
		}

		// Ho_Type 有值时作为 status 的下标显示订单状态
		private void orderStatus() {
			// When Ho_Type is empty or null, the status view keeps whatever the layout shows.
			if (!"".equals(map.get("Ho_Type").toString())
					&& !"null".equals(map.get("Ho_Type").toString())) {

				int Ord_State = Integer.parseInt(map.get("Ho_Type").toString());
				order_status.setText(status[Ord_State]);
			}
		}
	};

	/**
	 * Request parameter names, used by init_pis in this order: member type, member id, order id.
	 */
	private String[] col1 = { "_mtype", "_mid", "_orderid" };

	private PropertyInfo pi;
	private List<PropertyInfo> pis;

	// 初始化网络请求过程中传递参数
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	private void init_pis() {
		// A new list on each call keeps repeated requests from piling up parameters.
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi(col1[0], SysApplication.getInstance().getLogin_message()
				.getM_Type());
		pi(col1[1], SysApplication.getInstance().getLogin_message().getM_ID());
		pi(col1[2], Ho_ID);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = true;
		// This reacts on key down. It sets the same type_order_more
		// value as the back button before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			// Same value the back button sets in onClick, so both ways of leaving set the same
			// flag.
			Constant.type_order_more = 7;
			finish();
			return true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

	private String toast_word = "";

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
