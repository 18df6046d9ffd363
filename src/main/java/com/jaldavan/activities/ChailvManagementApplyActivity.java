/*
 * Runs the create-or-edit form for a business-trip application and sends it to the
 * "Fanj_MerCusBusTripEdit" web-service method. Constant.chaichai_apply_type picks the mode in
 * init: "0" starts a fresh form with default dates and an approver (fetched from "Fanj_Apper_List"
 * when none is cached), and any other value fills the form from Constant.chuchai_list_details.
 * Background threads only do the network calls; they store results in shared fields (toast,
 * listMap) and post codes 1 to 4 to handler, which updates the UI on the main thread. Pickers
 * return through onActivityResult by request code, flight picks return through onNewIntent as
 * pipe-delimited strings wrapped in JSON, and speech results go to the field chosen by flag.
 */
package com.jaldavan.activities;

import android.app.Activity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jaldavan.adapters.PopChailvApplyAdapter;
import com.jaldavan.domain.FlightMsg;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonParser;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.utils.VoiceUtil;
import com.iflytek.cloud.speech.DataDownloader;
import com.iflytek.cloud.speech.DataUploader;
import com.iflytek.cloud.speech.RecognizerListener;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * One onClick switch handles every click that add_listener registers with this activity; the two
 * toggle buttons use their own inline listeners.
 */
public class ChailvManagementApplyActivity extends Activity implements View.OnClickListener {
	private ImageView back;// 返回
	private Button yes;// 确定
	private EditText depart_city;// 出发城市
	private EditText arrive_city;// 到达城市
	/**
	 * Unlike the other views this field is static, so all instances share it and each init call
	 * replaces it with the newest layout's view.
	 */
	static TextView depart_day;// 出发时间
	private TextView depart_time;// 出发时间
	private TextView arrive_day;// 到达时间
	private TextView arrive_time;// 到达时间
	private TextView select_agree;// 选择审批人
	private EditText details_addr;// 详细地址
	private EditText reason;// 出差理由
	private EditText go_reason;// 去程理由
	private EditText back_reason;// 返程理由
	private Handler handler;
	private TextView title;
	/**
	 * Written by the background threads in jsonStart and json before they post a message; handler
	 * cases 1 and 3 read it on the main thread.
	 */
	private String toast = "";
	private PropertyInfo pi;
	/**
	 * pis is rebuilt by init_pis on every submit; pis2 holds the single _aid parameter for the
	 * approver-list request.
	 */
	private List<PropertyInfo> pis, pis2 = new ArrayList<PropertyInfo>();
	/**
	 * Approver rows from the server; handler case 2 reads the Department, Name and ID keys of each
	 * row.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private String appname = "";
	private String ID = "";
	/**
	 * Sent to the server as _type by json; type2 below is the value init compares with "0" to
	 * choose between new and edit.
	 */
	private String type = Constant.chaichai_apply_type_parameter;// 新建还是修改
	private String type2 = Constant.chaichai_apply_type;// 新建还是修改
	/**
	 * "0" for a new application; edit mode takes Constant.Bust_ID. query embeds it as Bust_ID.
	 */
	private String Bust_ID = "0";// 出差ID

	/**
	 * In edit mode this is the record being edited; init reads the field values and the start and
	 * end times from it.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private LinearLayout select_agree_layout;// 选择审批人单击区域
	/**
	 * Departure and arrival dates as shown on screen; onActivityResult recomputes data2 whenever
	 * data1 changes.
	 */
	static String data1 = "";
	static String data2 = "";

	/**
	 * JSON text of the chosen outbound flight; "" or "{}" means none. init_pis sends it only while
	 * the plane option and the outbound toggle are both on.
	 */
	private String _go_flight_value = "";// 去程信息
	private String _back_flight_value = "";// 返程信息

	private LinearLayout plane_or_train_layout;// 飞机 or 火车开关
	private RadioButton plane, train, qita;// 飞机 、 火车 、 其它

	private LinearLayout chailv_apply_flight_layout, chailv_apply_flight_layout_go, chailv_apply_flight_layout2,
			chailv_apply_flight_layout_back;// 差旅去程返程布局
	private ToggleButton toggleButtonGo, toggleButtonBack;// 去程 、 返程开关
	private LinearLayout chailv_apply_select_flight, chailv_apply_select_flight2;// 选择航班布局
	private LinearLayout chailv_apply_flight_msg, chailv_apply_flight_msg_back;// 去程机票信息布局 , 返程机票信息布局

	// 去程信息
	private TextView go_depart_airplane_number;// 出发航班的航班号
	private TextView go_time;// 去程日期
	private TextView go_depart_time, go_arrive_time;// 出发时间 、到达时间
	private TextView go_depart_airport, go_arrive_airport;// 出发机场、到达机场
	private TextView go_discount;// 折扣
	private TextView go_pay_price;// 价格
	private TextView go_cabin_type;// 舱位

	// 返程信息
	private TextView back_depart_airplane_number;// 出发航班的航班号
	private TextView back_time;// 返程日期
	private TextView back_depart_time, back_arrive_time;// 出发时间 、到达时间
	private TextView back_depart_airport, back_arrive_airport;// 出发机场、到达机场
	private TextView back_discount;// 折扣
	private TextView back_pay_price;// 价格
	private TextView back_cabin_type;// 舱位

	private PopupWindow popupWindow;
	private ProgressDialog pdialog;
	/**
	 * Choices for the "other" transport popup; Bust_TripType turns the chosen label back into a
	 * numeric code, and its code order differs from this array's order.
	 */
	private String[] pop_data = new String[] { "汽车", "轮船", "出租车", "公交车", "自助交通工具", "其它" };
	private PopChailvApplyAdapter popAdapter;

	// 语音识别起点城市终点城市

	/**
	 * TAG
	 */
	private static final String TAG = "IatDemoActivity";
	private Toast mToast;// 语音识别提示语
	private SharedPreferences mSharedPreferences;
	/**
	 * 语音听写对象
	 */
	private SpeechRecognizer iatRecognizer;
	/**
	 * 语音听写UI
	 */
	private RecognizerDialog iatDialog;
	/**
	 * 上传联系人/词表监听器
	 */
	private DataUploader dataUploader;
	/**
	 * 下载数据监听器
	 */
	private DataDownloader dataDownloader;
	private LinearLayout voice_recognition_layout;// 文本识别按钮
	private TextView voice_recognition;// 文本识别
	private LinearLayout voice_start_layout;// 语音识别起点城市按钮
	private TextView voice_start;// 语音识别起点城市
	private LinearLayout voice_end_layout;// 语音识别终点城市按钮
	private TextView voice_end;// 语音识别终点城市

	/**
	 * 缓存下载的结果
	 */
	private String mDownloadResult = "";
	// 文本识别位置索引 : 0 默认值 ; 1 语音识别起点城市 ; 2 语音识别终点城市
	private int flag = 0;

	// 语音识别文本地址
	private TextView details_addr_voice_recognition;// 选择详细地址语音识别按钮
	private LinearLayout details_addr_voice_recognition_layout;// 详细地址语音识别按钮
	/**
	 * Filled from the extras in onNewIntent; get_flight appends it as the last field of the flight
	 * string.
	 */
	private String flight_reason;
	private FlightMsg low_flight;
	/**
	 * Index into flightMsg.getCabin(); every get_* builder reads the cabin at this position, so it
	 * must be a valid index there.
	 */
	private int cabin_position = 0;
	private FlightMsg flightMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the activity with the application object before the framework setup in
		// super.onCreate.
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chailv_apply);

		// init must run first because add_listener attaches listeners to the views that init looks
		// up.
		init();
		add_listener();

	}

	/**
	 * Binds views, fills the form for the current mode, then builds the handler and speech objects
	 * and sets the time fields. Listeners are not attached yet, so the setChecked calls below fire
	 * no callbacks, and the edit branch sets layout visibility itself.
	 */
	private void init() {
		popupWindow = new PopupWindow(this);
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		// 初始化 飞机 、火车 、其它
		qita = (RadioButton) findViewById(R.id.qita);
		plane_or_train_layout = (LinearLayout) findViewById(R.id.plane_or_train_layout);
		plane = (RadioButton) findViewById(R.id.plane);
		train = (RadioButton) findViewById(R.id.train);

		details_addr_voice_recognition = (TextView) findViewById(R.id.details_addr_voice_recognition);
		details_addr_voice_recognition_layout = (LinearLayout) findViewById(R.id.details_addr_voice_recognition_layout);
		details_addr = (EditText) findViewById(R.id.details_addr);
		back = (ImageView) findViewById(R.id.back);
		yes = (Button) findViewById(R.id.yes);
		depart_city = (EditText) findViewById(R.id.depart_city);
		arrive_city = (EditText) findViewById(R.id.arrive_city);
		depart_day = (TextView) findViewById(R.id.depart_day);
		arrive_day = (TextView) findViewById(R.id.arrive_day);
		select_agree = (TextView) findViewById(R.id.select_agree);
		title = (TextView) findViewById(R.id.title);
		reason = (EditText) findViewById(R.id.reason);
		select_agree_layout = (LinearLayout) findViewById(R.id.select_agree_layout);
		// 去程返程开关
		toggleButtonGo = (ToggleButton) findViewById(R.id.toggleButtonGo);
		toggleButtonBack = (ToggleButton) findViewById(R.id.toggleButtonBack);
		chailv_apply_flight_layout = (LinearLayout) findViewById(R.id.chailv_apply_flight_layout);
		chailv_apply_flight_layout2 = (LinearLayout) findViewById(R.id.chailv_apply_flight_layout2);
		chailv_apply_select_flight = (LinearLayout) findViewById(R.id.chailv_apply_select_flight);
		chailv_apply_select_flight2 = (LinearLayout) findViewById(R.id.chailv_apply_select_flight2);
		chailv_apply_flight_msg = (LinearLayout) findViewById(R.id.chailv_apply_flight_msg);
		chailv_apply_flight_msg_back = (LinearLayout) findViewById(R.id.chailv_apply_flight_msg_back);
		// 去程机票信息初始化
		// 初始化出发航班的航班号
		go_depart_airplane_number = (TextView) findViewById(R.id.go_depart_airplane_number);
		go_time = (TextView) findViewById(R.id.go_time);
		go_depart_time = (TextView) findViewById(R.id.go_depart_time);
		go_depart_airport = (TextView) findViewById(R.id.go_depart_airport);
		go_arrive_time = (TextView) findViewById(R.id.go_arrive_time);
		go_arrive_airport = (TextView) findViewById(R.id.go_arrive_airport);
		go_cabin_type = (TextView) findViewById(R.id.go_cabin_type);
		go_pay_price = (TextView) findViewById(R.id.go_pay_price);
		go_discount = (TextView) findViewById(R.id.go_discount);
		// 返程机票信息初始化
		back_depart_airplane_number = (TextView) findViewById(R.id.back_depart_airplane_number);
		back_time = (TextView) findViewById(R.id.back_time);
		back_depart_time = (TextView) findViewById(R.id.back_depart_time);
		back_depart_airport = (TextView) findViewById(R.id.back_depart_airport);
		back_arrive_time = (TextView) findViewById(R.id.back_arrive_time);
		back_arrive_airport = (TextView) findViewById(R.id.back_arrive_airport);
		back_cabin_type = (TextView) findViewById(R.id.back_cabin_type);
		back_pay_price = (TextView) findViewById(R.id.back_pay_price);
		back_discount = (TextView) findViewById(R.id.back_discount);
		// 机票没有时的理由
		go_reason = (EditText) findViewById(R.id.go_reason);
		back_reason = (EditText) findViewById(R.id.back_reason);

		// New application: both dates come from UtilCollection with arguments 0 and 2. The
		// approver is reused from Constant when an earlier choice is cached; otherwise jsonStart
		// fetches one and handler case 2 fills it in.
		if ("0".equals(type2)) {
			title.setText("出差申请");
			Bust_ID = "0";
			data1 = UtilCollection.default_add_get_today_date(0);
			data2 = UtilCollection.default_add_get_today_date(2);
			depart_day.setText(data1);
			arrive_day.setText(data2);
			try {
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
		} else {
			// Edit mode: each key read here must be in the record, because toString on a missing
			// value throws a NullPointerException, and no try surrounds these lines.
			title.setText("出差申请修改");
			Bust_ID = Constant.Bust_ID;
			map = Constant.chuchai_list_details;
			appname = map.get("Bust_AuditName").toString();
			select_agree.setText(appname);
			ID = map.get("Bust_AuditID").toString();
			Log.i("map>>>>>", map.toString());
			depart_city.setText(map.get("Bust_StartAddr").toString());
			arrive_city.setText(map.get("Bust_EndAddr").toString());
			// Stored times look like "date time"; index 0 keeps only the date here, and the time
			// part is read near the end of init.
			depart_day.setText(map.get("Bust_Stimes").toString().split(" ")[0]);
			arrive_day.setText(map.get("Bust_Etimes").toString().split(" ")[0]);
			reason.setText(map.get("Bust_Content").toString());
			// 出差业务 详细地址初始化
			details_addr.setText(map.get("Bust_EndAddress").toString());

			// 去程信息初始化
			_go_flight_value = map.get("Bust_Go_FlightInfo").toString().replace("||/", "");
			_back_flight_value = map.get("Bust_Back_FlightInfo").toString().replace("||/", "");
			Log.i("_go_flight_value>>>", _go_flight_value);
			Log.i("_back_flight_value>>>", _back_flight_value);
			try {
				// 去程信息处理
				if ("{}".equals(_go_flight_value.trim()) || "".equals(_go_flight_value.trim())) {
					toggleButtonGo.setChecked(false);
					chailv_apply_select_flight.setVisibility(View.VISIBLE);
					chailv_apply_flight_msg.setVisibility(View.GONE);
				} else {
					toggleButtonGo.setChecked(true);
					chailv_apply_flight_layout.setVisibility(View.VISIBLE);
					chailv_apply_select_flight.setVisibility(View.GONE);
					chailv_apply_flight_msg.setVisibility(View.VISIBLE);

					Map<String, Object> map = new HashMap<String, Object>();
					map = JsonUtil.jsonMap(_go_flight_value);
					// The flightInfo value uses the layout built by get_flight_info:
					// airline|number|date|departure time|arrival time|departure airport|arrival
					// airport||￥price|discount折|departure city|arrival city|cabin. The doubled "|"
					// leaves index 7 empty, so price is index 8 and discount is index 9. The pipe
					// is escaped because split takes a regex.
					flightInfo = map.get("flightInfo").toString().split("\\|");
					go_depart_airplane_number.setText(flightInfo[0] + flightInfo[1]);
					go_time.setText(flightInfo[2]);
					go_depart_time.setText(flightInfo[3]);
					go_arrive_time.setText(flightInfo[4]);
					go_depart_airport.setText(flightInfo[5]);
					go_arrive_airport.setText(flightInfo[6]);
					go_pay_price.setText(flightInfo[8]);
					go_discount.setText(flightInfo[9]);
					go_cabin_type.setText("");
				}

				// 返程信息处理
				if ("{}".equals(_back_flight_value.trim()) || "".equals(_back_flight_value.trim())) {
					toggleButtonBack.setChecked(false);
					chailv_apply_select_flight2.setVisibility(View.VISIBLE);
					chailv_apply_flight_msg_back.setVisibility(View.GONE);
				} else {
					toggleButtonBack.setChecked(true);
					chailv_apply_flight_layout2.setVisibility(View.VISIBLE);
					chailv_apply_select_flight2.setVisibility(View.GONE);
					chailv_apply_flight_msg_back.setVisibility(View.VISIBLE);

					Map<String, Object> map = new HashMap<String, Object>();
					map = JsonUtil.jsonMap(_back_flight_value);
					// Kept in a field so the modify-return click handler can read the cities from
					// indices 10 and 11.
					flightInfo_back = map.get("flightInfo").toString().split("\\|");
					back_depart_airplane_number.setText(flightInfo_back[0] + flightInfo_back[1]);
					back_time.setText(flightInfo_back[2]);
					back_depart_time.setText(flightInfo_back[3]);
					back_arrive_time.setText(flightInfo_back[4]);
					back_depart_airport.setText(flightInfo_back[5]);
					back_arrive_airport.setText(flightInfo_back[6]);
					back_pay_price.setText(flightInfo_back[8]);
					back_discount.setText(flightInfo_back[9]);
					back_cabin_type.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Created on the main thread, so its messages run there. Codes: 1 means the submit
		// succeeded (show the server message and close), 3 means the server refused (show its
		// message and stay), 2 means the approver list arrived, and 4 shows a fixed network-error
		// text.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					dismiss();
					Toast.makeText(ChailvManagementApplyActivity.this, toast, Toast.LENGTH_LONG).show();
					finish();
					break;
				case 3:
					dismiss();
					Toast.makeText(ChailvManagementApplyActivity.this, toast, Toast.LENGTH_LONG).show();
					break;
				case 2:
					dismiss();
					// Picks the approver whose Department equals the logged-in user's department;
					// if several match, the last one wins. If none match, ID and appname stay
					// empty and submit stops at the approver check.
					for (int i = 0; i < listMap.size(); i++) {
						if (listMap.get(i).get("Department").toString()
								.equals(SysApplication.getInstance().getLogin_message().getM_Department())) {
							appname = listMap.get(i).get("Name").toString();
							select_agree.setText(listMap.get(i).get("Name").toString());
							ID = listMap.get(i).get("ID").toString();
							// Cached in Constant so the next new application skips the server
							// fetch.
							Constant.shenpi_man = listMap.get(i).get("Name").toString();
							Constant.shenpi_man_ID = listMap.get(i).get("ID").toString();
						}
					}
					break;
				case 4:
					dismiss();
					Toast.makeText(ChailvManagementApplyActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}

		};
		voice_recognition_layout = (LinearLayout) findViewById(R.id.voice_recognition_layout);
		voice_recognition = (TextView) findViewById(R.id.voice_recognition);
		voice_start_layout = (LinearLayout) findViewById(R.id.voice_start_layout);
		voice_start = (TextView) findViewById(R.id.voice_start);
		voice_end_layout = (LinearLayout) findViewById(R.id.voice_end_layout);
		voice_end = (TextView) findViewById(R.id.voice_end);

		/**
		 * 文本识别
		 */
		mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		// 初始化 上传 | 下载
		dataUploader = new DataUploader(this);
		dataDownloader = new DataDownloader(this);
		// Private preferences named after the package; they hold the dialog-visibility flag,
		// engine, sample rate and POI area used for recognition.
		mSharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		/**
		 * 语音听写
		 */
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		iatRecognizer = SpeechRecognizer.createRecognizer(this);
		// 使用UI听写功能
		iatDialog = new RecognizerDialog(this);

		/**
		 * 时间选择控件
		 */
		depart_time = (TextView) findViewById(R.id.depart_time);
		arrive_time = (TextView) findViewById(R.id.arrive_time);
		// Both time fields must hold "HH:mm" text because the time-picker handlers split them on
		// ":" to get the starting hour and minute.
		String time_defaul = UtilCollection.get_format_date("HH:mm", new Date());
		depart_time.setText(time_defaul);
		arrive_time.setText(time_defaul);
		// In edit mode the stored time part replaces the default, e.g. "<date> 09:30" gives
		// "09:30"; a value with no space keeps the current time.
		if (!"0".equals(type2)) {
			String[] stime = map.get("Bust_Stimes").toString().split(" ");
			String[] etime = map.get("Bust_Etimes").toString().split(" ");
			if (stime.length > 1) {
				depart_time.setText(stime[1]);
			}
			if (etime.length > 1) {
				arrive_time.setText(etime[1]);
			}
		}
	}

	/**
	 * 关闭进度条
	 */
	private void dismiss() {
		// Checks isShowing first so every handler case can call this whether or not a dialog is
		// up.
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}

	// 获得选择审批人
	private void jsonStart() throws Exception {
		pdialog.setMessage("正在加载，请等待...");
		pdialog.show();
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("_aid");
		pi2.setValue(SysApplication.getInstance().getLogin_message().getM_Aid());
		pis2.add(pi2);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_Apper_List", pis2);
					JSONObject jsonObject = new JSONObject(result);
					if ("0".equals(jsonObject.getString("R").toString())) {
						toast = jsonObject.getString("E").toString();
						handler.sendEmptyMessage(4);
					} else {
						listMap = JsonUtil.jsonListMap(jsonObject.getString("E").toString());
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

	// 提交出差申请
	private void json(String type) throws Exception {
		init_pis(type);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					for (PropertyInfo pi : pis) {
						System.out.println(pi.name + "--- > " + pi.getValue());
					}
					String result = LoadData.getDatas("Fanj_MerCusBusTripEdit", pis);
					JSONObject jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();
					System.out.println("toast=" + toast);
					System.out.println("result=" + result);
					if ("0".equals(jsonObject.getString("R").toString())) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4 && data != null) {// 选择审批人
			appname = data.getStringExtra("name");
			ID = data.getStringExtra("ID");
			select_agree.setText(appname);
			// Cached so a later new application in init starts with this approver.
			Constant.shenpi_man = data.getStringExtra("name");
			Constant.shenpi_man_ID = data.getStringExtra("ID");
		} else if (requestCode == 1 && data != null) {// 选择城市
			// This local flag hides the speech-routing field of the same name; true sends the city
			// to the departure field and false to the arrival field.
			boolean flag = data.getExtras().getBoolean("flag");
			String city_name = data.getExtras().getString("city_name");
			// 机场名归并为城市名
			if ("北京首都".equals(city_name) | "北京南苑".equals(city_name)) {
				city_name = "北京";
			} else if ("上海浦东".equals(city_name) | "上海虹桥".equals(city_name)) {
				city_name = "上海";
			}
			if (flag) {
				depart_city.setText(city_name);
			} else {
				arrive_city.setText(city_name);
			}
		} else if (requestCode == 2 && data != null) {// 选择出发日期
			data1 = data.getExtras().getString("date");
			depart_day.setText(data1);
			// Choosing a departure date also resets the arrival date from the new departure date,
			// replacing any earlier arrival choice.
			data2 = UtilCollection.default_select_later_date(0, data1);
			arrive_day.setText(data2);
		} else if (requestCode == 3 && data != null) {// 选择到达日期
			data2 = data.getExtras().getString("date");
			arrive_day.setText(data2);
		}
	}

	/**
	 * Rebuilt on each submit so repeated taps never stack parameters. Order: _aid, _mid, _type,
	 * _query, _go_flight, _back_flight.
	 */
	private void init_pis(String type) {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi("_aid", SysApplication.getInstance().getLogin_message().getM_Aid()); // 存储企业Id
		pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID()); // 存储员工Id
		pi("_type", type);
		pi("_query", query());
		// 携带去程航班信息
		pi("_go_flight", (plane.isChecked() && toggleButtonGo.isChecked() && (!"".equals(_go_flight_value))
				? _go_flight_value : "{}"));
		// 携带回程航班信息
		pi("_back_flight", (plane.isChecked() && toggleButtonBack.isChecked() && (!"".equals(_back_flight_value))
				? _back_flight_value : "{}"));
		// 出差类型 : (传递出差类型 0 飞机 1 火车 2 汽车 3 其它 4轮船 5出租车 6公交车 7自助交通工具)
		Log.i("type>>>", type);
		Log.i("query()>>>", query());

	}

	/**
	 * Builds a JSON-like object with single-quoted values by string concatenation. The address,
	 * cities and reason go through esc; the dates, times, IDs and names are inserted as they are.
	 * Start and end times are "day time", e.g. "<date> 08:30".
	 */
	private String query() {

		return "{'Bust_ID':'" + Bust_ID + "','Bust_EndAddress':'" + esc(details_addr.getText().toString())// 出差详细地址
				+ "','Bust_Aid':'" + SysApplication.getInstance().getLogin_message().getM_Aid() + "','Bust_Aname':'"
				+ SysApplication.getInstance().getLogin_message().getM_ComName() + "','Bust_Mid':'"
				+ SysApplication.getInstance().getLogin_message().getM_ID() + "','Bust_Mname':'"
				+ SysApplication.getInstance().getLogin_message().getM_RealName() + "','Bust_StartAddr':'"
				+ esc(depart_city.getText().toString()) + "','Bust_EndAddr':'" + esc(arrive_city.getText().toString())
				+ "','Bust_Stime':'" + depart_day.getText().toString() + " " + depart_time.getText().toString()
				+ "','Bust_Etime':'" + arrive_day.getText().toString() + " " + arrive_time.getText().toString()
				+ "','Bust_Content':'" + esc(reason.getText().toString()) + "','Bust_AuditID':'" + ID
				+ "','Bust_TripType':'" + Bust_TripType() + "','Bust_AuditName':'" + appname + "'}";
	}

	/**
	 * Backslashes are doubled before quotes are escaped; the reverse order would double the
	 * backslashes that quote escaping adds. Example: a'b\c becomes a\'b\\c.
	 */
	private String esc(String s) {
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Plane gives "0" and train gives "1"; otherwise the label on qita (the view handed to the
	 * popup at the qita click) decides: 汽车 2, 轮船 4, 出租车 5, 公交车 6, 自助交通工具 7, and any other label,
	 * 其它 included, gives 3.
	 */
	private String Bust_TripType() {

		return (plane.isChecked()) ? ("0")
				: ((train.isChecked()) ? ("1")
						: (("汽车".equals(qita.getText().toString())) ? ("2")
								: (("自助交通工具".equals(qita.getText().toString())) ? ("7")
										: (("轮船".equals(qita.getText().toString())) ? ("4")
												: (("出租车".equals(qita.getText().toString())) ? ("5")
														: (("公交车".equals(qita.getText().toString())) ? ("6") : ("3")))))));
	}

	/**
	 * Adds one named parameter to pis, so init_pis must create pis before the first call.
	 */
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	/**
	 * Wires every clickable view to onClick, and gives the two flight toggles inline listeners
	 * that decide what the flight areas show.
	 */
	private void add_listener() {
		qita.setOnClickListener(this);// 其他 : 包括汽车, 轮船, 出租车, 公交车, 自助交通工具, 其它
		plane.setOnClickListener(this);// 选择飞机
		train.setOnClickListener(this);// 选择火车
		details_addr_voice_recognition_layout.setOnClickListener(this);
		back.setOnClickListener(this);
		yes.setOnClickListener(this);
		select_agree_layout.setOnClickListener(this);// 选择审批人
		depart_day.setOnClickListener(this);
		arrive_day.setOnClickListener(this);

		// 机票信息
		chailv_apply_flight_msg.setOnClickListener(this);// 修改去程机票
		chailv_apply_flight_msg_back.setOnClickListener(this);// 修改返程机票

		// Turning the toggle on shows the flight area, with the details panel if a flight is
		// stored and the select entry if not. Turning it off only hides the area and keeps
		// _go_flight_value; init_pis checks the toggle before sending it.
		toggleButtonGo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					chailv_apply_flight_layout.setVisibility(View.VISIBLE);
					// 初始化去程是否携带机票信息
					if (("".equals(_go_flight_value)) || ("{}".equals(_go_flight_value))) {
						chailv_apply_select_flight.setVisibility(View.VISIBLE);
						chailv_apply_flight_msg.setVisibility(View.GONE);
					} else {
						chailv_apply_select_flight.setVisibility(View.GONE);
						chailv_apply_flight_msg.setVisibility(View.VISIBLE);
					}
				} else {
					chailv_apply_flight_layout.setVisibility(View.GONE);
				}
			}
		});
		toggleButtonBack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					chailv_apply_flight_layout2.setVisibility(View.VISIBLE);
					// 初始化返程是否携带机票信息
					if (("".equals(_back_flight_value)) || ("{}".equals(_back_flight_value))) {
						chailv_apply_select_flight2.setVisibility(View.VISIBLE);
						chailv_apply_flight_msg_back.setVisibility(View.GONE);
					} else {
						chailv_apply_select_flight2.setVisibility(View.GONE);
						chailv_apply_flight_msg_back.setVisibility(View.VISIBLE);
					}
				} else {
					chailv_apply_flight_layout2.setVisibility(View.GONE);
				}
			}
		});
		chailv_apply_select_flight.setOnClickListener(this);// 选择去程机票
		chailv_apply_select_flight2.setOnClickListener(this);// 选择返程机票

		// 语音识别
		voice_recognition_layout.setOnClickListener(this);// 语音识别按钮
		voice_start_layout.setOnClickListener(this);// 语音识别起点城市按钮
		voice_end_layout.setOnClickListener(this);// 语音识别终点城市按钮

		depart_time.setOnClickListener(this);
		arrive_time.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key on its down event and closes at once, so the default back handling
		// does not run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Flight picks come back here, not through onActivityResult, because the ticket screens are
	 * opened with startActivity. chailv_type "1" fills the outbound flight and "2" the return
	 * flight, matching the extra sent from onClick. The get_* builders run outside any try, so
	 * flightMsg must be non-null and cabin_position valid, or the exception escapes this method.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// 获取选择机票的页面的 , 控制展示机票信息的页面
		String chailv_type = intent.getStringExtra("chailv_type");
		flightMsg = (FlightMsg) intent.getSerializableExtra("flight_msg");
		low_flight = (FlightMsg) intent.getSerializableExtra("low_flight");
		flight_reason = intent.getStringExtra("flight_reason");
		cabin_position = intent.getIntExtra("position", 0);
		System.out.println("flight_reason === > " + flight_reason);
		if ("1".equals(chailv_type)) {
			chailv_apply_select_flight.setVisibility(View.GONE);
			chailv_apply_flight_msg.setVisibility(View.VISIBLE);

			String _flight = get_flight();
			String _travaler_value = get_traveler();
			String _contactor_value = get_contacter();
			String _flight_info_value = get_flight_info();

			// The stored JSON has four keys: flight, travaler, contactor and flightInfo, each a
			// pipe-delimited string; init and this method later read only flightInfo back.
			JSONObject object = new JSONObject();
			try {
				object.put("flight", _flight);
				object.put("travaler", _travaler_value);
				object.put("contactor", _contactor_value);
				object.put("flightInfo", _flight_info_value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			_go_flight_value = object.toString();
			if (!"".equals(_go_flight_value)) {
				try {
					Map<String, Object> map = new HashMap<String, Object>();
					map = JsonUtil.jsonMap(_go_flight_value);
					// Parses the just-built flightInfo field to fill the outbound views and keeps
					// the array for the modify click.
					flightInfo = map.get("flightInfo").toString().split("\\|");
					go_depart_airplane_number.setText(flightInfo[0] + flightInfo[1]);
					go_time.setText(flightInfo[2]);
					go_depart_time.setText(flightInfo[3]);
					go_arrive_time.setText(flightInfo[4]);
					go_depart_airport.setText(flightInfo[5]);
					go_arrive_airport.setText(flightInfo[6]);
					go_pay_price.setText(flightInfo[8]);
					go_discount.setText(flightInfo[9]);
					go_cabin_type.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			System.out.println("_go_flight_value------->" + _go_flight_value);
		} else if ("2".equals(chailv_type)) {
			chailv_apply_select_flight2.setVisibility(View.GONE);
			chailv_apply_flight_msg_back.setVisibility(View.VISIBLE);

			String _flight = get_flight();
			String _travaler_value = get_traveler();
			String _contactor_value = get_contacter();
			String _flight_info_value = get_flight_info();
			JSONObject object = new JSONObject();
			try {
				object.put("flight", _flight);
				object.put("travaler", _travaler_value);
				object.put("contactor", _contactor_value);
				object.put("flightInfo", _flight_info_value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			_back_flight_value = object.toString();
			if (!"".equals(_back_flight_value)) {
				try {
					Map<String, Object> map = new HashMap<String, Object>();
					map = JsonUtil.jsonMap(_back_flight_value);
					flightInfo_back = map.get("flightInfo").toString().split("\\|");
					back_depart_airplane_number.setText(flightInfo_back[0] + flightInfo_back[1]);
					back_time.setText(flightInfo_back[2]);
					back_depart_time.setText(flightInfo_back[3]);
					back_arrive_time.setText(flightInfo_back[4]);
					back_depart_airport.setText(flightInfo_back[5]);
					back_arrive_airport.setText(flightInfo_back[6]);
					back_pay_price.setText(flightInfo_back[8]);
					back_discount.setText(flightInfo_back[9]);
					back_cabin_type.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			System.out.println("返------->" + _back_flight_value);
		}
		// 公共
		if (toggleButtonGo.isChecked()) {
			chailv_apply_flight_layout.setVisibility(View.VISIBLE);
		}
		if (toggleButtonBack.isChecked()) {
			chailv_apply_flight_layout2.setVisibility(View.VISIBLE);
		}
		super.onNewIntent(intent);
	}

	/**
	 * The whole-yuan price is the cabin MP plus construction cost, fuel cost and the user's
	 * service money, truncated by the int cast; e.g. 780.5 + 50 + 120 + 20 = 970.5 gives "￥970".
	 * Float.valueOf throws NumberFormatException on any non-numeric part. The result has 13
	 * fields, with index 7 left empty by the doubled "|".
	 */
	private String get_flight_info() {
		String flight_info = "";
		String mp = "";// 机票价格
		String discount = "";// 机票折扣
		String s = "";
		if (flightMsg.isIs_special()) {
			mp = flightMsg.getCabin().get(cabin_position).getMP();
		} else {
			mp = flightMsg.getCabin().get(cabin_position).getMP();
		}
		int price = (int) (Float.valueOf(mp) + Float.valueOf(flightMsg.getConsCosts())
				+ Float.valueOf(flightMsg.getFuelCosts())
				+ Float.valueOf(SysApplication.getInstance().getLogin_message().getM_SerMoney()));

		if (flightMsg.isIs_special()) {
			discount = flightMsg.getCabin().get(cabin_position).getMPD();
		} else {
			discount = flightMsg.getCabin().get(cabin_position).getMPD();
		}

		if (flightMsg.isIs_special()) {
			s = flightMsg.getCabin().get(cabin_position).getC();
		} else {
			s = flightMsg.getCabin().get(cabin_position).getC();
		}
		flight_info += flightMsg.getEzmName();
		flight_info += "|";
		flight_info += flightMsg.getFlightNum();
		flight_info += "|";
		flight_info += (flightMsg.getFDate());
		flight_info += "|";
		flight_info += flightMsg.getFTime();
		flight_info += "|";
		flight_info += flightMsg.getTTime();
		flight_info += "|";
		flight_info += flightMsg.getFName();
		flight_info += "|";
		flight_info += flightMsg.getTName();
		flight_info += "|";
		flight_info += "|";
		flight_info += "￥";
		flight_info += price;
		flight_info += "|";
		flight_info += (discount);
		flight_info += "折";
		flight_info += "|";
		flight_info += flightMsg.getDepart_city();
		flight_info += "|";
		flight_info += flightMsg.getArrive_city();
		flight_info += "|";
		flight_info += s;

		return flight_info;
	}

	/**
	 * Contact string: real name|mobile.
	 */
	private String get_contacter() {
		String contactor_value = "";
		contactor_value += SysApplication.getInstance().getLogin_message().getM_RealName();
		contactor_value += "|";
		contactor_value += SysApplication.getInstance().getLogin_message().getM_Mobile();
		return contactor_value;
	}

	/**
	 * Traveler string: real name|card type|card code|passenger type|0.
	 */
	private String get_traveler() {
		String traveler_value = "";
		traveler_value += SysApplication.getInstance().getLogin_message().getM_RealName();
		traveler_value += "|";
		traveler_value += SysApplication.getInstance().getLogin_message().getM_CardType();
		traveler_value += "|";
		traveler_value += SysApplication.getInstance().getLogin_message().getM_CardCode();
		traveler_value += "|";
		traveler_value += SysApplication.getInstance().getLogin_message().getM_PassagerType();
		traveler_value += "|";
		traveler_value += "0";
		return traveler_value;
	}

	/**
	 * Flight string with 18 fields; the from and to codes are joined with no separator into one
	 * field. If the intent carried no flight_reason, string concatenation appends the text "null"
	 * as the last field.
	 */
	private String get_flight() {
		String flight = "";
		String cabin_name = "";
		String mpd = "";
		String k = "";
		String xp = "";
		String d = "";
		String xpd = "";
		if (flightMsg.isIs_special()) {
			cabin_name = flightMsg.getCabin().get(cabin_position).getC();
		} else {
			cabin_name = flightMsg.getCabin().get(cabin_position).getC();
		}

		if (flightMsg.isIs_special()) {
			mpd = flightMsg.getCabin().get(cabin_position).getMPD();
		} else {
			mpd = flightMsg.getCabin().get(cabin_position).getMPD();
		}

		if (flightMsg.isIs_special()) {
			k = flightMsg.getCabin().get(cabin_position).getK();
		} else {
			k = flightMsg.getCabin().get(cabin_position).getK();
		}

		if (flightMsg.isIs_special()) {
			xp = flightMsg.getCabin().get(cabin_position).getP();
		} else {
			xp = flightMsg.getCabin().get(cabin_position).getP();
		}

		if (flightMsg.isIs_special()) {
			d = flightMsg.getCabin().get(cabin_position).getD();
		} else {
			d = flightMsg.getCabin().get(cabin_position).getD();
		}

		if (flightMsg.isIs_special()) {
			xpd = flightMsg.getCabin().get(cabin_position).getXPD();
		} else {
			xpd = flightMsg.getCabin().get(cabin_position).getXPD();
		}
		flight += flightMsg.getEzm();
		flight += "|";
		flight += flightMsg.getFlightNum();
		flight += "|";
		flight += flightMsg.getFTime();
		flight += "|";
		flight += flightMsg.getTTime();
		flight += "|";
		flight += flightMsg.getFCode() + flightMsg.getTCode();
		flight += "|";
		flight += flightMsg.getTerm();
		flight += "|";
		flight += flightMsg.getPlan();
		flight += "|";
		flight += cabin_name;// 舱位名称
		flight += "|";
		flight += flightMsg.getBasicPrice();
		flight += "|";
		flight += flightMsg.getFuelCosts();
		flight += "|";
		flight += flightMsg.getConsCosts();
		flight += "|";
		flight += xp;
		flight += "|";
		flight += d;
		flight += "|";
		flight += xpd;
		flight += "|";
		flight += mpd;
		flight += "|";
		flight += "0";
		flight += "|";
		flight += k;
		flight += "|";
		flight += flight_reason;
		return flight;
	}

	/**
	 * Null until a flight is shown (edit-mode init or onNewIntent); the modify click handlers read
	 * indices 10 and 11 only when these are set.
	 */
	private String[] flightInfo = null;// 去程机票信息
	private String[] flightInfo_back = null;// 返程机票信息

	@Override
	public void onClick(View v) {
		// All views registered in add_listener are routed here by view id.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.yes:
			// Checks run in order: departure city, arrival city, approver, outbound reason, return
			// reason; only the first failure is reported.
			if (!"".equals(depart_city.getText().toString())) {
				if (!"".equals(arrive_city.getText().toString())) {
					if (!"".equals(ID) && !"".equals(appname)) {
						// 去程、返程理由输入框显示时必须填写
						boolean go_flight = (go_reason.getVisibility() == View.GONE)
								| (go_reason.getVisibility() == View.VISIBLE
										&& !"".equals(go_reason.getText().toString().trim()));
						boolean back_flight = (back_reason.getVisibility() == View.GONE)
								| (back_reason.getVisibility() == View.VISIBLE
										&& !"".equals(back_reason.getText().toString().trim()));
						if (go_flight) {
							if (back_flight) {
								try {
									// The dialog stays up until a handler case dismisses it; if
									// json throws while building the parameters, the catch
									// dismisses it here.
									pdialog.setMessage("正在提交申请，请等待...");
									pdialog.show();
									json(type);
								} catch (Exception e) {
									e.printStackTrace();
									dismiss();
								}
							} else {
								UtilCollection.show_toast(this, "请输入你选择此返程航班的理由");
							}
						} else {
							UtilCollection.show_toast(this, "请输入你选择此去程航班的理由");
						}
					} else {
						Toast.makeText(this, "请选择审批人", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "请填写到达城市", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "请填写出发城市", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.voice_start_layout:// 语音选择起点城市
			// flag 1 sends results to the departure city. The dialog path runs when the preference
			// is true or missing; otherwise a tap on the inline recognizer stops listening if
			// active, and disables the button until onResult's last result or onError turns it
			// back on.
			flag = 1;
			if (mSharedPreferences.getBoolean(getString(R.string.preference_key_iat_show), true)) {
				// 显示听写对话框
				showIatDialog();
			} else {
				// 不显示听写对话框
				if (null == iatRecognizer) {
					iatRecognizer = SpeechRecognizer.createRecognizer(this);
				}
				if (iatRecognizer.isListening()) {
					iatRecognizer.stopListening();
					showTip("停止录音");
					voice_start.setEnabled(false);
				} else {
					showIatInvisble();
					voice_start.setText(getString(R.string.text_iat_stop));
				}
			}
			break;
		case R.id.voice_recognition_layout:// 语音识别
			// flag 0 sends results to the trip reason field.
			flag = 0;
			if (mSharedPreferences.getBoolean(getString(R.string.preference_key_iat_show), true)) {
				// 显示听写对话框
				showIatDialog();
			} else {
				// 不显示听写对话框
				if (null == iatRecognizer) {
					iatRecognizer = SpeechRecognizer.createRecognizer(this);
				}
				if (iatRecognizer.isListening()) {
					iatRecognizer.stopListening();
					showTip("停止录音");
					voice_recognition.setEnabled(false);
				} else {
					showIatInvisble();
					voice_recognition.setText(getString(R.string.text_iat_stop));
				}
			}
			break;
		case R.id.select_agree_layout:// 选择审批人
			// Request code 4 brings the chosen name and ID back through onActivityResult.
			Intent intent = new Intent(this, ChailvManagementAlterAddActivity.class);
			intent.putExtra("Tra_Aid", SysApplication.getInstance().getLogin_message().getM_Aid());
			intent.putExtra("type", "4");
			startActivityForResult(intent, 4);
			break;
		case R.id.voice_end_layout:// 语音识别终点城市
			// flag 2 sends results to the arrival city.
			flag = 2;
			if (mSharedPreferences.getBoolean(getString(R.string.preference_key_iat_show), true)) {
				// 显示听写对话框
				showIatDialog();
			} else {
				// 不显示听写对话框
				if (null == iatRecognizer) {
					iatRecognizer = SpeechRecognizer.createRecognizer(this);
				}
				if (iatRecognizer.isListening()) {
					iatRecognizer.stopListening();
					showTip("停止录音");
					voice_end.setEnabled(false);
				} else {
					showIatInvisble();
					voice_end.setText(getString(R.string.text_iat_stop));
				}
			}
			break;
		case R.id.details_addr_voice_recognition_layout:// 语音识别详细地址
			// The address field has its own VoiceUtil path and does not use flag or the
			// recognizers above.
			new VoiceUtil(this, details_addr, details_addr_voice_recognition, true, true).click_event();
			break;
		case R.id.depart_day:
			try {
				Intent depart_day_intent = new Intent(this, CalendarSelectActivity.class);
				depart_day_intent.putExtra("type", "15");
				// When getBetweenDay reports a negative difference between today and the shown
				// date, today's date is sent as the preselection instead.
				depart_day_intent.putExtra("date_selected",
						(UtilCollection.getBetweenDay(UtilCollection.get_today_date(),
								depart_day.getText().toString().trim()) < 0)
										? UtilCollection.get_today_date() : depart_day.getText().toString().trim());
				startActivityForResult(depart_day_intent, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.depart_time:
			// The picked time is joined to the departure day and must not be earlier than now. The
			// joined text can be unpadded, e.g. "9:5", which SimpleDateFormat still parses; the
			// field shows it padded as "09:05".
			TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker timerPicker, int hourOfDay, int minute) {
					String time_present = UtilCollection.get_format_date("yyyy-MM-dd HH:mm", new Date());
					String time_select = depart_day.getText().toString().trim() + " " + hourOfDay + ":" + minute;
					if (is_right_time(time_present, time_select)) {
						depart_time.setText(
								(hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute));
					} else {
						UtilCollection.show_toast(ChailvManagementApplyActivity.this, "请选择当前时间之后的出发时间");
					}
				}
			};
			// The dialog starts from the current field text, so the text must be "HH:mm" or
			// Integer.valueOf throws.
			new TimePickerDialog(this, timeListener,
					Integer.valueOf(depart_time.getText().toString().trim().split(":")[0]),
					Integer.valueOf(depart_time.getText().toString().trim().split(":")[1]), true).show();
			break;
		case R.id.arrive_day:
			try {
				Intent arrive_day_intent = new Intent(this, CalendarSelectActivity.class);
				arrive_day_intent.putExtra("type", "16");
				arrive_day_intent.putExtra("date_selected",
						(UtilCollection.getBetweenDay(UtilCollection.get_today_date(),
								arrive_day.getText().toString().trim()) < 0)
										? UtilCollection.get_today_date() : arrive_day.getText().toString().trim());
				startActivityForResult(arrive_day_intent, 3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.arrive_time:
			TimePickerDialog.OnTimeSetListener timeListener1 = new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker timerPicker, int hourOfDay, int minute) {
					// Arrival is checked against the departure day and time, not against now; e.g.
					// with departure at 08:30 on the same day, picking 08:00 is rejected.
					String time_present = depart_day.getText().toString().trim() + " "
							+ depart_time.getText().toString().trim();
					String time_select = arrive_day.getText().toString().trim() + " " + hourOfDay + ":" + minute;
					if (is_right_time(time_present, time_select)) {
						arrive_time.setText(
								(hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute));
					} else {
						UtilCollection.show_toast(ChailvManagementApplyActivity.this, "请选择出发时间之后的时间");
					}
				}
			};
			new TimePickerDialog(this, timeListener1,
					Integer.valueOf(arrive_time.getText().toString().trim().split(":")[0]),
					Integer.valueOf(arrive_time.getText().toString().trim().split(":")[1]), true).show();
			break;
		// Only the plane option shows the flight toggles. Train and other hide them but keep any
		// stored flight, which init_pis then leaves out because plane is unchecked.
		case R.id.plane:
			// 展示控件
			plane_or_train_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.train:
			// 隐藏控件
			plane_or_train_layout.setVisibility(View.GONE);
			break;
		case R.id.qita:
			// 隐藏控件
			plane_or_train_layout.setVisibility(View.GONE);
			// 其它
			popAdapter = new PopChailvApplyAdapter(this, pop_data, R.layout.popup_window_text, popupWindow, qita);
			int density = 0;
			int drawableLeft = 0;
			UtilCollection.showPopupWindow4(density, drawableLeft, ChailvManagementApplyActivity.this,
					getWindowManager().getDefaultDisplay(), popAdapter, pop_data, popupWindow, qita);
			break;
		case R.id.chailv_apply_select_flight:// 选择去程机票
			try {
				// The chosen flight comes back through onNewIntent with chailv_type "1".
				Intent intent_flight = new Intent(this, TicketQueryActivity.class);
				intent_flight.putExtra("chailv_type", "1");
				intent_flight
						.putExtra("date",
								(UtilCollection.getBetweenDay(UtilCollection.get_today_date(),
										depart_day.getText().toString().trim()) < 0)
												? UtilCollection.get_today_date()
												: depart_day.getText().toString().trim());
				startActivity(intent_flight);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			break;
		case R.id.chailv_apply_flight_msg:// 修改去程机票
			try {
				Intent select_flight_intent_gai = new Intent(this, TicketQueryActivity.class);
				// Indices 10 and 11 are the cities from get_flight_info. An array with fewer
				// fields throws, the catch logs it, and the ticket screen does not open.
				if (flightInfo != null) {
					// 设置修改城市
					select_flight_intent_gai.putExtra("depart_city", flightInfo[10]);
					select_flight_intent_gai.putExtra("arrive_city", flightInfo[11]);
					List<String> goFlightInfo = new ArrayList<String>();
					for (int i = 0; i < flightInfo.length; i++) {
						goFlightInfo.add(flightInfo[i]);
					}
					Log.i("goFlightInfo>>>",
							"" + (goFlightInfo));
				}
				select_flight_intent_gai.putExtra("chailv_type", "1");
				select_flight_intent_gai
						.putExtra("date",
								(UtilCollection.getBetweenDay(UtilCollection.get_today_date(),
										depart_day.getText().toString().trim()) < 0)
												? UtilCollection.get_today_date() : depart_day.getText().toString().trim());
				startActivity(select_flight_intent_gai);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.chailv_apply_select_flight2:// 选择返程机票
			try {
				Intent select_flight_intent2 = new Intent(this, TicketQueryActivity.class);
				select_flight_intent2.putExtra("chailv_type", "2");
				select_flight_intent2
						.putExtra("date",
								(UtilCollection.getBetweenDay(UtilCollection.get_today_date(),
										arrive_day.getText().toString().trim()) < 0)
												? UtilCollection.get_today_date() : arrive_day.getText().toString().trim());
				startActivity(select_flight_intent2);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			break;
		case R.id.chailv_apply_flight_msg_back:// 修改返程机票
			try {
				Intent select_flight_intent2_gai = new Intent(this, TicketQueryActivity.class);
				// Same as the outbound modify, using the return array and chailv_type "2".
				if (flightInfo_back != null) {
					// 设置修改城市
					select_flight_intent2_gai.putExtra("depart_city", flightInfo_back[10]);
					select_flight_intent2_gai.putExtra("arrive_city", flightInfo_back[11]);
				}
				select_flight_intent2_gai.putExtra("chailv_type", "2");
				select_flight_intent2_gai
						.putExtra("date",
								(UtilCollection.getBetweenDay(UtilCollection.get_today_date(),
										arrive_day.getText().toString().trim()) < 0)
												? UtilCollection.get_today_date() : arrive_day.getText().toString().trim());
				startActivity(select_flight_intent2_gai);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 判断时间是否符合选择条件
	 * 
	 * @param time_present
	 * @param time_select
	 * @return time_select 不早于 time_present 时为 true
	 */
	protected boolean is_right_time(String time_present, String time_select) {

		// Both strings are parsed as "yyyy-MM-dd HH:mm"; true when time_select is not earlier than
		// time_present. Text that does not parse returns false, so such a date field rejects every
		// picked time.
		boolean flag = false;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date d1 = df.parse(time_present);
			Date d2 = df.parse(time_select);
			long diff = d2.getTime() - d1.getTime();
			if (diff >= 0) {
				flag = true;
			} else {

				flag = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 听写监听器。
	 */
	RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onVolumeChanged(int volume) {
			// Each volume change replaces the shared toast text.
			showTip("当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// Results may arrive in several parts, and each part is appended, not replacing
			// earlier text. City fields skip parts exactly one character long while the reason
			// field takes them; the cursor then moves to the end of the text.
			String text = JsonParser.parseIatResult(results.getResultString());
			System.out.println("内容------->" + text);
			if (flag == 0) {// 文本识别
				reason.append(text);// 语音识别文本赋值
				reason.setSelection(reason.length());
			} else if (flag == 1) {// 起点城市
				if (text.length() != 1) {
					depart_city.append(text);// 语音识别文本起点赋值
				}
				depart_city.setSelection(depart_city.length());
			} else if (flag == 2) {// 终点城市
				if (text.length() != 1) {
					arrive_city.append(text);// 语音识别文本终点赋值
				}
				arrive_city.setSelection(arrive_city.length());
			}

			// Only the last part restores the button label and enables the button that the stop
			// branch in onClick disabled.
			if (isLast) {
				if (flag == 0) {// 文本识别
					voice_recognition.setText(getString(R.string.text_iat));
					voice_recognition.setEnabled(true);
				} else if (flag == 1) {// 起点城市
					voice_start.setText(getString(R.string.text_iat));
					voice_start.setEnabled(true);
				} else if (flag == 2) {// 终点城市
					voice_end.setText(getString(R.string.text_iat));
					voice_end.setEnabled(true);
				}
			}
		}

		@Override
		public void onError(SpeechError error) {
			// An error also restores the button, so it is never left disabled after a failed
			// session.
			if (flag == 0) {// 文本识别
				voice_recognition.setText(getString(R.string.text_iat));
				voice_recognition.setEnabled(true);
			} else if (flag == 1) {// 起点城市
				voice_start.setText(getString(R.string.text_iat));
				voice_start.setEnabled(true);
			} else if (flag == 2) {// 终点城市
				voice_end.setText(getString(R.string.text_iat));
				voice_end.setEnabled(true);
			}
		}

		@Override
		public void onEndOfSpeech() {
			showTip("结束说话");
		}

		@Override
		public void onBeginOfSpeech() {
			showTip("开始说话");
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, String msg) {
		}
	};

	RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {

			// Same routing as the inline listener, but the dialog path never changes button
			// labels, so no isLast restore is needed.
			String text = JsonParser.parseIatResult(results.getResultString());
			System.out.println("监听内容------->" + text);
			if (flag == 0) {// 文本识别
				reason.append(text);// 语音识别文本赋值
				reason.setSelection(reason.length());
			} else if (flag == 1) {// 起点城市
				if (text.length() != 1) {
					depart_city.append(text);// 语音识别文本赋值
				}
				depart_city.setSelection(depart_city.length());
			} else if (flag == 2) {// 终点城市
				if (text.length() != 1) {
					arrive_city.append(text);// 语音识别文本赋值
				}
				arrive_city.setSelection(arrive_city.length());
			}

		}

		/**
		 * 识别回调错误.
		 */
		@Override
		public void onError(SpeechError error) {
		}

	};

	@Override
	protected void onStart() {
		super.onStart();
		String engine = mSharedPreferences.getString(getString(R.string.preference_key_iat_engine),
				getString(R.string.preference_default_iat_engine));
		getResources().getStringArray(R.array.preference_entries_iat_engine);
		String[] engineValues = getResources().getStringArray(R.array.preference_values_iat_engine);
		for (int i = 0; i < engineValues.length; i++) {
			if (engineValues[i].equals(engine)) {
			}
		}
	}

	@Override
	protected void onStop() {
		// Cancels the toast, the inline recognizer and the dialog so recognition does not continue
		// after the screen is left.
		mToast.cancel();
		if (null != iatRecognizer) {
			iatRecognizer.cancel();
		}
		if (null != iatDialog) {
			iatDialog.cancel();
		}
		super.onStop();
	}

	private void showTip(final String str) {
		// Empty tips are ignored and leave the current toast text as it is.
		if (!TextUtils.isEmpty(str)) {
			mToast.setText(str);
			mToast.show();
		}
	}

	/**
	 * 不显示听写对话框时，设置听写参数并开始听写
	 */
	public void showIatInvisble() {
		// Recreates the recognizer if needed, then sets parameters from preferences before each
		// session: the grammar is cleared, domain is the engine, sample rate is 8000 for "rate8k"
		// and 16000 for any other value, and a "poi" engine adds province+city as the search area.
		if (null == iatRecognizer) {
			iatRecognizer = SpeechRecognizer.createRecognizer(this);
		}
		// 设置听写参数
		String engine = mSharedPreferences.getString(getString(R.string.preference_key_iat_engine),
				getString(R.string.preference_default_iat_engine));

		// 清空语法
		iatRecognizer.setParameter("cloud_grammar", null);
		// 设置引擎类型
		iatRecognizer.setParameter("domain", engine);

		// 设置采样率
		String rate = mSharedPreferences.getString(getString(R.string.preference_key_iat_rate),
				getString(R.string.preference_default_iat_rate));
		if (rate.equals("rate8k")) {
			iatRecognizer.setParameter("sample_rate", "8000");
		} else {
			iatRecognizer.setParameter("sample_rate", "16000");
		}

		// 设置搜索区域
		if ("poi".equals(engine)) {
			String province = mSharedPreferences.getString(getString(R.string.preference_key_poi_province),
					getString(R.string.preference_default_poi_province));
			String city = mSharedPreferences.getString(getString(R.string.preference_key_poi_city),
					getString(R.string.preference_default_poi_city));
			iatRecognizer.setParameter("search_area", province + city);

		}

		if (flag != 0 && flag != 1) {
		}

		// 开始听写
		iatRecognizer.startListening(recognizerListener);

		showTip(getString(R.string.text_iat_begin));
	}

	/**
	 * 设置听写参数并显示听写对话框
	 */
	public void showIatDialog() {
		// Applies the same preference-based parameters as showIatInvisble, to the dialog instead
		// of the inline recognizer.
		if (null == iatDialog) {
			iatDialog = new RecognizerDialog(this);
		}
		// 设置听写参数
		String engine = mSharedPreferences.getString(getString(R.string.preference_key_iat_engine),
				getString(R.string.preference_default_iat_engine));
		// 清空语法
		iatDialog.setParameter("cloud_grammar", null);
		// 指定听写类型
		iatDialog.setParameter("domain", engine);

		// 设置采样率
		String rate = mSharedPreferences.getString(getString(R.string.preference_key_iat_rate),
				getString(R.string.preference_default_iat_rate));
		if (rate.equals("rate8k")) {
			iatDialog.setParameter("sample_rate", "8000");
		} else {
			iatDialog.setParameter("sample_rate", "16000");
		}

		// 设置搜索区域
		if ("poi".equals(engine)) {
			String province = mSharedPreferences.getString(getString(R.string.preference_key_poi_province),
					getString(R.string.preference_default_poi_province));
			String city = mSharedPreferences.getString(getString(R.string.preference_key_poi_city),
					getString(R.string.preference_default_poi_city));
			iatDialog.setParameter("search_area", province + city);
		}

		if (flag != 0 && flag != 1) {
		}

		// The listener is set again on every show before the dialog opens, so results always go
		// through recognizerDialogListener.
		iatDialog.setListener(recognizerDialogListener);
		iatDialog.show();
		showTip(getString(R.string.text_iat_begin));

	}

}
