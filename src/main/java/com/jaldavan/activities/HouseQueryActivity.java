/*
 * Hotel search form: the user picks a city, check-in and check-out dates and a star level, then
 * searches with optional keywords. init seeds the city from the house_city preferences, writing
 * the 杭州/HGH defaults when they are empty, and seeds the dates from UtilCollection with offsets 1
 * and 2. The city and date pickers are separate activities whose choices return through
 * onActivityResult under request codes 1, 2 and 3. The star level uses an OptionsPopupWindow,
 * built after a delay, which reports the chosen index to handler as message 1. The search button
 * stores the dates and city in the shared house message and passes them, with the star label and
 * keywords, to HouseSelectActivity.
 */
package com.jaldavan.activities;

import android.app.Activity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.utils.UtilCollection;
import com.jaldavan.widget.OptionsPopupWindow;

import java.util.ArrayList;

/**
 * 注释：住宿信息查询第一个页面
 */
public class HouseQueryActivity extends Activity implements View.OnClickListener {

	private ImageView back;// 返回按钮

	private ImageView iv_tel;

	// 输入关键字
	private EditText house_query_keywords;

	/**
	 * Static, so the value is shared by every instance of this activity; it stays HGH until the
	 * preferences or the city picker replace it.
	 */
	static String city_code = "HGH";

	// 选择城市
	private LinearLayout house_query_select_city_layout;

	// 分享
	private TextView share;

	// 离店日期、星级、入住日期
	private LinearLayout house_query_out_day_layout, house_query_star_level_layout,
			house_query_in_day_layout;

	// 搜索按钮
	private Button house_query_button;
	// 城市、入住日期、离店日期、星级
	private TextView house_query_select_city,house_query_in_day, house_query_out_day,
			house_query_star_level;
	
	/**
	 * Check-in and check-out date strings, static like city_code; data2 is reset whenever a new
	 * check-in date comes back.
	 */
	static String data1;
	static String data2;

	/**
	 * True once init has run; the star layout's click opens the popup only when this is true and
	 * the popup exists.
	 */
	private boolean flag = false;

	// 星级PopupWindow
	private OptionsPopupWindow house_query_star_level_popupWindow;
	private int house_query_star_level_width;

	// 星级PopupWindow数据
	private ArrayList<String> house_query_star_level_datas = new ArrayList<String>();

	// SharedPreference存储上次选择的城市
	private SharedPreferences preferences;

	/**
	 * Created inside init, so init must run before the postDelayed call in onCreate uses it.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_query);

		// 控件初始化
		while (!flag) {
			init();
			flag = true;
		}

		// 添加监听
		add_listener();

		// 延迟500ms初始化PopupWindow，此时控件一般已完成布局，可取到宽度
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				init_popupwindow();

			}
		}, 500);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 值等于1，是选择城市返回
		if (requestCode == 1 && data != null) {
			String city_name = data.getExtras().getString("city_name");
			house_query_select_city.setText(city_name);
			city_code = data.getExtras().getString("city_code");
		} else if (requestCode == 2 && data != null) {
			data1 = data.getExtras().getString("date");
			house_query_in_day.setText(data1);
			// 离店日期默认为入住后一天
			data2 = UtilCollection.default_select_later_date(1, data1);
			house_query_out_day.setText(data2);
		} else if (requestCode == 3 && data != null) {
			data2 =data.getExtras().getString("date");
			house_query_out_day.setText(data2);
		}

	}

	/**
	 * Splits a date string ending in a month-day pair into separate day and month labels, using
	 * fixed offsets from the end and dropping a leading zero. For example, a day part of 07 shows
	 * 7, and a month part of 03 shows 3月. The string needs at least five characters, or substring
	 * throws.
	 */
	private void data(String data, TextView day, TextView month) {
		// 日期，当前数据是11月05号,需要的数据5这样的格式的日期
		if (!"0".equals(data.substring(data.length() - 2,
				data.length() - 1))) {
			day.setText(data.substring(data.length() - 2,
							data.length()));
		} else {
			day.setText(data.substring(data.length() - 1,
							data.length()));
		}

		// 月份，当前数据是11-05号,需要的数据11月这样的格式的日期
		if (!"0".equals(data.substring(data.length() - 5,
				data.length() - 4))) {
			month.setText(data
					.substring(data.length() - 5,
							data.length() - 3)
					+ "月");
		} else {
			month.setText(data
					.substring(data.length() - 4,
							data.length() - 3)
					+ "月");
		}

	}

	private void add_listener() {
		house_query_select_city_layout.setOnClickListener(this);

		// 入住和离店
		house_query_in_day_layout.setOnClickListener(this);
		house_query_out_day_layout.setOnClickListener(this);

		// 星级
		house_query_star_level_layout.setOnClickListener(this);

		// 搜索按钮
		house_query_button.setOnClickListener(this);

		share.setOnClickListener(this);
		iv_tel.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		iv_tel = (ImageView) findViewById(R.id.iv_tel);

		house_query_keywords = (EditText) findViewById(R.id.house_query_keywords);

		share = (TextView) findViewById(R.id.share);

		house_query_select_city_layout = (LinearLayout) findViewById(R.id.house_query_select_city_layout);

		// 离店
		house_query_out_day_layout = (LinearLayout) findViewById(R.id.house_query_out_day_layout);

		// 星级
		house_query_star_level_layout = (LinearLayout) findViewById(R.id.house_query_star_level_layout);

		house_query_in_day_layout = (LinearLayout) findViewById(R.id.house_query_in_day_layout);

		// 城市
		house_query_select_city = (TextView) findViewById(R.id.house_query_select_city);
		// 搜索按钮
		house_query_button = (Button) findViewById(R.id.house_query_button);

		// 入住日期、离店日期、星级
		house_query_in_day = (TextView) findViewById(R.id.house_query_in_day);
		house_query_out_day = (TextView) findViewById(R.id.house_query_out_day);
		house_query_star_level = (TextView) findViewById(R.id.house_query_star_level);

		// Private preferences file that keeps the last chosen city across launches.
		preferences = getSharedPreferences("house_city", Activity.MODE_PRIVATE);
	
		// 初值取sharedpreference的值，没有则写入默认值
		
		//城市三字码
		if ("".equals(preferences.getString("city_code", ""))) {
			city_code = "HGH";
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("city_code", city_code);
			editor.commit();
		} else {
			// The stored code may hold comma-separated values, and only the first one is used; the
			// city name below is read the same way.
			city_code = preferences.getString("city_code", "").split(",")[0];
		}
		
		//城市名字
		if ("".equals(preferences.getString("city_name", ""))) {
			house_query_select_city.setText("杭州");
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("city_name", "杭州");
			editor.commit();
		} else {
			house_query_select_city.setText(preferences
					.getString("city_name", "")
					.split(",")[0]);
		}
		
		//城市拼音
		if ("".equals(preferences.getString("city_pinyin", ""))) {
			// The pinyin default is only written here, never read in this activity.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("city_pinyin", "hangzhou");
			editor.commit();
		}

		// 入住和离店
		data1 = UtilCollection.default_add_get_today_date(1);
		data2 = UtilCollection.default_add_get_today_date(2);
		house_query_in_day.setText(data1);
		house_query_out_day.setText(data2);

		// 处理PopupWindow的选择结果
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				switch (msg.what) {
				case 1:
					// parent_id says which layout opened the popup, so one handler could serve
					// several popups; only the star layout is handled.
					int parent_id = data.getInt("parent_id");
					int selIndex = data.getInt("selIndex");

					// 星级方式
					if (parent_id == house_query_star_level_layout.getId()) {
						// selIndex indexes house_query_star_level_datas, the same list the popup
						// was built from.
						house_query_star_level
								.setText(house_query_star_level_datas
										.get(selIndex));
						dismiss(house_query_star_level_popupWindow);
					}
					break;
				}
			}
		};
	}

	// 隐藏PopupWindow
	protected void dismiss(PopupWindow popupWindow) {
		popupWindow.dismiss();
	}

	private void init_popupwindow() {
		// init_datas clears the list first, so building the popup again does not duplicate
		// entries.
		init_datas();
		// PopupWindow宽度与星级布局相同
		house_query_star_level_width = house_query_star_level_layout.getWidth();

		house_query_star_level_popupWindow = new OptionsPopupWindow(this,
				house_query_star_level_datas, handler, house_query_star_level_width,
				house_query_star_level_layout.getId());

	}
	
	private void init_datas() {
		// house星级
		house_query_star_level_datas.clear();
		house_query_star_level_datas.add("不限星级");
		house_query_star_level_datas.add("一星级");
		house_query_star_level_datas.add("二星级");
		house_query_star_level_datas.add("三星级");
		house_query_star_level_datas.add("四星级");
		house_query_star_level_datas.add("五星级");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.iv_tel:
			UtilCollection.call(HouseQueryActivity.this);
			break;
		case R.id.share:
			Intent share_intent = new Intent(this, ShareActivity.class);
			startActivity(share_intent);
			break;

		// 选择城市
		case R.id.house_query_select_city_layout:
			// 选好的城市返回主页面
			Intent select_city_intent = new Intent(this,
					HouseSelectCityActivity.class);
			// The picker's choice comes back to onActivityResult with request code 1.
			select_city_intent.putExtra("city", "1");
			select_city_intent.putExtra("city_code", city_code);
			select_city_intent.putExtra("city_name",
					house_query_select_city.getText().toString());
			startActivityForResult(select_city_intent, 1);
			break;

		// 入住日期选择
		case R.id.house_query_in_day_layout:
			Intent city_intent = new Intent(this,
					CalendarSelectActivity.class);
			// Type 13 opens the calendar for check-in and type 14 for check-out; the current text
			// is passed as date_selected, and the results return as request codes 2 and 3.
			city_intent.putExtra("type", "13");
			city_intent.putExtra("date_selected", house_query_in_day
					.getText().toString().trim());
			startActivityForResult(city_intent, 2);
			break;

		// 离店日期选择
		case R.id.house_query_out_day_layout:
			Intent calendar_intent = new Intent(this,CalendarSelectActivity.class);
			calendar_intent.putExtra("type", "14");
			calendar_intent.putExtra("date_selected", house_query_out_day
					.getText().toString().trim());
			startActivityForResult(calendar_intent, 3);

			break;

		// 星级选择
		case R.id.house_query_star_level_layout:
			// Before the delayed setup finishes, the popup is null and a tap does nothing.
			if (flag == true && house_query_star_level_popupWindow != null) {
				popupWindwShowing(house_query_star_level_layout,
						house_query_star_level_popupWindow);
			}
			break;

		// 查询房间按钮，取各种数值
		case R.id.house_query_button:
			// 保存入住离店日期和城市，供后续页面使用
			SysApplication.getInstance().getHouseMessage().setInDate(data1);
			SysApplication.getInstance().getHouseMessage().setOutDate(data2);
			SysApplication.getInstance().getHouseMessage().setCity_code(city_code);
			SysApplication
					.getInstance()
					.getHouseMessage()
					.setCity_name(house_query_select_city.getText().toString());

			Intent house_select_intent = new Intent(this,HouseSelectActivity.class);
			// Rank is sent as the display label, such as 三星级, not as a number; the keywords are
			// trimmed.
			house_select_intent.putExtra("Rank",house_query_star_level.getText().toString());
			house_select_intent.putExtra("InDate", data1);
			house_select_intent.putExtra("OutDate", data2);
			house_select_intent.putExtra("city_code", city_code);
			house_select_intent.putExtra("key", house_query_keywords.getText().toString().trim());
			startActivity(house_select_intent);
			break;
		}
	}

	// 获取房间星级
	private String rank(String s) {
		String ss = "";
		if ("不限星级".equals(s)) {
			ss = "";
		} else if ("三星级".equals(s)) {
			ss = 3 + "";
		} else if ("四星级".equals(s)) {
			ss = 4 + "";
		} else if ("五星级".equals(s)) {
			ss = 5 + "";
		} else if ("经济型".equals(s)) {
			ss = 1 + "";
		}
		return ss;
	}

	// 在父View下方显示PopupWindow
	private void popupWindwShowing(View parent,
			PopupWindow popupwindow) {
		// The 1-pixel vertical offset places the list just below the parent view, left-aligned
		// with it.
		popupwindow.showAsDropDown(parent, 0, 1);
	}
}
