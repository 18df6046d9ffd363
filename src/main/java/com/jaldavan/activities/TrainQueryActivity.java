/*
 * Train search screen where the user picks a departure city, an arrival city and a date, then
 * opens TrainSelectActivity with them. The city and date pickers run as separate activities and
 * report back through onActivityResult, keyed by request codes 1 and 2. Past routes are read from
 * storage into Constant.train_list_city as "depart-arrive" strings. The newest five are shown in a
 * list, and tapping one reruns that route. The slide button's state travels as the "is_gd" extra.
 */
package com.jaldavan.activities;

import android.app.Activity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivik.city.CityModel;
import com.jaldavan.adapters.TrainQueryAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.widget.SlidButton;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TrainQueryActivity extends Activity implements View.OnClickListener, SlidButton.OnChangedListener {

	private LinearLayout train_query_select_depart_city;
	private LinearLayout train_query_select_arrive_city;
	private LinearLayout train_query_select_depart_date;

	private Button train_query_button;
	private TextView train_query_depart_city;
	private TextView train_query_arrive_city;
	private ImageView train_query_convert;

	private TextView train_query_day;
	private TextView train_query_month;
	private TextView train_query_week;

	private String depart_city;
	private String arrive_city;
	/**
	 * Holds the date as dash-separated year, month and day. Index 1 of the split is shown as the
	 * month and index 2 as the day.
	 */
	private String depart_date;

	private ListView listview;
	/**
	 * Points to the recent-routes list shown on screen, newest first and at most five entries,
	 * each "depart-arrive".
	 */
	private List<String> listCity = new ArrayList<String>();
	private TrainQueryAdapter adapter;
	private ImageView iv_tel;
	private TextView train_query_title;
	private ImageView back;
	private SlidButton slid_button;
	/**
	 * Updated by OnChanged and forwarded as "is_gd" by both paths that launch TrainSelectActivity.
	 */
	private boolean is_gd = false;
	/**
	 * Cleared when the route being saved already exists in the stored list, which blocks a
	 * duplicate save.
	 */
	boolean items_flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_query);
		init();
		// add_listener must run after init, because init is what finds every view it attaches
		// listeners to, including slid_button on init's last line.
		add_listener();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A city result only changes the visible text. The depart_city and arrive_city fields pick
		// up the new values when the query button reads the text views again.
		if (requestCode == 1 && data != null) {// 1为选择城市，2为选择日期
			boolean flag = data.getExtras().getBoolean("flag");// 出发城市true,到达城市为false
			String city_name = data.getExtras().getString("city_name");
			if (flag) {
				train_query_depart_city.setText(city_name);
			} else {
				train_query_arrive_city.setText(city_name);
			}
		} else if (requestCode == 2 && data != null) {// 选择出发时间
			String date_str = data.getExtras().getString("date");
			depart_date = date_str;
			// Needs at least three dash-separated parts, or the month and day lookups throw.
			String[] date_split = date_str.split("-");
			train_query_month.setText(date_split[1] + "月");
			train_query_day.setText(date_split[2]);
			try {
				train_query_week.setText(UtilCollection.get_weekname_by_date(date_str));
			} catch (Exception e) {
				e.printStackTrace();
				train_query_week.setText("");
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Builds the adapter over whatever list listCity refers to at this moment.
		adapter = new TrainQueryAdapter(TrainQueryActivity.this, listCity);
		listview.setAdapter(adapter);
	}

	private void add_listener() {
		train_query_button.setOnClickListener(this);
		train_query_select_depart_city.setOnClickListener(this);
		train_query_select_arrive_city.setOnClickListener(this);
		train_query_convert.setOnClickListener(this);
		train_query_select_depart_date.setOnClickListener(this);
		iv_tel.setOnClickListener(this);
		back.setOnClickListener(this);
		slid_button.SetOnChangedListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Empty entries are ignored. Otherwise the route string is split on its dash into
				// departure (part 0) and arrival (part 1), and sent with the current date and
				// is_gd.
				if (!"".equals(listCity.get(position))) {
					Intent intent = new Intent(TrainQueryActivity.this, TrainSelectActivity.class);
					intent.putExtra("depart_city", listCity.get(position).split("\\-")[0]);
					intent.putExtra("arrive_city", listCity.get(position).split("\\-")[1]);
					intent.putExtra("depart_date", depart_date);
					intent.putExtra("is_gd", is_gd);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}

			}
		});
	}

	private void init() {
		listview = (ListView) findViewById(R.id.listview);
		train_query_button = (Button) findViewById(R.id.train_query_button);
		train_query_depart_city = (TextView) findViewById(R.id.train_query_depart_city);
		train_query_arrive_city = (TextView) findViewById(R.id.train_query_arrive_city);
		train_query_month = (TextView) findViewById(R.id.train_query_month);
		train_query_day = (TextView) findViewById(R.id.train_query_day);
		train_query_week = (TextView) findViewById(R.id.train_query_week);
		iv_tel = (ImageView) findViewById(R.id.iv_tel);
		back = (ImageView) findViewById(R.id.back);

		// Copies the stored routes into the shared Constant list, which the query button later
		// checks for duplicates and appends to.
		Constant.train_list_city = UtilCollection.read_train(TrainQueryActivity.this);// 取得保存的数据，并给定义显示的List
		listCity = Constant.train_list_city;
		Log.i("listCity........", "" + listCity);
		// 倒序取最近的最多5条
		List<String> listCity2 = new ArrayList<String>();
		// Walks from the end of the list toward the front and stops after five items. With 8
		// routes stored, it takes indices 7, 6, 5, 4, 3 and breaks at i = 5. With 3 routes, it
		// takes indices 2, 1, 0.
		for (int i = 0; i < listCity.size(); i++) {
			if (i != 5) {
				listCity2.add(i, listCity.get(listCity.size() - i - 1));
			} else {
				break;
			}
		}
		Log.i("listCity2........", "" + listCity2);
		listCity = listCity2;

		train_query_title = (TextView) findViewById(R.id.train_query_title);
		train_query_select_depart_city = (LinearLayout) findViewById(R.id.train_query_select_depart_city);
		train_query_select_arrive_city = (LinearLayout) findViewById(R.id.train_query_select_arrive_city);
		train_query_select_depart_date = (LinearLayout) findViewById(R.id.train_query_select_depart_date);
		train_query_convert = (ImageView) findViewById(R.id.train_query_convert);

		// 读取默认出发城市和到达城市
		CityModel depart_model = UtilCollection.read_present_city(TrainQueryActivity.this, 5);
		CityModel arrive_model = UtilCollection.read_present_city(TrainQueryActivity.this, 6);
		if (depart_model != null) {
			depart_city = depart_model.getName();
			train_query_depart_city.setText(depart_city);
		}
		if (arrive_model != null) {
			arrive_city = arrive_model.getName();
			train_query_arrive_city.setText(arrive_city);
		}

		// 未传入日期时默认为2天后的日期
		String today_date = getIntent().getStringExtra("date");
		// When the caller passes no date, the default is today plus 2 days. If that date shift
		// throws ParseException, today_date is still today's date.
		if (today_date == null) {
			today_date = UtilCollection.get_today_date();
			try {
				today_date = UtilCollection.get_pre_or_after_date(today_date, 2);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}
		depart_date = today_date;
		String[] today_date_split = today_date.split("-");
		train_query_month.setText(today_date_split[1] + "月");
		train_query_day.setText(today_date_split[2]);
		try {
			train_query_week.setText(UtilCollection.get_weekname_by_date(today_date));
		} catch (Exception e) {
			e.printStackTrace();
			train_query_week.setText("");
		}
		slid_button = (SlidButton) findViewById(R.id.slid_button);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.iv_tel:
			UtilCollection.call(TrainQueryActivity.this);// 调用拨号函数
			break;
		case R.id.train_query_select_depart_city:
			Intent intent_depart_city = new Intent(TrainQueryActivity.this, TrainCityListActivity.class);
			// The request code is 1 for both city pickers. The result's "flag" extra tells which
			// text view to fill.
			intent_depart_city.putExtra("city", "5");// 5为选择出发城市
			intent_depart_city.putExtra("city_name_select", train_query_depart_city.getText().toString());
			startActivityForResult(intent_depart_city, 1);
			break;
		case R.id.train_query_select_arrive_city:
			Intent intent_arrive_city = new Intent(TrainQueryActivity.this, TrainCityListActivity.class);
			intent_arrive_city.putExtra("city", "6");// 6为选择到达城市
			intent_arrive_city.putExtra("city_name_select", train_query_arrive_city.getText().toString());
			startActivityForResult(intent_arrive_city, 1);
			break;
		case R.id.train_query_convert:
			// The city names are swapped through a temporary, since depart_city is overwritten
			// before arrive_city is set.
			String depart_city_temp = train_query_depart_city.getText().toString().trim();
			depart_city = train_query_arrive_city.getText().toString().trim();
			arrive_city = depart_city_temp;
			train_query_depart_city.setText(depart_city);
			train_query_arrive_city.setText(arrive_city);
			// Passes the same code 5 that is used to read the saved departure city.
			UtilCollection.convert_city(TrainQueryActivity.this, 5);// 交换两个城市
			break;
		case R.id.train_query_select_depart_date:// 查询出发日期
			Intent intent_date_select = new Intent(TrainQueryActivity.this, CalendarSelectActivity.class);
			// Sends the current depart_date so the picker can show it as selected. The answer
			// comes back under request code 2.
			intent_date_select.putExtra("type", "17");
			intent_date_select.putExtra("date_selected", depart_date);
			startActivityForResult(intent_date_select, 2);
			break;
		case R.id.train_query_button:
			depart_city = train_query_depart_city.getText().toString().trim();
			arrive_city = train_query_arrive_city.getText().toString().trim();
			// Blocks a search whose two trimmed city names are equal, and shows a message instead
			// of opening the results.
			if (depart_city.equals(arrive_city)) {
				UtilCollection.show_toast(TrainQueryActivity.this, "出发和到达不能为同一城市");
			} else {
				Intent intent = new Intent(TrainQueryActivity.this, TrainSelectActivity.class);
				intent.putExtra("depart_city", depart_city);
				intent.putExtra("arrive_city", arrive_city);
				intent.putExtra("depart_date", depart_date);
				intent.putExtra("is_gd", is_gd);

				// 保存查询过的线路
				items_flag = true;
				// Scans the whole stored list for an exact "depart-arrive" match. For example, if
				// "A-B" is already stored, querying A to B again neither appends nor saves.
				for (int i = 0; i < Constant.train_list_city.size(); i++) {
					String cityItem = Constant.train_list_city.get(i).toString();
					String cityString = depart_city + "-" + arrive_city;
					if (cityItem.equals(cityString)) {
						items_flag = false;
					}
				}
				if (items_flag) {
					// 添加到集合中
					Constant.train_list_city.add(depart_city + "-" + arrive_city);
					UtilCollection.save_train(Constant.train_list_city, TrainQueryActivity.this);
				}
				// Reloads from storage after a possible save, then rebuilds the newest-five view
				// with the same reverse walk used in init.
				Constant.train_list_city = UtilCollection.read_train(TrainQueryActivity.this);// 取得保存的数据，并给定义显示的List
				listCity = Constant.train_list_city;
				Log.i("listCity........", "" + listCity);
				List<String> listCity2 = new ArrayList<String>();
				for (int i = 0; i < listCity.size(); i++) {
					if (i != 5) {
						listCity2.add(i, listCity.get(listCity.size() - i - 1));
					} else {
						break;
					}
				}
				Log.i("listCity2........", "" + listCity2);
				listCity = listCity2;
				adapter.notifyDataSetChanged();

				// 启动下一个Activity
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnChanged(boolean checkState) {
		// Records the slide button state. It is only read when an intent is built, so a change
		// affects the next search.
		this.is_gd = checkState;
	}
}
