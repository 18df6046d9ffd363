/*
 * Runs a domestic flight search for the route, date, time band and cabin passed in the launching
 * intent, then shows the results in an expandable list that the user can re-sort, filter, and move
 * a day forward or back. The query runs on a worker thread: init_pis builds the single request
 * parameter, and the JSON reply is parsed into final_flightMsgs (every flight) and flightMsgs (the
 * filtered, sorted view). sort then builds a new adapter and posts message 1, so MyHandler
 * attaches it on the UI thread, while failures post message 0, which toasts toast_word and shows
 * an empty list. The filter fields and the sort state (sort_way, time_flag, price_flag) persist
 * across requeries, so another day's results are filtered and ordered the same way. New filter
 * choices come back from IbeSelectMoreActivity through onActivityResult.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.adapters.IbeQueryResultExpandAdapter;
import com.jaldavan.domain.FlightCabin;
import com.jaldavan.domain.FlightMsg;
import com.jaldavan.domain.FlightTjCabin;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.ContentComparator;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.widget.SortView;
import com.jaldavan.widget.TgqDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 国内机票查询结果类
 * 
 */
public class IBEQueryResultActivity extends Activity implements View.OnClickListener {

	/**
	 * init must run first because it reads the intent extras and creates progressDialog and
	 * handler, which the later calls use; the dialog is shown before query_ticket so it stays up
	 * until MyHandler cancels it on message 0 or 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ibe_query_result);
		init();
		progressDialog.show();
		add_listener();
		query_ticket();
	}

	/**
	 * Only resultCode 1 with data applies filters. The five returned values replace the filter
	 * fields, flightMsgs is rebuilt from the full result set, and the current order is reapplied
	 * from the flags: time_flag -1 means price is the active order (7 ascending, 8 descending),
	 * otherwise time is (5 or 6).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1 && data != null) {
			dtime = data.getStringExtra("time");
			flname = data.getStringExtra("flname");
			tlname = data.getStringExtra("tlname");
			planname = data.getStringExtra("planname");
			ezmname = data.getStringExtra("ezmname");
			// 根据返回的信息进行筛选过滤
			flightMsgs = screening_flights(dtime, flname, tlname, planname, ezmname);
			// 根据筛选后的数据进行排序
			// 判断排序结果
			if (time_flag == -1) {
				if (price_flag == 0) {
					sort(7);
				} else if (price_flag == 1) {
					sort(8);
				}
			} else {
				if (price_flag == -1) {
					if (time_flag == 0) {
						sort(5);
					} else if (time_flag == 1) {
						sort(6);
					}
				}
			}
		}
	}

	/**
	 * 根据需求和现有的数据进行筛选过滤合适的数据
	 * 
	 * @param time
	 * @param flname
	 * @param tlname
	 * @param planname
	 * @param ezmname
	 */
	private List<FlightMsg> screening_flights(String time, String flname, String tlname,
			String planname, String ezmname) {
		// flightMsgs is cleared and refilled in place, so the returned list is the same object as
		// the field; final_flightMsgs keeps every parsed flight, which lets a loosened filter
		// bring flights back.
		flightMsgs.clear();
		int length = final_flightMsgs.size();
		for (int i = 0; i < length; i++) {
			FlightMsg temp = final_flightMsgs.get(i);
			boolean suitable_time = suitable_time(temp, time);
			boolean suitable_flname = suitable_flname(temp, flname);
			boolean suitable_tlname = suitable_tlname(temp, tlname);
			boolean suitable_planname = suitable_planname(temp, planname);
			boolean suitable_ezmname = suitable_ezmname(temp, ezmname);
			// A flight is kept only when all five checks pass; with every filter at "不限" the
			// result holds every flight of final_flightMsgs in its original order, ready for sort.
			if (suitable_time && suitable_flname && suitable_tlname && suitable_planname
					&& suitable_ezmname) {
				flightMsgs.add(temp);
			}
		}
		return flightMsgs;
	}

	// 判断是否满足ezmname
	private boolean suitable_ezmname(FlightMsg temp, String ezmname) {
		boolean flag = false;
		if ("不限".equals(ezmname)) {
			flag = true;
		} else {
			// Any value other than "不限" must equal the flight's value exactly; the choices offered
			// come from these same getters in the screening case of onClick, so a chosen value
			// matched at least one flight when it was offered.
			if (ezmname.equals(temp.getEzmName())) {
				flag = true;
			}
		}
		return flag;
	}

	// 判断是否满足planname
	private boolean suitable_planname(FlightMsg temp, String planname) {
		boolean flag = false;
		if ("不限".equals(planname)) { // 默认值，此时满足所有条件
			flag = true;
		} else {
			// Same rule as the airline check: "不限" passes every flight, anything else needs an
			// exact, case-sensitive match on the aircraft type.
			if (planname.equals(temp.getPlanName())) {
				flag = true;
			}
		}
		return flag;
	}

	// 判断是否满足tlname
	private boolean suitable_tlname(FlightMsg temp, String tlname) {
		boolean flag = false;
		if ("不限".equals(tlname)) { // 默认值，此时满足所有条件
			flag = true;
		} else {
			// Same exact-match rule, applied to the arrival airport.
			if (tlname.equals(temp.getTLName())) { // 满足条件
				flag = true;
			}
		}
		return flag;
	}

	// 判断是否满足flname
	private boolean suitable_flname(FlightMsg temp, String flname) {
		boolean flag = false;
		if ("不限".equals(flname)) { // 默认值，此时满足所有条件
			flag = true;
		} else {
			// Same exact-match rule, applied to the departure airport.
			if (flname.equals(temp.getFLName())) { // 满足条件
				flag = true;
			}
		}
		return flag;
	}

	// 判断时间是否满足条件
	private boolean suitable_time(FlightMsg temp, String time) {
		boolean flag = false;
		if ("不限".equals(time)) { // 不限
			flag = true;
		} else {
			// A concrete time filter is an "HH:mm-HH:mm" range; both ends and the flight's FTime
			// are turned into minutes since midnight and compared inclusively. Example:
			// "06:00-12:00" gives 360 to 720, so a 12:00 departure (720) passes and 12:01 (721)
			// does not.
			String[] array = time.split("-");
			String time1[] = array[0].split(":");
			String time2[] = array[1].split(":");
			String now[] = temp.getFTime().split(":");
			int start = Integer.valueOf(time1[0]) * 60 + Integer.valueOf(time1[1]);
			int end = Integer.valueOf(time2[0]) * 60 + Integer.valueOf(time2[1]);
			int n = Integer.valueOf(now[0]) * 60 + Integer.valueOf(now[1]);
			if (start <= n && n <= end) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 查询机票
	 */
	private void query_ticket() {
		// Network and parsing run off the UI thread; results and errors reach the screen only
		// through handler messages 1 and 0.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					init_pis();
					// The reply is a JSON object: an "R" value of 1 or more is treated as success
					// with the flight array in "E", and any lower value means "E" holds the text
					// to toast.
					query_result = LoadData.getIBEDatas("IBE_Flight_Search", pis);
					JSONObject object = new JSONObject(query_result);
					String result = object.getString("R");
					if (Integer.valueOf(result) >= 1) {
						Gson gson = new Gson();
						Type listType = new TypeToken<List<FlightCabin>>() {
						}.getType();
						Type listType1 = new TypeToken<List<FlightTjCabin>>() {
						}.getType();
						// Both lists are replaced on every query, so a day change drops the
						// previous day's flights; each parsed FlightMsg goes into both lists
						// before screening_flights clears flightMsgs and refills it from
						// final_flightMsgs.
						flightMsgs = new ArrayList<FlightMsg>();
						final_flightMsgs = new ArrayList<FlightMsg>();
						JSONArray array = new JSONArray(object.getString("E"));
						for (int i = 0; i < array.length(); i++) {
							// 解析出每一项
							FlightMsg flightMsg = gson.fromJson(array.opt(i).toString(),
									FlightMsg.class);
							List<FlightCabin> cabins = gson.fromJson(
									array.optJSONObject(i).getString("Cabin"), listType);
							List<FlightTjCabin> tjCabins = gson.fromJson(
									array.optJSONObject(i).getString("Cabin_TJ"), listType1);
							flightMsg.setCabin(cabins);
							flightMsg.setCabin_tj(tjCabins);
							// The searched city values are copied onto every flight so later
							// screens can read them from the FlightMsg itself.
							flightMsg.setDepart_city(depart_city);
							flightMsg.setArrive_city(arrive_city);
							flightMsgs.add(flightMsg);
							final_flightMsgs.add(flightMsg);
						}
						// 根据筛选条件重新生成数据
						flightMsgs = screening_flights(dtime, flname, tlname, planname, ezmname);
						sort(sort_way);
					} else { // 未成功查询到数据
						toast_word = object.getString("E");
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast_word = "查询失败，请重试...";
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * 根据选项进行排序
	 * 
	 * @param sortWay
	 *            { 升序(从小到大) = 1 "AirCode"; 2 "AirMode"; 3 "AAirMode"; 4 "Stop";
	 *            5 "FTime"; 6 "FTime DESC"; 7 "ProdPrice"; 8 "ProdPrice DESC"; 9
	 *            "DTime"; 10 "DTime DESC"; }
	 */
	private void sort(int sortWay) {
		// The null check covers calls before the first successful query has created flightMsgs.
		// The list is sorted in place and a fresh adapter is built each time, but it is attached
		// only when MyHandler handles message 1, because sort can run on the worker thread.
		if (flightMsgs != null) {
			ContentComparator comparator = new ContentComparator(sortWay);
			Collections.sort(flightMsgs, comparator);
			adapter = new IbeQueryResultExpandAdapter(IBEQueryResultActivity.this, flightMsgs,
					chailv_type, handler, tgqProgressDialog);
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * 初始化属性值
	 * 
	 * @throws JSONException
	 */
	private void init_pis() throws JSONException {
		// pis is rebuilt on every query so a day change sends the updated depart_date; the request
		// is one property named "_item" whose value is the whole JSON object as a string.
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		JSONObject object = new JSONObject();
		object.put("from", depart_city);// (‘from’,‘起飞机场’);
		object.put("to", arrive_city);// (‘to’,‘到达机场’)
		object.put("date", depart_date);// (‘date’,‘日期‘);
		object.put("passtype", "AD");// (‘passtype’,‘成人 AD、儿童 AD、婴儿 INF’);
		object.put("ezm", "");// （‘ezm’,’二字码，如 CZ’）
		object.put("show_tj", "0");// (‘show_tj’,’是否显示挑舱‘);
		object.put("show_more", "0");// (‘show_more’,’是否显示更多政策‘);
		object.put("depart_time", depart_time);// (‘depart_time’,’起飞时间段，值为 0-23‘)
		object.put("HaveDot", "true");// (‘haveDot’,’是否包含农信’)
		// ****在此处加入用户信息
		object.put("aid", SysApplication.getInstance().getLogin_message().getM_Aid());
		// An M_Type of "1" sends the member ID as mid; any other type sends the account instead.
		if ("1".equals(SysApplication.getInstance().getLogin_message().getM_Type())) { // 用户登录
			object.put("mid", SysApplication.getInstance().getLogin_message().getM_ID());
		} else { // 游客登录
			object.put("mid", SysApplication.getInstance().getLogin_message().getAccount());
		}
		// cabin and depart_time hold whatever the launching intent supplied in init.
		object.put("ctype", cabin); // 舱位类型
		pi = new PropertyInfo();
		pi.setName("_item");
		pi.setValue(object.toString());
		pis.add(pi);
		System.out.println("item------->" + object.toString());
	}

	/**
	 * 添加监听器
	 */
	private void add_listener() {
		ticket_select_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				// sign holds the position of the one expanded group, or -1 when none is, so at
				// most one group is open: the first click expands it and scrolls it to the top, a
				// second click on it collapses it, and clicking another group collapses the old
				// one first.
				if (sign == -1) {
					// 展开被选的group
					ticket_select_listview.expandGroup(groupPosition);
					// 设置被选中的group置于顶端
					ticket_select_listview.setSelectedGroup(groupPosition);
					sign = groupPosition;
				} else if (sign == groupPosition) {
					ticket_select_listview.collapseGroup(sign);
					sign = -1;
				} else {
					ticket_select_listview.collapseGroup(sign);
					// 展开被选的group
					ticket_select_listview.expandGroup(groupPosition);
					// 设置被选中的group置于顶端
					ticket_select_listview.setSelectedGroup(groupPosition);
					sign = groupPosition;
				}
				// Returning true consumes the click, so the list does not also toggle the group by
				// itself after the manual expand or collapse.
				return true;
			}
		});

		ticket_select_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				// Returning false marks child clicks as not handled here, leaving them to the
				// list's default handling.
				return false;
			}
		});
		// All these views dispatch to onClick, which switches on the view id.
		ticket_select_back.setOnClickListener(this);
		ticket_select_tel.setOnClickListener(this);
		ticket_select_pre_date.setOnClickListener(this);
		ticket_select_next_date.setOnClickListener(this);
		time_sort.setOnClickListener(this);
		price_sort.setOnClickListener(this);
		screening.setOnClickListener(this);
	}

	/**
	 * 根据当前所选机票信息查找出起飞时间前后两个小时内价格最低的航班
	 * 
	 * @param flightMsg
	 */
	protected void search_low_ticket(FlightMsg flightMsg) {
		int lag = 2 * 60; // 将时间限制设定为2小时以内
		pre = flightMsg;
		after = flightMsg;
		// Times are minutes since midnight from get_time, so the windows do not cross midnight.
		// pre ends as the cheapest flight departing from now up to but not including two hours
		// later, and after as the cheapest departing within the two hours before; both start as
		// the given flight, so each stays that flight when nothing cheaper is in its window.
		int cur = get_time(flightMsg.getFTime());
		for (int i = 0; i < flightMsgs.size(); i++) {
			int lag_time = get_time(flightMsgs.get(i).getFTime()) - cur;
			// Price is the XP of each flight's first cabin parsed as a float. Example: the given
			// flight at 10:00 (600) with XP 800 and another at 11:30 (690, lag 90) with XP 650
			// makes pre the 11:30 flight.
			if (lag_time >= 0 && lag_time < lag
					&& Float.valueOf(flightMsgs.get(i).getCabin().get(0).getXP()) < Float
							.valueOf(pre.getCabin().get(0).getXP())) {
				pre = flightMsgs.get(i);
			} else if (lag_time > -lag && lag_time < 0
					&& Float.valueOf(flightMsgs.get(i).getCabin().get(0).getXP()) < Float
							.valueOf(after.getCabin().get(0).getXP())) {
				after = flightMsgs.get(i);
			}
		}
	}

	// 向转化为分来计算时间
	private int get_time(String fTime) {
		// Converts "HH:mm" to minutes since midnight, e.g. "07:45" gives 7 * 60 + 45 = 465; any
		// fields after the minutes are ignored.
		String[] array = fTime.split(":");
		return Integer.valueOf(array[0]) * 60 + Integer.valueOf(array[1]);
	}

	// 判断该机票项是否过点
	protected boolean is_time_out(String leavetimes) {
		// leavetimes must be "yyyy-MM-dd HH:mm:ss"; both it and the current time are cut to minute
		// precision, and the flight counts as past when it departs less than 120 minutes from now,
		// which includes departures already passed, since those differences are negative.
		Calendar calendar = Calendar.getInstance();
		final Date date = new Date();
		calendar.setTime(date);
		// 将当前时间改为固定格式
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		String select = null;
		try {
			select = new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(leavetimes));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		boolean flag = getBetweenDay(now, select) < (120) ? true : false;
		return flag;
	}

	/**
	 * 计算两个时间差，返回的是分钟数
	 * 
	 * @param now
	 * @param select
	 * @return
	 */
	private double getBetweenDay(String now, String select) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date begin = null;
		Date end = null;
		try {
			begin = df.parse(now);
			end = df.parse(select);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Dividing the long by 1000 first drops leftover milliseconds before the division by 60.0.
		// Example: 09:00 to 10:30 is 5,400,000 ms, 5400 s, 90.0 minutes; the result is negative
		// when select is before now.
		double betweenMin = (end.getTime() - begin.getTime()) / 1000 / 60.0;
		return betweenMin;
	}

	/**
	 * 初始化一些控件
	 */
	private void init() {
		// These reads replace the field initializers for depart_time and cabin with the intent's
		// values.
		Bundle data = getIntent().getExtras();
		depart_city = data.getString("depart_city");
		arrive_city = data.getString("arrive_city");
		depart_date = data.getString("depart_date");
		depart_time = data.getString("depart_time");
		cabin = data.getString("cabin");
		select_describe = (TextView) findViewById(R.id.select_describe);
		select_start_date = (TextView) findViewById(R.id.select_start_date);
		select_start_time = (TextView) findViewById(R.id.select_start_time);
		select_start_arrive_time = (TextView) findViewById(R.id.select_start_arrive_time);
		select_start_flight_number = (TextView) findViewById(R.id.select_start_flight_number);
		select_start_depart_airpirt = (TextView) findViewById(R.id.select_start_depart_airpirt);
		select_start_arrive_airpirt = (TextView) findViewById(R.id.select_start_arrive_airpirt);
		select_start_price = (TextView) findViewById(R.id.select_start_price);
		select_srart_layout = (LinearLayout) findViewById(R.id.select_srart_layout);
		// 完成返程票的设置
		if (Constant.is_return) { // 选的是返程票
			select_describe.setText("选返程");
			select_srart_layout.setVisibility((View.VISIBLE));
			select_start_date.setText(Constant.depart_param.getFlight_msg().getFDate());
			select_start_time.setText(Constant.depart_param.getFlight_msg().getFTime());
			select_start_arrive_time.setText(Constant.depart_param.getFlight_msg().getTTime());
			select_start_flight_number.setText(Constant.depart_param.getFlight_msg().getEzmName()
					+ Constant.depart_param.getFlight_msg().getFlightNum());
			String depart_tower = "";
			String arrive_tower = "";
			// Term holds the departure and arrival terminals separated by a space. A value with one
			// part has no arrival terminal, and "--" means no terminal, so nothing is appended.
			if (!"".equals(Constant.depart_param.getFlight_msg().getTerm())) {
				String[] tower_array = Constant.depart_param.getFlight_msg().getTerm().split(" ");
				depart_tower = tower_array[0];
				arrive_tower = tower_array.length > 1 ? tower_array[1] : "";
			}
			select_start_depart_airpirt.setText(Constant.depart_param.getFlight_msg().getFLName()
					+ ("--".equals(depart_tower) ? "" : depart_tower));
			select_start_arrive_airpirt.setText(Constant.depart_param.getFlight_msg().getTLName()
					+ ("--".equals(arrive_tower) ? "" : arrive_tower));
			// The outbound price shown is the P_Price of the chosen flight's IbeProduct.
			select_start_price.setText("￥"
					+ Constant.depart_param.getFlight_msg().getIbeProduct().getP_Price());
		}
		ticket_select_depart_arrive_city = (TextView) findViewById(R.id.ticket_select_depart_arrive_city);
		ticket_select_depart_date = (TextView) findViewById(R.id.ticket_select_depart_date);
		ticket_select_week_name = (TextView) findViewById(R.id.ticket_select_week_name);
		ticket_select_depart_arrive_city.setText(depart_city + "-" + arrive_city);
		ticket_select_depart_date.setText(depart_date);
		try {
			// A failure to work out the weekday is only logged, so the screen still loads with the
			// week label unset.
			ticket_select_week_name.setText(UtilCollection.get_weekname_by_date(depart_date));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		time = (ImageView) findViewById(R.id.time);
		price = (ImageView) findViewById(R.id.price);
		ticket_select_back = (ImageView) findViewById(R.id.ticket_select_back);
		ticket_select_tel = (ImageView) findViewById(R.id.ticket_select_tel);
		ticket_select_time_sort = (RelativeLayout) findViewById(R.id.ticket_select_time_sort);
		ticket_select_price_sort = (RelativeLayout) findViewById(R.id.ticket_select_price_sort);
		ticket_select_pre_date = (RelativeLayout) findViewById(R.id.ticket_select_pre_date);
		ticket_select_next_date = (RelativeLayout) findViewById(R.id.ticket_select_next_date);
		ticket_select_listview = (ExpandableListView) findViewById(R.id.ticket_select_listview);
		// A transparent cache color hint keeps the list from drawing its default solid background
		// while scrolling.
		ticket_select_listview.setCacheColorHint(Color.TRANSPARENT);
		tgqProgressDialog = new ProgressDialog(this);
		tgqProgressDialog.setMessage("正在获取");
		progressDialog = UtilCollection.createLoadingDialog_query(IBEQueryResultActivity.this);
		// handler must exist before query_ticket and sort run, since both post to it.
		handler = new MyHandler(IBEQueryResultActivity.this);
		chailv_type = getIntent().getStringExtra("chailv_type");
		// The initial header states match the field defaults: time ascending (time_flag 0,
		// sort_way 5) and price inactive (price_flag -1).
		time_sort = (SortView) findViewById(R.id.time_sort);
		time_sort.setName("起飞");
		time_sort.low();
		price_sort = (SortView) findViewById(R.id.price_sort);
		price_sort.setName("价格");
		price_sort.relax();
		screening = (SortView) findViewById(R.id.screening);
		screening.setName("筛选");
		screening.setImage(R.drawable.ticket_screen);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Moves depart_date one day later, updates the header and requeries; the saved filters and
		// sort still apply to the new results. If a date helper throws, message 0 is posted with
		// the current toast_word.
		case R.id.ticket_select_next_date:
			try {
				String eve_date = UtilCollection.get_pre_or_after_date(depart_date, 1);
				depart_date = eve_date;
				ticket_select_depart_date.setText(depart_date);
				ticket_select_week_name.setText(UtilCollection.get_weekname_by_date(depart_date));
				progressDialog.show();
				query_ticket();
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
			break;
		case R.id.ticket_select_back:
			finish();
			break;
		// Choosing price sets time_flag to -1, which is how onActivityResult knows price is the
		// active order. price_flag goes from -1 to 0 (ascending, way 7), then alternates between 1
		// (descending, way 8) and 0, so the first tap always puts the cheapest first.
		case R.id.price_sort:
			time_flag = -1;
			if (price_flag == -1) {
				price_flag = 0;
				sort_way = 7; // 价格由低到高
				sort(sort_way);
				price_sort.low();
			} else if (price_flag == 0) { // 由低到高变为由高到低
				price_flag = 1;
				sort_way = 8;
				sort(sort_way);
				price_sort.high();
			} else { // 由高到低转为由低到高
				price_flag = 0;
				sort_way = 7;
				sort(sort_way);
				price_sort.low();
			}
			time_sort.relax();
			break;
		case R.id.ticket_select_tel:
			UtilCollection.call(this);
			break;
		case R.id.ticket_select_pre_date:
			try {
				// 判断前一天的日期和当天的关系，为了防止选择错误的日期造成无法获取得到数据
				String depart_date_temp = UtilCollection.get_pre_or_after_date(depart_date, -1);
				if (UtilCollection.getBetweenDay(UtilCollection.get_today_date(), depart_date_temp) < 0) {
					UtilCollection.show_toast(IBEQueryResultActivity.this, "请选择正确的日期");
				} else {
					depart_date = depart_date_temp;
					ticket_select_depart_date.setText(depart_date);
					ticket_select_week_name
							.setText(UtilCollection.get_weekname_by_date(depart_date));
					progressDialog.show();
					query_ticket();
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
			break;
		// Mirror of the price case: price_flag becomes -1 and time_flag goes from -1 to 0 (way 5,
		// earliest first), then alternates between 1 (way 6) and 0.
		case R.id.time_sort:
			price_flag = -1;
			if (time_flag == -1) {
				time_flag = 0;
				sort_way = 5; // 时间由小到大
				sort(sort_way);
				time_sort.low();
			} else if (time_flag == 0) {
				time_flag = 1;
				sort_way = 6;
				sort(sort_way);
				time_sort.high();
			} else {
				time_flag = 0;
				sort_way = 5;
				sort(sort_way);
				time_sort.low();
			}
			price_sort.relax();
			break;
		case R.id.screening: // 进行筛选排序
			Intent intent = new Intent(IBEQueryResultActivity.this, IbeSelectMoreActivity.class);
			// The choices come from final_flightMsgs, every flight of the last query rather than
			// only the filtered ones, so a narrowed filter can be widened again. The HashSet
			// removes duplicates but gives no fixed order, and "不限" is inserted first in each
			// list.
			List<String> flnames = new ArrayList<String>();
			List<String> tlnames = new ArrayList<String>();
			List<String> plannames = new ArrayList<String>();
			List<String> ezmnames = new ArrayList<String>();
			for (FlightMsg fm : final_flightMsgs) {
				flnames.add(fm.getFLName());
				tlnames.add(fm.getTLName());
				plannames.add(fm.getPlanName());
				ezmnames.add(fm.getEzmName());
			}
			List<String> flnames1 = new ArrayList<String>(new HashSet<String>(flnames));
			flnames1.add(0, "不限");
			List<String> tlnames1 = new ArrayList<String>(new HashSet<String>(tlnames));
			tlnames1.add(0, "不限");
			List<String> plannames1 = new ArrayList<String>(new HashSet<String>(plannames));
			plannames1.add(0, "不限");
			List<String> ezmnames1 = new ArrayList<String>(new HashSet<String>(ezmnames));
			ezmnames1.add(0, "不限");
			// 向intent中添加筛选数据
			intent.putStringArrayListExtra("flnames", (ArrayList<String>) flnames1);
			intent.putStringArrayListExtra("tlnames", (ArrayList<String>) tlnames1);
			intent.putStringArrayListExtra("plannames", (ArrayList<String>) plannames1);
			intent.putStringArrayListExtra("ezmnames", (ArrayList<String>) ezmnames1);
			// 当前筛选的选项
			intent.putExtra("dtime", dtime);
			intent.putExtra("flname", flname);
			intent.putExtra("tlname", tlname);
			intent.putExtra("planname", planname);
			intent.putExtra("ezmname", ezmname);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * 自定义属性
	 */
	private IbeQueryResultExpandAdapter adapter;
	/**
	 * flightMsgs is what the adapter shows, the filtered and sorted subset; final_flightMsgs holds
	 * every flight of the last successful query and is only ever appended to.
	 */
	private List<FlightMsg> flightMsgs;
	private List<FlightMsg> final_flightMsgs;
	private ExpandableListView ticket_select_listview; // 查询结果列表
	private RelativeLayout ticket_select_time_sort; // 出发时间排序
	private RelativeLayout ticket_select_price_sort; // 价格排序
	private RelativeLayout ticket_select_pre_date; // 查看一日前价格
	private RelativeLayout ticket_select_next_date; // 查看一日后价格
	private ImageView time; // 时间排序图标
	private ImageView price; // 价格排序图标
	private Dialog progressDialog; // 加载数据对话框
	private String depart_city;
	private String arrive_city;
	private String depart_date;
	private String depart_time = "0";
	private String cabin = "0";
	private ImageView ticket_select_back; // 返回
	private ImageView ticket_select_tel; // 电话
	private TextView ticket_select_depart_arrive_city; // 起降城市
	private TextView ticket_select_depart_date; // 起飞日期
	private TextView ticket_select_week_name; // 星期几
	private SortView time_sort; // 时间排序
	private SortView price_sort; // 价格排序
	private SortView screening; // 赛选
	private String toast_word = ""; // 提示消息
	// 排序方式：{ 升序(从小到大) = 1 "AirCode"; 2 "AirMode"; 3 "AAirMode"; 4 "Stop"; 5
	// "FTime"; 6 "FTime DESC"; 7 "ProdPrice"; 8 "ProdPrice DESC"; 9 "DTime";
	// 10 "DTime DESC"; }
	private int sort_way = 5; // 默认按照起飞时间由小到大排序
	/**
	 * Each flag is -1 when its header is inactive, 0 for ascending and 1 for descending; each sort
	 * click sets the other flag to -1, so exactly one of them is active at a time.
	 */
	private int time_flag = 0; // 输入标志，根据该符号来更换排序方式
	private int price_flag = -1; // 先默认为-1
	private PropertyInfo pi; // 机票查询的内容
	private List<PropertyInfo> pis; // ..
	private String query_result; // 查询结果
	private ProgressDialog tgqProgressDialog; // 进度对话框
	private MyHandler handler;
	private String chailv_type; // 差旅类型
	// 前一个和下一个价格最低的航班信息
	private FlightMsg pre;
	private FlightMsg after;
	private LinearLayout introduce_layout; // 介绍
	// 第一段选择信息
	private LinearLayout select_srart_layout; // 选返程时显示已选的航班信息
	private TextView select_describe; // 选择描述
	private TextView select_start_date; // 选择时的日期
	private TextView select_start_time; // 票的起飞时间
	private TextView select_start_arrive_time; // 到达时间
	private TextView select_start_flight_number; // 航班号
	private TextView select_start_depart_airpirt; // 起飞机场
	private TextView select_start_arrive_airpirt; // 到达机场
	private TextView select_start_price; // 第一程的价格
	// 筛选信息
	private String dtime = "不限"; // 起飞时间段
	private String flname = "不限"; // 起飞机场
	private String tlname = "不限"; // 到达机场
	private String planname = "不限"; // 机型
	private String ezmname = "不限"; // 航空公司
	private int sign = -1;

	// 禁止Handler的内存泄露
	static class MyHandler extends Handler {
		/**
		 * Holds the activity only weakly, so a pending message does not keep a finished activity
		 * in memory. Every message first cancels the loading dialog if it is showing. Case 0
		 * toasts toast_word and attaches an empty adapter, case 1 attaches the adapter built by
		 * sort, case 2 toasts the text in msg.obj, and case 3 expects msg.obj to be a JSONObject
		 * of refund, change and endorsement rules. This class sends only 0 and 1 itself; the
		 * handler and tgqProgressDialog are also given to each adapter.
		 */
		WeakReference<IBEQueryResultActivity> mActivity;

		public MyHandler(IBEQueryResultActivity activity) {
			mActivity = new WeakReference<IBEQueryResultActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			IBEQueryResultActivity activity = mActivity.get();
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			switch (msg.what) {
			case 0:
				UtilCollection.show_toast(activity, activity.toast_word);
				activity.adapter = new IbeQueryResultExpandAdapter(activity,
						new ArrayList<FlightMsg>(), activity.chailv_type, activity.handler,
						activity.tgqProgressDialog);
				activity.ticket_select_listview.setAdapter(activity.adapter);
				break;
			case 1:
				activity.ticket_select_listview.setAdapter(activity.adapter);
				break;
			case 2:
				activity.tgqProgressDialog.dismiss();
				UtilCollection.show_toast(activity, msg.obj.toString().trim());
				break;
			case 3:
				activity.tgqProgressDialog.dismiss();
				// Tapping either the close icon or the outer layout dismisses the dialog.
				final Dialog dialog = new TgqDialog(activity, R.layout.tgq_dialog, R.style.tgq);
				LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
				TextView t = (TextView) dialog.findViewById(R.id.t);
				TextView gq = (TextView) dialog.findViewById(R.id.gq);
				TextView des = (TextView) dialog.findViewById(R.id.des);
				ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Each rule is read in its own try block, so a missing key only replaces that one
				// line with the "暂无" text instead of losing the whole dialog.
				JSONObject object = (JSONObject) msg.obj;
				try {
					String t_temp = object.getString("refundStipulate");
					set_text("退票条件：" + t_temp, t);
				} catch (JSONException e) {
					e.printStackTrace();
					set_text("退票条件：" + "暂无", t);
				}
				try {
					String t_temp = object.getString("changeStipulate");
					set_text("更改条件：" + t_temp, gq);
				} catch (JSONException e) {
					e.printStackTrace();
					set_text("更改条件：" + "暂无", gq);
				}
				try {
					String t_temp = object.getString("modifyStipulate");
					set_text("签转条件：" + t_temp, des);
				} catch (JSONException e) {
					e.printStackTrace();
					set_text("签转条件：" + "暂无", des);
				}
				dialog.show();
				break;
			default:
				break;
			}
		}

		/**
		 * Bolds the first five characters, which in every caller are the four-character label plus
		 * its full-width colon, e.g. "退票条件："; the RelativeSizeSpan of 1.0 leaves the size
		 * unchanged.
		 */
		private void set_text(String text, TextView t) {
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.setSpan(new RelativeSizeSpan(1.0f), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			t.setText(style);
		}
	}
}
