/*
 * Android screen for filing a new outing request or editing an existing one, then sending it to a
 * SOAP service. onCreate calls init to bind the views, fill the date and times, and set up a
 * main-thread Handler; add_listener then routes clicks through onClick. If no approver is cached
 * in Constant, jsonStart fetches the approver list on a worker thread and posts message 2 to pick
 * one. Submitting posts message 3, which validates, builds the request with init_pis and query,
 * and calls json on a worker thread. Worker threads store the reply in toast, toastR or listMap
 * before messaging the Handler, which reads them on the main thread.
 */
package com.jaldavan.activities;

import android.app.Activity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 外出申请界面
 */

public class ChailvWaichuApplyActivity extends Activity implements View.OnClickListener {

	/**
	 * select_agree shows the chosen approver's name; depart_time and arrive_time hold "HH:mm"
	 * strings that query sends as they are shown.
	 */
	private TextView select_agree, title, depart_time, arrive_time;

	private EditText reason;

	private LinearLayout select_agree_layout;

	private ImageView back;

	private Button yes;

	private ProgressDialog pdialog;

	/**
	 * Handler message codes: 1 is the submit reply, 2 means the approver list was loaded, 3 is a
	 * submit request from the button, and 4 is a network failure.
	 */
	private Handler handler;

	private PropertyInfo pi;

	private List<PropertyInfo> pis;

	/**
	 * toast and toastR hold the server's "E" and "R" fields. appname and ID are the selected
	 * approver; both must be non-empty before submitting.
	 */
	private String toast = "", toastR = "", appname = "", ID = "";

	/**
	 * Passed to the server as _type; it comes from the launching intent.
	 */
	private String type = "0";

	/**
	 * "0" selects new-request mode; any other value loads an existing record for editing.
	 */
	private String type2 = "0";

	/**
	 * Stays "0" for a new request; in edit mode it takes the record id from the intent and is sent
	 * as Go_ID.
	 */
	private String Go_ID = "0";

	/**
	 * Holds only _aid for the approver-list call; it is separate from pis, which carries the
	 * submit request.
	 */
	private List<PropertyInfo> pis2 = new ArrayList<PropertyInfo>();

	/**
	 * Approver rows parsed from the server; each row is read by its "Department", "Name" and "ID"
	 * keys.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

	private Map<String, Object> map = new HashMap<String, Object>();

	private TextView depart_day;

	private Calendar calendar = Calendar.getInstance();
	/**
	 * Starting hour and minute for both time pickers, taken from the current time or from the
	 * record's start time.
	 */
	private int mHour, mMinute;
	/**
	 * Static, so the chosen date is shared by every instance of this screen.
	 */
	static String data1 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		SysApplication.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.waichu_apply);

		init();

		add_listener();
	}

	private void init() {

		pdialog = new ProgressDialog(this);

		pdialog.setTitle("提示");

		pdialog.setMessage("正在提交 申请，请等待...");

		back = (ImageView) findViewById(R.id.back);

		yes = (Button) findViewById(R.id.yes);

		depart_day = (TextView) findViewById(R.id.depart_day);

		select_agree = (TextView) findViewById(R.id.select_agree);

		title = (TextView) findViewById(R.id.title);

		depart_time = (TextView) findViewById(R.id.depart_time);

		arrive_time = (TextView) findViewById(R.id.arrive_time);

		reason = (EditText) findViewById(R.id.reason);

		select_agree_layout = (LinearLayout) findViewById(R.id.select_agree_layout);

		// The launching intent must supply "type" and "type2"; a new request needs type2 equal to
		// "0".
		Intent intent = getIntent();

		type = intent.getStringExtra("type");

		type2 = intent.getStringExtra("type2");

		try {

			// The approver is cached in Constant after the first lookup, so the network fetch runs
			// only while that cache is empty.
			if ("".equals(Constant.shenpi_man)) {

				jsonStart();
			} else {

				appname = Constant.shenpi_man;

				select_agree.setText(Constant.shenpi_man);

				ID = Constant.shenpi_man_ID;
			}

		} catch (Exception e1) {

			e1.printStackTrace();
		}

		if ("0".equals(type2)) {

			title.setText("外出申请");

			data1 = UtilCollection.default_add_get_today_date(0);

			depart_day.setText(data1);

			calendar.get(Calendar.HOUR_OF_DAY);

			calendar.get(Calendar.MINUTE);

			calendar.get(Calendar.SECOND);

			depart_time.setText(UtilCollection.get_format_date("HH:mm", new Date()));

			arrive_time.setText(UtilCollection.get_format_date("HH:mm", new Date()));

			// Both pickers open at the current time, split from "HH:mm"; for example, "14:07"
			// gives mHour 14 and mMinute 7.
			mMinute = Integer.parseInt(UtilCollection.get_format_date("HH:mm", new Date()).split(":")[1]);

			mHour = Integer.parseInt(UtilCollection.get_format_date("HH:mm", new Date()).split(":")[0]);

		} else {

			title.setText("外出申请修改");

			Go_ID = intent.getStringExtra("Go_ID");

			// Edit mode reads the record previously stored in Constant.chuchai_list_details under
			// the keys Go_Date, Go_Stime, Go_Etime and Go_Content.
			map = Constant.chuchai_list_details;

			depart_day.setText(map.get("Go_Date").toString());

			try {

				depart_time.setText(map.get("Go_Stime").toString());

				arrive_time.setText(map.get("Go_Etime").toString());

				mMinute = Integer.parseInt(map.get("Go_Stime").toString().split(":")[1]);

				mHour = Integer.parseInt(map.get("Go_Stime").toString().split(":")[0]);

			} catch (Exception e) {

				e.printStackTrace();
			}

			reason.setText(map.get("Go_Content").toString());

		}

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				switch (msg.what) {

				case 1:

					dismiss();

					// Shows the server's "E" text and closes the screen unless "R" is "0".
					Toast.makeText(ChailvWaichuApplyActivity.this, toast, Toast.LENGTH_LONG).show();

					if (!"0".equals(toastR)) {

						finish();
					}

					break;

				// Each row whose department matches the logged-in user's overwrites the previous
				// choice, so the last match wins. It is also cached in Constant for later
				// openings.
				case 2:

					dismiss();

					for (int i = 0; i < listMap.size(); i++) {

						if (listMap.get(i).get("Department").toString().equals(SysApplication.getInstance().getLogin_message().getM_Department())) {

							appname = listMap.get(i).get("Name").toString();

							select_agree.setText(listMap.get(i).get("Name").toString());

							ID = listMap.get(i).get("ID").toString();

							Constant.shenpi_man = listMap.get(i).get("Name").toString();

							Constant.shenpi_man_ID = listMap.get(i).get("ID").toString();
						}
					}

					break;

				// Checks run before the progress dialog is shown, so the early returns have no
				// dialog to dismiss.
				case 3:

					if ("".equals(ID) || "".equals(appname)) {

						Toast.makeText(ChailvWaichuApplyActivity.this, "请选择审批人", Toast.LENGTH_LONG).show();

						return;
					}

					// The ":00" suffix fits the "HH:mm:ss" pattern. An end time equal to or before
					// the start blocks submission.
					if (!compare_time(depart_time.getText().toString().trim() + ":00", arrive_time.getText().toString().trim() + ":00")) {

						Toast.makeText(ChailvWaichuApplyActivity.this, "请选择正确选择时间", Toast.LENGTH_LONG).show();

						return;
					}

					try {

						pdialog.show();

						json(type);

					} catch (Exception e) {

						e.printStackTrace();

						dismiss();
					}

					break;

				case 4:

					dismiss();

					Toast.makeText(ChailvWaichuApplyActivity.this, "网络异常", Toast.LENGTH_LONG).show();

					break;

				}
			}

		};

	}

	/**
	 * Returns true only when the end is strictly after the start: "09:00:00" and "09:30:00" give
	 * 1800 seconds, so true; equal times give 0, so false. Unparseable input also returns false.
	 */
	private boolean compare_time(String beginStr, String endStr) {

		boolean bool = false;

		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

		Date begin;

		try {

			begin = df.parse(beginStr);

			Date end = df.parse(endStr);

			long between = (end.getTime() - begin.getTime()) / 1000;

			if (between > 0) {

				bool = true;
			}

		} catch (ParseException e) {

			e.printStackTrace();
		}

		return bool;
	}

	/**
	 * Checks isShowing first so a second dismiss from another path has no effect.
	 */
	private void dismiss() {

		if (pdialog.isShowing()) {

			pdialog.dismiss();
		}
	}

	/**
	 * Shows the progress dialog, which the Handler dismisses after message 2 or 4, or the posted
	 * error Runnable dismisses.
	 */
	private void jsonStart() throws Exception {

		pdialog.show();

		PropertyInfo pi = new PropertyInfo();

		pi.setName("_aid");

		pi.setValue(SysApplication.getInstance().getLogin_message().getM_Aid());

		pis2.add(pi);

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					String result = LoadData.getDatas("Fanj_Apper_List", pis2);

					JSONObject json = new JSONObject(result);

					// An "R" of "0" means failure, and "E" carries the message to show. Otherwise
					// "E" holds the approver list as JSON.
					if ("0".equals(json.getString("R").toString())) {

						toast = json.getString("E").toString();

						final String err = toast;

						handler.post(new Runnable() {

							@Override
							public void run() {

								dismiss();

								Toast.makeText(ChailvWaichuApplyActivity.this, err, Toast.LENGTH_LONG).show();
							}
						});
					} else {

						listMap = JsonUtil.jsonListMap(json.getString("E").toString());

						Log.i("result选择审批人", result);

						handler.sendEmptyMessage(2);

					}

				} catch (Exception e) {

					e.printStackTrace();

					handler.sendEmptyMessage(4);

				}
			}
		}).start();
	}

	/**
	 * Builds pis on the calling main thread, because query reads the views, and then runs only the
	 * network call on a worker thread.
	 */
	private void json(final String type) throws Exception {

		init_pis(type);

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					String result = LoadData.getDatas("Fanj_MerGoEdit", pis);

					JSONObject json = new JSONObject(result);

					// Both fields are set before message 1 is sent, so the Handler sees this
					// reply's values.
					toast = json.getString("E").toString();

					toastR = json.getString("R").toString();

					System.out.println("toast=" + toast);

					System.out.println("result=" + result);

					handler.sendEmptyMessage(1);

				} catch (Exception e) {

					handler.sendEmptyMessage(4);

					e.printStackTrace();

					dismiss();
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Request code 4 returns from the approver picker started in onClick; request code 2
		// returns from the calendar.
		if (requestCode == 4 && data != null) {

			appname = data.getStringExtra("name");

			ID = data.getStringExtra("ID");

			select_agree.setText(appname);

			return;
		}

		// 返回日期
		if (requestCode == 2 && data != null) {

			// The calendar screen returns the picked date under the "date" extra.
			data1 = data.getExtras().getString("date");

			depart_day.setText(data1);
		}
	}

	/**
	 * Makes a fresh list on each submit so repeated taps don't stack duplicate properties. Sends
	 * _aid, _mid, _type and _query in that order.
	 */
	private void init_pis(String type) {

		pis = null;

		pis = new ArrayList<PropertyInfo>();

		pi("_aid", SysApplication.getInstance().getLogin_message().getM_Aid());

		pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());

		pi("_type", type);

		pi("_query", query());

		Log.i("_aid>>>", SysApplication.getInstance().getLogin_message().getM_Aid());

		Log.i("_mid>>>", SysApplication.getInstance().getLogin_message().getM_ID());

		Log.i("type>>>", type);

		Log.i("query()>>>", query());

	}

	/**
	 * Builds a single-quoted, JSON-like object string from the login details, the current view
	 * contents and the selected approver. It is sent as the _query property.
	 */
	private String query() {

		return new StringBuilder("{").append("'Go_ID':'").append(Go_ID).append("',").append("'Go_Aid':'").append(SysApplication.getInstance().getLogin_message().getM_Aid()).append("',").append("'Go_Aname':'")

		.append(SysApplication.getInstance().getLogin_message().getM_ComName()).append("',").append("'Go_Mid':'").append(SysApplication.getInstance().getLogin_message().getM_ID()).append("',")

		.append("'Go_Mname':'").append(SysApplication.getInstance().getLogin_message().getM_RealName()).append("',").append("'Go_Date':'").append(depart_day.getText().toString()).append("',")

		.append("'Go_Stime':'").append(depart_time.getText().toString()).append("',").append("'Go_Etime':'").append(arrive_time.getText().toString()).append("',").append("'Go_Content':'")

		.append(esc(reason.getText().toString())).append("',").append("'Go_AuditID':'").append(ID).append("',").append("'Go_AuditName':'").append(appname).append("'}").toString();
	}

	private String esc(String s) {

		// Escapes backslashes before quotes, so the backslashes added for quotes are not doubled;
		// for example, it's becomes it\'s.
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Adds one named property to pis; init_pis must have created the list first.
	 */
	private void pi(String name, Object value) {

		pi = new PropertyInfo();

		pi.setName(name);

		pi.setValue(value);

		pis.add(pi);
	}

	private void add_listener() {

		back.setOnClickListener(this);

		yes.setOnClickListener(this);

		select_agree_layout.setOnClickListener(this);

		depart_time.setOnClickListener(this);

		arrive_time.setOnClickListener(this);

		depart_day.setOnClickListener(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Reacts on key-down only. Like the back button, it sets Constant.chaichai_list_type to 7
		// before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {

			Constant.chaichai_list_type = 7;

			finish();

			return true;

		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Id 0 edits the start time and id 1 the end time. Android keeps each dialog after it is first
	 * created, so mHour and mMinute only set its initial time.
	 */
	protected Dialog onCreateDialog(int id) {

		switch (id) {

		case 0:

			return new TimePickerDialog(this, mTimeSetListenerStart, mHour, mMinute, true);

		case 1:

			return new TimePickerDialog(this, mTimeSetListenerEnd, mHour, mMinute, true);
		}
		return null;
	}

	private TimePickerDialog.OnTimeSetListener mTimeSetListenerStart = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			String sHour, sMinute;

			// Pads to two digits, so 9 and 5 become "09:05" and match the "HH:mm" form that
			// compare_time and query expect.
			if (hourOfDay < 10) {

				sHour = "0" + hourOfDay;

			} else {

				sHour = hourOfDay + "";
			}

			if (minute < 10) {

				sMinute = "0" + minute;

			} else {

				sMinute = minute + "";
			}

			depart_time.setText(sHour + ":" + sMinute);

		}
	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			String sHour, sMinute;

			if (hourOfDay < 10) {

				sHour = "0" + hourOfDay;

			} else {

				sHour = hourOfDay + "";
			}

			if (minute < 10) {

				sMinute = "0" + minute;

			} else {

				sMinute = minute + "";
			}

			// the end time must lie after the start time
			if (!compare_time(depart_time.getText().toString().trim() + ":00", sHour + ":" + sMinute + ":00")) {

				// The rejected end time is dropped and arrive_time keeps its earlier value.
				Toast.makeText(ChailvWaichuApplyActivity.this, "请选择正确选择时间", Toast.LENGTH_SHORT).show();

			} else {

				arrive_time.setText(sHour + ":" + sMinute);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Constant.chaichai_list_type = 7;
			finish();
			break;

		case R.id.yes:
			handler.sendEmptyMessage(3);
			break;

		// Opens the approver picker in mode "4"; the choice comes back through onActivityResult
		// with request code 4.
		case R.id.select_agree_layout:

			Intent intent = new Intent(ChailvWaichuApplyActivity.this, ChailvManagementAlterAddActivity.class);

			intent.putExtra("Tra_Aid", SysApplication.getInstance().getLogin_message().getM_Aid());

			intent.putExtra("type", "4");

			startActivityForResult(intent, 4);

			break;

		// Opens the calendar in mode "15", and the date returns with request code 2.
		case R.id.depart_day:
			Intent depart_day_Intent = new Intent(ChailvWaichuApplyActivity.this, CalendarSelectActivity.class);
			depart_day_Intent.putExtra("type", "15");
			startActivityForResult(depart_day_Intent, 2);
			break;

		case R.id.depart_time:
			showDialog(0);
			break;

		case R.id.arrive_time:
			showDialog(1);
			break;

		}
	}
}
