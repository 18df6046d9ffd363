/*
 * Lets the user pick a city from a list that puts the stored history first and the fixed city
 * table after it, and returns the choice to the caller. onCreate runs init, which builds
 * cities_result, reads the caller's extras and binds the views, before add_listener, which relies
 * on those fields; the adapter is attached in onResume. Every entry carries a one-character
 * prefix: the scroll listener shows it as the section label, and the click handler strips it
 * before returning the name. A picked city is appended to the history string in shared preferences
 * unless it is already there, so it appears on the next visit.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.adapters.SelectCityAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends Activity implements OnClickListener {

	private ListView select_city_listview;
	private List<String> cities_result;
	private TextView select_city_center_show;
	private EditText select_city_index;
	/**
	 * Caller's code from the "city" extra, which replaces this default in init; "1" and "3" return
	 * flag true, "2" and "4" return false, and any other value returns no flag at all.
	 */
	private String city = "1";
	/**
	 * History as read in init: comma-terminated entries, each prefixed with "0", e.g. "0北京,0上海,".
	 * It is not updated after a write because the screen finishes right after.
	 */
	private String saved = ""; // 保存用户历史选择
	private SelectCityAdapter adapter;
	private SharedPreferences preferences;

	private ImageView iv_back;// back按钮
	private ImageView iv_tel;// 拨打电话
	private ImageView iv_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		init();
		add_listener();
	}

	/*
	 * 添加listener
	 */
	private void add_listener() {
		// 列表点击事件
		select_city_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// One-character entries and the two section headers are ignored, so tapping them
				// leaves the screen open.
				if (cities_result.get(position).length() > 1
						&& !cities_result.get(position).equals("0热门城市")
						&& !cities_result.get(position).equals("0历史选择")) {
					// 如果不包含在历史记录里,将其加入历史记录
					if (!is_have(saved, cities_result.get(position))) {
						SharedPreferences.Editor editor = preferences.edit();
						// Stores the name behind a "0" prefix with a trailing comma, so init can
						// split on commas and the scroll label shows the history header for these
						// rows.
						editor.putString("city_saved", saved
								+ "0"
								+ cities_result.get(position).substring(1,
										cities_result.get(position).length())
								+ ",");
						editor.commit();
					}
					// 返回结果
					Intent flight_ticket_query_intent = new Intent(
							SelectCityActivity.this, TicketQueryActivity.class);
					// Drops the one-character prefix, e.g. "B北京" returns "北京".
					flight_ticket_query_intent.putExtra("city_name",
							cities_result.get(position).substring(1,
									cities_result.get(position).length()));
					if ("1".equals(city)) {
						flight_ticket_query_intent.putExtra("flag", true);
					} else if ("2".equals(city)) {
						flight_ticket_query_intent
								.putExtra("flag", false);
					} else if ("3".equals(city)) {
						flight_ticket_query_intent.putExtra("flag", true);
					} else if ("4".equals(city)) {
						flight_ticket_query_intent
								.putExtra("flag", false);
					}
					// Result code 1 is what the caller receives along with city_name and flag.
					setResult(1, flight_ticket_query_intent);
					finish();
				}
			}

			// Compares names after the first character only, so "B北京" counts as present when saved
			// holds "0北京,". An empty history returns false without splitting.
			private boolean is_have(String saved, String string) {
				boolean flag = false;
				if (!"".equals(saved)) {
					String[] array = saved.split(",");
					for (int i = 0; i < array.length; i++) {
						if (string.substring(1, string.length())
								.equals(array[i].substring(1,
										array[i].length())))
							flag = true;
					}
					return flag;
				} else {
					return flag;
				}
			}
		});

		iv_back.setOnClickListener(this);
		iv_home.setOnClickListener(this);
		iv_tel.setOnClickListener(this);

		// 滚动显示当前字母
		select_city_listview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				int last = cities_result.size() - 1;
				// Reads the entry a few rows below the top instead of the top row itself, clamped
				// to the last index so a short list does not overrun; the list must not be empty.
				char first_letter = cities_result.get(Math.min(firstVisibleItem + 4, last))
						.charAt(0);
				// Only a 240-pixel-wide screen looks eight rows ahead; 320, 480 and all other
				// widths keep the four-row offset.
				switch (width) {
				case 240:
					first_letter = cities_result.get(Math.min(firstVisibleItem + 8, last)).charAt(0);
					break;
				case 320:
					first_letter = cities_result.get(Math.min(firstVisibleItem + 4, last))
							.charAt(0);
					break;
				case 480:
					first_letter = cities_result.get(Math.min(firstVisibleItem + 4, last)).charAt(0);
					break;
				default:
					break;
				}
				// A "0" prefix marks a history entry, so those rows show the history label too.
				if ("热".equals(Character.valueOf(first_letter).toString())) {
					select_city_center_show.setText("热门\n城市");
				} else if ("历".equals(Character.valueOf(first_letter)
						.toString())
						| "0".equals(Character.valueOf(first_letter)
								.toString())) {
					select_city_center_show.setText("历史\n选择");
				} else {
					select_city_center_show.setText(Character.valueOf(
							first_letter).toString());
				}
			}
		});

		// 搜索
		select_city_index.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int start;
			private int end;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// temp holds the live text, so afterTextChanged sees the length after the user's
				// edit.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				start = select_city_index.getSelectionStart();
				end = select_city_index.getSelectionEnd();
				// Keeps the box at one character: with the cursor at position 2 the older first
				// character is removed, e.g. "A" plus a typed "B" leaves "B"; otherwise the
				// character before the cursor is dropped.
				if (temp.length() > 1) {
					if (end == 2) {
						s.delete(start - 2, end - 1);
					}
					else {
						s.delete(end - 1, end);
					}
				}
				// Jumps to the first entry whose whole text equals the input, ignoring case; each
				// mismatch before it resets the selection to 0, so with no match the list returns
				// to the top.
				for (int i = 0; i < cities_result.size(); i++) {
					if (temp.toString().trim()
							.equalsIgnoreCase(cities_result.get(i))) {
						select_city_listview.setSelection(i);
						break;
					} else {
						select_city_listview.setSelection(0);
					}
				}
			}
		});
	}

	/*
	 * 初始化组件
	 */
	private void init() {
		// 初始化用户历史记录
		preferences = getSharedPreferences("remember_city",
				Context.MODE_PRIVATE);
		saved = preferences.getString("city_saved", "");
		cities_result = new ArrayList<String>();

		// 首先加入0历史选择
		if (!"".equals(saved.toString().trim())) {
			cities_result.add("0历史选择");
			String[] saved_array = saved.split(",");
			for (int i = 0; i < saved_array.length; i++) {
				cities_result.add(saved_array[i]);
			}
		}

		// 再加入城市列表
		for (int i = 0; i < Constant.cities.length; i++) {
			cities_result.add(Constant.cities[i]);
		}

		select_city_listview = (ListView) findViewById(R.id.select_city_listview);
		// getExtras must be non-null: the caller has to supply both city_name_select and city.
		adapter = new SelectCityAdapter(this, cities_result, saved,
				getIntent().getExtras().getString("city_name_select"));
		city = getIntent().getExtras().getString("city");
		select_city_center_show = (TextView) findViewById(R.id.select_city_center_show);
		select_city_index = (EditText) findViewById(R.id.select_city_index);
		// 初始化顶部栏按钮
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_tel = (ImageView) findViewById(R.id.iv_tel);
		iv_home = (ImageView) findViewById(R.id.iv_home);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Attaching the adapter here binds it again on every resume.
		select_city_listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_tel:
			UtilCollection.call(this);
			break;
		case R.id.iv_home:
			Intent home_intent = new Intent(this,
					MainFragmentActivity.class);
			// CLEAR_TOP brings back an existing home screen and closes the screens above it.
			home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home_intent);
			break;
		}
	}
}
