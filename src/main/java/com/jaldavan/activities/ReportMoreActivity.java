/*
 * Collects filters for an order report (start date, end date, order number and order status) and
 * hands them back to the calling activity. Dates are picked in CalendarSelectActivity and come
 * back through onActivityResult. The status is picked from an OptionsPopupWindow that posts the
 * choice to a Handler. View setup waits for the first window-focus change, when the status layout
 * has been measured and its width can size the popup. The select button returns the filters as
 * extras under result code 3.
 */
package com.jaldavan.activities;

import android.app.Activity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.widget.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportMoreActivity extends Activity implements View.OnClickListener {
	SimpleAdapter adapter;
	List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private ImageView back;
	private Button select;
	EditText order_number, order_number_id;
	TextView start_time, end_time, order_status;
	private boolean flag = false;
	RelativeLayout order_status_layout;
	private OptionsPopupWindow order_status_popupWindow;
	private ArrayList<String> order_status_datas = new ArrayList<String>();
	private int order_status_width;
	private Handler handler;
	private ImageView home;
	/**
	 * An entry's position minus one is the status code orderStatus() returns. For example, the
	 * entry at index 3 gives "2".
	 */
	String[] status = { "无限制", "待付款", "已付款", "已出票", "送票中", "已完成", "退票中", "已退票", "改签中", "已改签", "交易关闭" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_select);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// flag becomes true on the first pass, so init() runs only on the first focus change.
		// add_listener() runs on every focus change.
		while (!flag) {
			init();
			flag = true;
		}
		add_listener();
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		select = (Button) findViewById(R.id.select);
		order_status_layout = (RelativeLayout) findViewById(R.id.order_status_layout);
		order_number = (EditText) findViewById(R.id.order_number);
		start_time = (TextView) findViewById(R.id.start_time);

		end_time = (TextView) findViewById(R.id.end_time);
		order_status = (TextView) findViewById(R.id.order_status);

		start_time.setText(UtilCollection.default_get_today_date());
		end_time.setText(UtilCollection.get_today_date());
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				switch (msg.what) {
				case 1:
					// parent_id and selIndex come from the message's bundle. The choice is applied
					// only when parent_id is the status layout's id.
					int parent_id1 = data.getInt("parent_id");
					int selIndex = data.getInt("selIndex");
					// 选择来自订单状态弹出框时，显示选中的状态并关闭弹出框
					if (parent_id1 == order_status_layout.getId()) {
						order_status.setText(order_status_datas.get(selIndex));
						order_status_popupWindow.dismiss();
					}
					break;
				}
			}
		};
		init_popupwindow();
	}

	private void add_listener() {
		back.setOnClickListener(this);
		select.setOnClickListener(this);
		start_time.setOnClickListener(this);
		end_time.setOnClickListener(this);
		order_status_layout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 sets the start date and request 2 sets the end date, each from the "date"
		// extra. A result with no data is ignored.
		if (requestCode == 1 && data != null) {
			start_time.setText(data.getExtras().getString("date"));
		} else if (requestCode == 2 && data != null) {
			end_time.setText(data.getExtras().getString("date"));
		}
	}

	private void init_popupwindow() {
		// 订单状态弹出框数据源
		init_datas();
		// Read here, after the window has focus, because a view's width is 0 until it has been
		// laid out.
		order_status_width = order_status_layout.getWidth();// 得到订单状态这个Layout的宽度
		order_status_popupWindow = new OptionsPopupWindow(this, order_status_datas, handler, order_status_width,
				order_status_layout.getId());
	}

	/**
	 * Each of the four options also appears in status, so orderStatus() maps them to "-1", "2",
	 * "3" and "4".
	 */
	private void init_datas() {
		order_status_datas.clear();
		order_status_datas.add("无限制");
		order_status_datas.add("已出票");
		order_status_datas.add("送票中");
		order_status_datas.add("已完成");
	}

	/**
	 * Returns "" when the shown status text matches no entry in status.
	 */
	private String orderStatus() {
		String string = "";
		for (int i = 0; i < status.length; i++) {
			if (status[i].equals(order_status.getText().toString())) {
				string = Integer.toString(i - 1);
			}
		}
		return string;
	}

	private void popupWindwShowing(View v, PopupWindow mPopupWindow) {
		mPopupWindow.showAsDropDown(v, 0, 1);// 设置menu相对于v的X轴Y轴偏移
	}

	private String querys() {
		String condition = "{" + "'begintime':" + "'" + start_time.getText().toString() + "'" + "," + "'endtime':" + "'"
				+ end_time.getText().toString() + "'" + "," + "'oID':" + "'" + order_number.getText().toString() + "'"
				+ "," + "'ostate':" + "'" + orderStatus() + "'" + "}";
		System.err.println("condition,,,,,,,,,>>>" + condition.toString());
		return condition;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Constant.type_order_more = 7;
			finish();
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

		case R.id.select:
			Intent intent = new Intent(ReportMoreActivity.this, ReportActivity.class);
			intent.putExtra("start_time", start_time.getText().toString());
			intent.putExtra("end_time", end_time.getText().toString());
			intent.putExtra("order_status", orderStatus());
			intent.putExtra("order_number", order_number.getText().toString());
			// The caller receives the dates, the status code and the order number as extras under
			// result code 3.
			setResult(3, intent);
			finish();
			break;

		case R.id.start_time:
			Intent start_intent = new Intent(ReportMoreActivity.this, CalendarSelectActivity.class);
			start_intent.putExtra("type", "5");
			startActivityForResult(start_intent, 1);
			break;

		case R.id.end_time:
			Intent end_intent = new Intent(ReportMoreActivity.this, CalendarSelectActivity.class);
			end_intent.putExtra("type", "6");
			startActivityForResult(end_intent, 2);
			break;

		case R.id.order_status_layout:
			// Only after init() has built the popup window.
			if (flag) {
				popupWindwShowing(order_status_layout, order_status_popupWindow);
			}
			break;

		default:
			break;
		}
	}

}
