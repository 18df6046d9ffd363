/*
 * Builds a flight ticket search form and hands the chosen search to a result screen. init reads
 * saved and passed-in cities, sets the default dates and creates the Handler. It then builds two
 * option popups for time range and cabin, which report a pick back as Handler message 1. Every tap
 * goes through onClick. City and calendar pickers are started for a result with request codes 1, 2
 * and 3, and onActivityResult applies what they return. The dates and trip mode live in static
 * Constant fields, and the search button copies the form into both the intent extras and Constant.
 * init must run before add_listener and before any popup is built, because both use the views and
 * the handler that init creates.
 */
package com.jaldavan.activities;

import android.app.Activity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alrivik.city.CityModel;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.widget.OptionsPopupWindow;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class TicketQueryActivity extends Activity implements View.OnClickListener {

	/**
	 * Tapping this image calls UtilCollection.call with this activity.
	 */
	private ImageView iv_tel;

	// 首页机票查询和动态查询按钮
	private Button ticket_query_button, ticket_dynamic_query_button;

	private ImageView back;// 后退按钮

	// 查询方式中的单程和往返布局
	private TextView select_single, select_return;

	private TextView share;// 分享截图按钮

	// 标志变量
	private boolean flag = false;

	// 初始化数据(下拉菜单)
	private ArrayList<String> time_datas = new ArrayList<String>();
	/**
	 * init_datas refills both lists. A popup's selected index in Handler message 1 indexes
	 * straight into its list to get the label shown.
	 */
	private ArrayList<String> cabin_datas = new ArrayList<String>();

	// 对控件进行定义
	private OptionsPopupWindow time_popupWindow;
	/**
	 * init_popupwindow replaces both references with new objects on every call. The pair built
	 * during init is replaced about 500 ms later by the one posted in onCreate.
	 */
	private OptionsPopupWindow cabin_popupWindow;

	// 定义出发和到达的布局
	private LinearLayout ticket_query_select_depart_city,
			ticket_query_select_arrive_city;

	// 定义出发日期，出发时间，舱位的布局
	private LinearLayout ticket_query_select_depart_date,
			ticket_query_select_depart_time, ticket_query_select_cabin;

	// 定义出发和到达城市的控件
	private TextView ticket_query_arrive_city, ticket_query_depart_city;

	/**
	 * These show the departure date as a month label, a day number and a weekday.
	 */
	private TextView ticket_query_month, ticket_query_day, ticket_query_week;
	/**
	 * depart_time starts as "0" and cabin as "1". Message 1 changes them to the codes read when
	 * the search button is pressed.
	 */
	private TextView ticket_query_depart_time, ticket_query_cabin_name,
			ticket_query_company;

	// 定义变量
	private String depart_city, arrive_city, depart_date, depart_time = "0",
			cabin = "1";

	// 交换城市按钮的定义
	private ImageView ticket_query_convert;

	// 初始化handler
	private Handler handler;

	// 初始化时间控件的宽度，以及舱位控件的宽度
	private int time_width, cabin_width;

	// 进度框
	private ProgressDialog pdialog;

	// 开启线程
	private Thread thread;

	// 初始化属性列表
	private PropertyInfo pi2;
	private List<PropertyInfo> pis2;

	// 动画控件
	private Animation mAnimation = null;
	private Animation mAnimation2 = null;
	private Animation translateAnimation = null;
	private Animation translateAnimation2 = null;

	// 控制线程运行的boolean变量
	private boolean thread_is_run = true;

	// 提示消息
	private String toast = "";

	// 用于保存日历显示的布局
	private LinearLayout depart_layout, return_layout;

	// 日历中所用的字段
	private TextView start_date, start_week;
	/**
	 * These show Constant.return_date in the return block, which only the round-trip mode makes
	 * visible.
	 */
	private TextView return_date, return_week;

	/**
	 * Worked out when the instance is built, so the login message must exist before this activity
	 * is created. The field is split on a literal pipe (escaped for the regex), and an empty field
	 * gives null instead of an array. Handler message 3 reads element 5.
	 */
	private String M_BustInfo[] = (!"".equals(SysApplication.getInstance().getLogin_message().getM_BustInfo())) ? SysApplication.getInstance().getLogin_message().getM_BustInfo().split("\\|") : null;

	/**
	 * init overwrites this default with the "chailv_type" intent extra, which is null when the
	 * caller passes none. The value is forwarded as is to the result screen and to Constant.
	 */
	private String chailv_type = "0";// 差旅类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_query_blue);
		// Both flags are reset so the screen always opens in single-trip mode, matching the
		// highlighted single button.
		Constant.has_return = false;
		Constant.is_return = false;
		// 初始化控件
		while (!flag) {
			// The loop body runs exactly once, because flag becomes true after the first pass.
			// onClick later checks flag before it shows a popup.
			init();
			flag = true;
		}

		// 对控件进行监听设置
		add_listener();

		// 布局完成后按控件实际宽度重建下拉菜单
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// This refills both lists and builds new popups with the current widths. Choices
				// already stored in depart_time and cabin are kept.
				init_popupwindow();
			}
		}, 500);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Results with null data, such as a picker closed without a choice, are ignored. resultCode is
	 * never checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && data != null) {
			// This local flag hides the field of the same name. A true value from the city picker
			// means the departure side.
			boolean flag = data.getExtras().getBoolean("flag");
			String city_name = data.getExtras().getString("city_name");
			if (flag == true) {
				// Only the label changes here. The search button reads the labels again, so the
				// depart_city and arrive_city fields stay stale until then.
				ticket_query_depart_city.setText(city_name);
			} else {
				ticket_query_arrive_city.setText(city_name);
			}
		} 
		// 请求码为2，返回的是出发日期
		else if (requestCode == 2 && data != null) {
			// 获取日期
			String date_str = data.getExtras().getString("date");
			depart_date = date_str;
			Constant.start_date = date_str;
			// A yyyy-MM-dd string splits into year, month and day. Index 1 becomes the month label
			// with 月 appended, and index 2 the day, keeping any leading zero.
			String[] date_split = date_str.split("-");
			ticket_query_month.setText(date_split[1] + "月");
			ticket_query_day.setText(date_split[2]);
			
			// If a helper throws, only the weekday label is blanked. Labels set before the failure
			// keep their new text, and the return date stays unchanged.
			try {
				start_date.setText(UtilCollection.get_format_date_str("MM月dd日", date_str, "yyyy-MM-dd"));
				
				ticket_query_week.setText(UtilCollection.get_weekname_by_date(date_str));
				start_week.setText(UtilCollection.get_weekname_by_date(date_str));
				
				// 返程日期早于出发日期时，改为出发日期的后一天
				if (UtilCollection.getBetweenDay(Constant.start_date, Constant.return_date) < 0.0) {
					Constant.return_date=UtilCollection.get_pre_or_after_date(Constant.start_date, 1);
					return_date.setText(UtilCollection.get_format_date_str("MM月dd日", Constant.return_date, "yyyy-MM-dd"));
					return_week.setText(UtilCollection.get_weekname_by_date(Constant.return_date));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ticket_query_week.setText("");
			}
		} 
		// 请求码为3返回的是返程日期
		else if (requestCode == 3 && data != null) {
			// 获取返程日期
			String date_str = data.getExtras().getString("date");
			
			// The return date is stored without checking it against the departure date. Only a new
			// departure date can push it forward.
			Constant.return_date = date_str;
			try {
				return_date.setText(UtilCollection.get_format_date_str("MM月dd日",
						Constant.return_date, "yyyy-MM-dd"));
				return_week.setText(UtilCollection
						.get_weekname_by_date(Constant.return_date));
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Every view shares the one onClick. This must run after init, since these fields are null
	 * until init finds the views.
	 */
	private void add_listener() {
		ticket_query_select_depart_city.setOnClickListener(this);
		ticket_query_select_arrive_city.setOnClickListener(this);
		ticket_query_select_depart_time.setOnClickListener(this);
		ticket_query_select_cabin.setOnClickListener(this);
		ticket_query_button.setOnClickListener(this);
		ticket_dynamic_query_button.setOnClickListener(this);
		ticket_query_convert.setOnClickListener(this);
		share.setOnClickListener(this);
		iv_tel.setOnClickListener(this);
		back.setOnClickListener(this);
		depart_layout.setOnClickListener(this);
		return_layout.setOnClickListener(this);
		select_single.setOnClickListener(this);
		select_return.setOnClickListener(this);
	}

	private void init() {
		back = (ImageView) this.findViewById(R.id.back);
		share = (TextView) this.findViewById(R.id.share);
		// 初始化日历所用的控件
		depart_layout = (LinearLayout) findViewById(R.id.depart_layout);
		return_layout = (LinearLayout) findViewById(R.id.return_layout);
		return_date = (TextView) findViewById(R.id.return_date);
		return_week = (TextView) findViewById(R.id.return_week);

		start_date = (TextView) findViewById(R.id.start_date);
		start_week = (TextView) findViewById(R.id.start_week);

		select_single = (TextView) findViewById(R.id.select_single);
		select_return = (TextView) findViewById(R.id.select_return);

		ticket_query_select_depart_city = (LinearLayout) findViewById(R.id.ticket_query_select_depart_city);
		ticket_query_select_arrive_city = (LinearLayout) findViewById(R.id.ticket_query_select_arrive_city);
		ticket_query_select_depart_date = (LinearLayout) findViewById(R.id.ticket_query_select_depart_date);
		ticket_query_select_depart_time = (LinearLayout) findViewById(R.id.ticket_query_select_depart_time);
		ticket_query_select_cabin = (LinearLayout) findViewById(R.id.ticket_query_select_cabin);

		// 读取上次查询的城市
		CityModel depart_model = UtilCollection.read_present_city(this, 1);
		// Keys 1 and 2 read the saved departure and arrival cities. If nothing is saved, the
		// labels keep their layout text.
		CityModel arrive_model = UtilCollection.read_present_city(this, 2);
		// 对出发和到达控件进行定义
		ticket_query_depart_city = (TextView) findViewById(R.id.ticket_query_depart_city);
		ticket_query_arrive_city = (TextView) findViewById(R.id.ticket_query_arrive_city);
		if (depart_model != null) {
			depart_city = depart_model.getName();
			ticket_query_depart_city.setText(depart_city);
		}
		if (arrive_model != null) {
			arrive_city = arrive_model.getName();
			ticket_query_arrive_city.setText(arrive_city);
		}
		// Intent extras are applied after the saved cities, so a city passed by the caller
		// overrides the stored one.
		if (getIntent().getStringExtra("depart_city") != null) {
			depart_city = getIntent().getStringExtra("depart_city");
			ticket_query_depart_city.setText(depart_city);
		}

		if (getIntent().getStringExtra("arrive_city") != null) {
			arrive_city = getIntent().getStringExtra("arrive_city");
			ticket_query_arrive_city.setText(arrive_city);
		}

		ticket_query_month = (TextView) findViewById(R.id.ticket_query_month);
		ticket_query_day = (TextView) findViewById(R.id.ticket_query_day);
		ticket_query_week = (TextView) findViewById(R.id.ticket_query_week);
		ticket_query_depart_time = (TextView) findViewById(R.id.ticket_query_depart_time);
		ticket_query_cabin_name = (TextView) findViewById(R.id.ticket_query_cabin_name);
		ticket_query_company = (TextView) findViewById(R.id.ticket_query_company);

		ticket_query_button = (Button) findViewById(R.id.ticket_query_button);
		ticket_dynamic_query_button = (Button) findViewById(R.id.ticket_dynamic_query_button);
		iv_tel = (ImageView) findViewById(R.id.iv_tel);

		// 未传入日期时，出发日期默认为明天
		String today_date = getIntent().getStringExtra("date");
		System.out.println("------->" + today_date);
		// With no "date" extra, the default is today plus one day. If parsing fails, today_date
		// stays as today's date.
		if (today_date == null) {
			today_date = UtilCollection.get_today_date();
			try {
				today_date=UtilCollection.get_pre_or_after_date(today_date, 1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		depart_date = today_date;

		try {
			Constant.start_date = today_date;
			// The return date defaults to one day after departure. If parsing fails,
			// Constant.return_date keeps whatever value it had before.
			Constant.return_date = UtilCollection.get_pre_or_after_date(
					today_date, 1);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		try {
			start_date.setText(UtilCollection.get_format_date_str("MM月dd日",
					Constant.start_date, "yyyy-MM-dd"));

			start_week.setText(UtilCollection
					.get_weekname_by_date(Constant.start_date));

			return_date.setText(UtilCollection.get_format_date_str("MM月dd日",
					Constant.return_date, "yyyy-MM-dd"));

			return_week.setText(UtilCollection
					.get_weekname_by_date(Constant.return_date));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// 设置机票查询中的日期显示
		String[] today_date_split = today_date.split("-");
		// This uses the same split of yyyy-MM-dd as onActivityResult.
		ticket_query_month.setText(today_date_split[1] + "月");
		ticket_query_day.setText(today_date_split[2]);
		try {
			ticket_query_week.setText(UtilCollection
					.get_weekname_by_date(today_date));
		} catch (Exception e) {
			e.printStackTrace();
			ticket_query_week.setText("");
		}
		// A Handler built with no arguments is bound to the creating thread's Looper, here the
		// main thread, so each case below may touch views. Message 1 carries a popup pick, 2 swaps
		// the cities, 3 shows the toast text and closes the progress dialog, and 4 starts the
		// location upload service.
		handler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				switch (msg.what) {
				case 1:
					int parent_id = data.getInt("parent_id");
					int selIndex = data.getInt("selIndex");
					// Each popup was given its parent view's id in init_popupwindow, so comparing
					// ids tells which list the index belongs to.
					if (parent_id == ticket_query_select_depart_time.getId()) {
						// Index 0 gives "0", and higher indexes are shifted by one: 1 gives "2", 2
						// gives "3" and 3 gives "4". The code "1" is never produced.
						if (selIndex == 0) {
							depart_time = selIndex + "";
						} else {
							depart_time = (selIndex + 1) + "";
						}
						ticket_query_depart_time
								.setText(time_datas.get(selIndex));
						dismiss(time_popupWindow);
					} else if (parent_id == ticket_query_select_cabin.getId()) {
						// Indexes 0 to 2 become "1" to "3". The search button turns these into Y,
						// C and F.
						cabin = (selIndex + 1) + "";
						ticket_query_cabin_name
								.setText(cabin_datas.get(selIndex));
						dismiss(cabin_popupWindow);
					}
					break;
				case 2:
					// 交换出发和到达
					String depart_city_temp = ticket_query_depart_city
							.getText().toString().trim();
					String arrive_city_temp = ticket_query_arrive_city
							.getText().toString().trim();
					// Only the labels are swapped. The city fields take the new values when the
					// search button reads the labels.
					String temp = depart_city_temp;
					ticket_query_depart_city.setText(arrive_city_temp);
					ticket_query_arrive_city.setText(temp);
					thread_is_run = false;
					UtilCollection.convert_city(TicketQueryActivity.this,1);
					break;
				case 3:
					Toast.makeText(TicketQueryActivity.this, toast,
							Toast.LENGTH_LONG).show();
					/*类型为4时将定位服务停止*/
					if ("4".equals(M_BustInfo[5])) {
						Intent intent = new Intent(
								"com.jaldavan.activities.UploadLocationService");
						// setPackage limits the action-string intent to this app's package, which
						// makes the service intent explicit.
						intent.setPackage(getPackageName());
						stopService(intent);
					}
					pdialog.dismiss();
					break;
				case 4:
					// 开启上传位置服务
					Intent intent = new Intent(
							"com.jaldavan.activities.UploadLocationService");
					intent.setPackage(getPackageName());
					startService(intent);
					break;
				}

			};
		};
		
		// This first build runs before layout, so getWidth can still return 0 here. The delayed
		// rebuild in onCreate covers that.
		init_popupwindow();// 加载popupwindow
		
		ticket_query_convert = (ImageView) findViewById(R.id.ticket_query_convert);
		
		// A missing extra sets this to null and replaces the "0" default.
		chailv_type = getIntent().getStringExtra("chailv_type");	
		
		System.out.println("chailv_type------>" + chailv_type);

	}

	protected void dismiss(PopupWindow popupWindow) {
		popupWindow.dismiss();
	}

	/**
	 * The handler and the parent view ids passed here are how a pick returns as message 1. It must
	 * run after the handler is created in init.
	 */
	private void init_popupwindow() {
		init_datas();
		time_width = ticket_query_select_depart_time.getWidth();
		cabin_width = ticket_query_select_cabin.getWidth();
		time_popupWindow = new OptionsPopupWindow(this, time_datas, handler,
				time_width, ticket_query_select_depart_time.getId());
		cabin_popupWindow = new OptionsPopupWindow(this, cabin_datas, handler,
				cabin_width, ticket_query_select_cabin.getId());
	}

	private void init_datas() {
		// Clearing first keeps repeated calls from adding the same entries twice. The order
		// matters, because message 1 turns list indexes into codes.
		time_datas.clear();
		time_datas.add("无限制");
		time_datas.add("06:00-12:00");
		time_datas.add("12:00-18:00");
		time_datas.add("18:00-24:00");

		cabin_datas.clear();
		cabin_datas.add("经济舱");
		cabin_datas.add("商务舱");
		cabin_datas.add("头等舱");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.iv_tel:
			UtilCollection.call(TicketQueryActivity.this);
			break;
		// 当选择的单程的时候的操作
		case R.id.select_single:
			// 设置单程状态下的按钮样式
			select_single.setBackgroundColor(Color.WHITE);
			select_single.setTextColor(Color.parseColor("#00a1d6"));
			select_return.setBackgroundColor(getResources().getColor(
					R.color.select));
			select_return.setTextColor(Color.WHITE);
			// INVISIBLE hides the return block but keeps its space, so the layout does not shift.
			return_layout.setVisibility(View.INVISIBLE);// 隐藏返程
			Constant.has_return = false;
			break;
		// 单击出发城市
		case R.id.ticket_query_select_depart_city:
			Intent select_city_intent = new Intent(TicketQueryActivity.this,
					SelectCityActivity.class);
			// 携带出发城市数据给CityListActivity
			select_city_intent.putExtra("city", "1");
			select_city_intent.putExtra("city_name_select",
					ticket_query_depart_city.getText().toString());
			startActivityForResult(select_city_intent, 1);
			break;
		case R.id.ticket_query_select_arrive_city:
			// 选择到达城市
			Intent city_intent = new Intent(TicketQueryActivity.this,
					SelectCityActivity.class);
			// 携带数据给CityListActivity
			city_intent.putExtra("city", "2");
			city_intent.putExtra("city_name_select",
					ticket_query_arrive_city.getText().toString());
			startActivityForResult(city_intent, 1);
			break;
		case R.id.share:
			// 分享功能
			Intent share_intent = new Intent(TicketQueryActivity.this,
					ShareActivity.class);
			startActivity(share_intent);
			break;
		// 交换出发和到达城市
		case R.id.ticket_query_convert:
			// The swap runs through message 2 on a later pass of the main loop, not inside this
			// click.
			handler.sendEmptyMessage(2);
			break;
		case R.id.ticket_query_select_depart_date:
			// 跳到日历界面进行日期选择
			Intent calendar_intent = new Intent(TicketQueryActivity.this,
					CalendarSelectActivity.class);
			// The picker gets the current departure date to preselect, and its result returns
			// under request code 2.
			calendar_intent.putExtra("type", "1");// 出发日期
			calendar_intent.putExtra("date_selected", depart_date);
			startActivityForResult(calendar_intent, 2);
			break;
		case R.id.ticket_query_select_depart_time:
			// The popup is shown only after init has set flag.
			if (flag) {
				popupWindwShowing(ticket_query_select_depart_time,
						time_popupWindow);
			}
			break;
		case R.id.ticket_query_select_cabin:
			// 实现舱位的弹出
			if (flag) {
				popupWindwShowing(ticket_query_select_cabin, cabin_popupWindow);
			}
			break;
		case R.id.ticket_query_button:
			// 单击跳转查询结果界面
			depart_city = ticket_query_depart_city.getText().toString().trim();
			arrive_city = ticket_query_arrive_city.getText().toString().trim();
			
			if (depart_city.equals(arrive_city)) {
				UtilCollection.show_toast(this, "出发和到达不能为同一城市");
			} else {
				Intent ticket_select_intent = new Intent(
						TicketQueryActivity.this,
						IBEQueryResultActivity.class);
				ticket_select_intent.putExtra("depart_city", depart_city);
				// The search is stored in both the intent extras and Constant. The date goes only
				// into the intent, because Constant.start_date is already set wherever depart_date
				// changes.
				Constant.depart_city = depart_city;
				ticket_select_intent.putExtra("arrive_city", arrive_city);
				Constant.arrive_city = arrive_city;

				ticket_select_intent.putExtra("depart_date", depart_date);

				ticket_select_intent.putExtra("depart_time", depart_time);
				Constant.depart_time = depart_time;

				ticket_select_intent.putExtra("chailv_type", chailv_type);
				Constant.chailv_type = chailv_type;
				
				// cabin only ever holds "1" to "3" in this code, so "2" gives index 1, which is
				// "C". Integer.valueOf would throw on any other text.
				String ycf[] = { "Y", "C", "F" };
				ticket_select_intent.putExtra("cabin",
						ycf[Integer.valueOf(cabin) - 1]);
				Constant.cabin = ycf[Integer.valueOf(cabin) - 1];
				
				Constant.is_return = false;
				startActivity(ticket_select_intent);
				// This applies a slide-left enter and exit animation to the new screen.
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		// 往返的时候
		case R.id.select_return:
			// 设置往返状态下的按钮样式
			select_single.setBackgroundColor(getResources().getColor(
					R.color.select));
			select_single.setTextColor(Color.WHITE);
			select_return.setBackgroundColor(Color.WHITE);
			select_return.setTextColor(Color.parseColor("#00a1d6"));
			// Marks round-trip mode and shows the return date block.
			Constant.has_return = true;
			return_layout.setVisibility(View.VISIBLE);// 显示返程
			break;
		// 单击出发日期的布局，进入日历界面，返回的是出发日期
		case R.id.depart_layout:
			// 跳到日历界面进行日期选择
			Intent depart_layout_intent = new Intent(TicketQueryActivity.this,
					CalendarSelectActivity.class);
			// This is the same departure-date path as the date row, using request code 2.
			depart_layout_intent.putExtra("type", "1");// 出发日期
			depart_layout_intent.putExtra("date_selected", depart_date);
			startActivityForResult(depart_layout_intent, 2);
			break;
		// 单击返程日期的布局,返回的结果是返程日期
		case R.id.return_layout:
			// 跳到日历界面进行日期选择
			Intent return_layout_intent = new Intent(TicketQueryActivity.this,
					CalendarSelectActivity.class);
			// Type "2" preselects Constant.return_date, and the result comes back under request
			// code 3.
			return_layout_intent.putExtra("type", "2");// 返程日期
			return_layout_intent.putExtra("date_selected",
					Constant.return_date);
			startActivityForResult(return_layout_intent, 3);
			break;
		case R.id.ticket_dynamic_query_button:
			// 点击动态查询
			Intent intent_dynamic_query = new Intent(TicketQueryActivity.this,
					DynamicHomeSelectActivity.class);
			startActivity(intent_dynamic_query);
			break;
		default:
			break;
		}
	}

	/**
	 * 实现popupwindow的弹出逻辑
	 * @param parent:要显示popwindow的控件
	 * @param popupwindow:弹出的popwindow
	 */
	private void popupWindwShowing(View parent, PopupWindow popupwindow) {
		// Shows the popup anchored below the parent, with no horizontal shift and one pixel down.
		popupwindow.showAsDropDown(parent, 0, 1);
	}

}
