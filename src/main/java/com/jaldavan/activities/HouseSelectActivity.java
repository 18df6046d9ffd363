/*
 * Shows a paged hotel list for the search criteria passed in the launching Intent, with two
 * spinners that re-filter it by star rank and by price range. Each fetch packs a JSON request into
 * one SOAP parameter, runs LoadData.getDatasHouse on a background thread and posts a code to
 * MyHandler. Code 1 appends parsed rows and builds or refreshes the adapter, 2 reports no results,
 * 4 reports a load or parse failure, and 3 comes from the scroll listener to ask for the next
 * page. The fields pageindex, totalPages, mLoading, thread_is_run and the footer flags are shared
 * by the worker thread, the handler and the listeners. Tapping a row opens the detail screen with
 * its HotelCode and dates.
 */
package com.jaldavan.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.HouseSelectAdapter;
import com.jaldavan.adapters.SpinnerAdapter;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 订房列表
 */
public class HouseSelectActivity extends Activity implements View.OnClickListener{
	private ImageView back;
	private ListView listview;
	private MyHandler mHandler;
	private SimpleAdapter adapter;
	/**
	 * Rows backing the adapter; each page is appended here, and a filter change clears it.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String,Object>>();
	private Spinner star_level, price_sort;								// 价格、星级筛选
	private SpinnerAdapter price_sort_adapter,star_level_adapter;		// 适配器
	
	/**
	 * Shown only by Json() for a first-page load and dismissed by handler cases 1, 2 and 4, so
	 * paging loads run without it.
	 */
	public static ProgressDialog pdialog;
	private PropertyInfo pi;
	private List<PropertyInfo> pis = null;
	
	/**
	 * Filled by the worker thread, then copied into listMap and cleared by handler case 1 on the
	 * main thread.
	 */
	private List<Map<String, Object>> tpmListMap;
	
	// 线程控制
	private Thread thread;
	/**
	 * The worker loop makes one pass per true value and resets it to false at the start of the
	 * pass, so callers set it true before each request.
	 */
	private boolean thread_is_run = true;
	/**
	 * True while a next page is in flight, so repeated scroll messages do not advance pageindex
	 * twice; handler cases 1 and 4 reset it.
	 */
	private boolean mLoading = false;
	
	/**
	 * Set true whenever the footer is removed; handler case 1 then makes a fresh empty TextView,
	 * which gets added again when a new adapter is built.
	 */
	private boolean footerView_flag = false;
	private TextView footerView = null;
	
	private List<Map<String, Object>> listVendorCode = new ArrayList<Map<String,Object>>();
	
	private Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * Computed from the "R" total of each response; pageindex is 1-based and reset to 1 on every
	 * filter change.
	 */
	private int totalPages = 0;
	private int pagesize = 12;
	private int pageindex = 1;
	
	private final String[] priceArray = new String[] {"不限价格", "150以下", "150~300","301~600", "600以上"}; // 价格排序
	
	/**
	 * init replaces this with a six-entry list whose first entry is the incoming Rank text, so
	 * that text is the spinner's first item.
	 */
	private String[] starLevelArray = new String[64]; // 星级排序

	/**
	 * Stays false until Json() has run once; until then the price listener only updates the rates
	 * and does not fetch.
	 */
	private boolean flagSpinner = false;
	
	int flag = 1;

	// 从前一个页面传递过来的值
	private String Rank = "";
	private String InDate = "";
	private String OutDate = "";
	private String city_code = "";
	private String MaxRate = "";
	private String MinRate = "";
	private String VendorCode = "";
	private String key = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this); // 添加
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_select);
		 
		init();
		add_listener();
	}
	
	/**
	 * Starts a first-page load with the progress dialog shown.
	 */
	private void Json() {
		
		pageindex = 1;
		
		pdialog.show();
		thread_is_run = true;
		flagSpinner = true;
		nodialogJson();
		
	}
	
	/**
	 * Used directly by paging, which needs no dialog; any exception from json() is only printed.
	 */
	private void nodialogJson() {
			try {
				json();
			} catch (Exception e) {
				e.printStackTrace();
			}

	}
	
	// 取消窗体
	private void dismiss() {
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}
	
	// 添加参数的方法
	private void pi(String name, Object value) {
		// Requires pis to have been created by init_pis.
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}
	
	/**
	 * A new list on each call, so the request always carries exactly one "sItem" parameter holding
	 * the JSON text.
	 */
	private void init_pis() {
		pis = new ArrayList<PropertyInfo>();
		
		JSONObject object = new JSONObject();
		try {
			object.put("iPagesize", pagesize);
			object.put("iPageindex", pageindex);
			object.put("sCity", city_code);
			object.put("sRank", Rank);
			object.put("sName", key);
			object.put("sPayment", "");
			object.put("sLocation", "");
			object.put("sOrderBy", "STARHTL");
			object.put("dtIn", InDate);
			object.put("dtOut", OutDate);
			// MinRate and MaxRate come from the price spinner; "0" with an empty MaxRate means no
			// price limit.
			object.put("iMin", MinRate);
			object.put("iMax", MaxRate);
			object.put("sType", "json");
			object.put("sRe", "1");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pi("sItem", object.toString());
	}
	
	private void json() throws Exception{
		star_level_adapter.notifyDataSetChanged();

		init_pis();

			// If a worker is still alive no new thread starts; since the caller has set
			// thread_is_run true and pis was rebuilt above, the running loop makes another pass
			// with the new parameters if it has not yet left its while check.
			if (thread == null || !thread.isAlive()) {
				thread = new Thread(new Runnable() {
					@Override
					public void run() {
						while (thread_is_run) {
							thread_is_run = false;
							String jsonStr;
							try {
								jsonStr = LoadData.getDatasHouse("TH_HotelMultiAvailRQ",pis);
								if (jsonStr == null || "".equals(jsonStr)) {
									mHandler.sendEmptyMessage(4);
									// The while check reads thread_is_run, which is false unless
									// another request arrived meanwhile, so the loop normally ends
									// here.
									continue;
								}
								JSONObject jsonObject = new JSONObject(jsonStr);
								
								// "R" is parsed as the total row count; above zero, "V" holds the
								// JSON list of hotels.
								if (Integer.parseInt(jsonObject.getString("R").toString().trim()) > 0) {
									jsonStr = jsonObject.getString("V").toString();
									// 去掉开头的BOM字符
									if (jsonStr != null && jsonStr.startsWith("\uFEFF")) {
										// A leading byte-order mark would make the JSON parse
										// fail, so it is cut off first.
										jsonStr = jsonStr.substring(1);
									}
									tpmListMap = JsonUtil.jsonListMap(jsonStr.trim());
									Log.i("jsonStr>>>>", jsonStr);
									// The page count is the "R" total divided by pagesize, rounded
									// up. For example, R = 35 gives 3, and case 3 keeps
									// fetching while pageindex is below 3.
									totalPages = (Integer.parseInt(jsonObject.getString("R").toString().trim()) + pagesize - 1) / pagesize;
									// List and view changes must happen on the main thread, so the
									// worker only sends a message.
									mHandler.sendEmptyMessage(1);
								} else {
									mHandler.sendEmptyMessage(2);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Any failure, including a missing "R" key or bad JSON, is
								// reported as case 4.
								mHandler.sendEmptyMessage(4);
							}
						} // while是否在运行
					} // run方法
				});
			thread.start();
			}
	}
	
	// 初始化
	@SuppressLint("HandlerLeak")
	private void init() {
		// 取值
		Intent intent = getIntent();
		Rank = intent.getStringExtra("Rank");
		InDate = intent.getStringExtra("InDate");
		OutDate = intent.getStringExtra("OutDate");
		city_code = intent.getStringExtra("city_code");
		key = intent.getStringExtra("key");
		
		back 		= (ImageView) findViewById(R.id.back);
		listview 	= (ListView) findViewById(R.id.listview);
		
		star_level 	= (Spinner) findViewById(R.id.star_level);
		price_sort 	= (Spinner) findViewById(R.id.price_sort);
		
		// Rank arrives as display text here; the star listener later turns the selection into ""
		// or "1" to "5" for the request.
		if ("不限星级".equals(Rank)) {
			starLevelArray = new String[] {"不限星级","一星级","二星级","三星级","四星级","五星级"};
		} else if("一星级".equals(Rank)){
			starLevelArray = new String[] {"一星级","不限星级", "二星级","三星级","四星级", "五星级"};
		} else if("二星级".equals(Rank)){
			starLevelArray = new String[] {"二星级","不限星级","一星级", "三星级", "四星级", "五星级"};
		} else if("三星级".equals(Rank)){
			starLevelArray = new String[] {"三星级","不限星级","一星级","二星级", "四星级", "五星级"};
		} else if("四星级".equals(Rank)){
			starLevelArray = new String[] {"四星级","不限星级","一星级","二星级","三星级", "五星级"};
		} else if("五星级".equals(Rank)){
			starLevelArray = new String[] {"五星级","不限星级","一星级","二星级","三星级", "四星级"};
		}
		
		
		// 价格筛选
		price_sort_adapter = new SpinnerAdapter(this, R.layout.house_spinner_price_title_item, priceArray);
		price_sort.setAdapter(price_sort_adapter);
		price_sort.setPrompt("请选择价格");
		price_sort.setOnItemSelectedListener(new SpinnerSelectedListener());
		
		// 星级筛选
		star_level_adapter = new SpinnerAdapter(this, R.layout.house_spinner_star_title_item, starLevelArray);
		star_level.setAdapter(star_level_adapter);
		star_level.setPrompt("请选择星级");
		star_level.setOnItemSelectedListener(onItemSelectedListener);   //当选中“星级”后展开的下拉列表的点击监听
		
		mHandler = new MyHandler(this);
		
		pdialog = new ProgressDialog(this);
		pdialog.setMessage("正在加载酒店列表，请等待...");
	}
	
	/**
	 * Runs on the main thread; it reaches the list through a weak reference to the activity but
	 * also uses the outer instance's fields directly.
	 */
	class MyHandler extends Handler{
		WeakReference<HouseSelectActivity> mActivity;
		public MyHandler(HouseSelectActivity activity){
			if (mActivity == null) {
				mActivity = new WeakReference<HouseSelectActivity>(activity);
			}
		}
		@Override
		public void handleMessage(Message msg) {
			HouseSelectActivity activity = mActivity.get();
			String[] from = {};
			int[] to = {};
			switch (msg.what) {
			case 1: // 数据加载成功
				listMap.addAll(tpmListMap); // 解析成功的集合
				tpmListMap.clear(); // 清空联网下载的集合
				
				// 列表底部的提示控件
				if (footerView == null || footerView_flag) {
					footerView = new TextView(HouseSelectActivity.this);
					footerView_flag = false;
				}
				
				if (activity.adapter == null) {
					activity.adapter = new HouseSelectAdapter(activity, listMap, R.layout.house_select_item, from, to);
					
					// A freshly made footer has empty text, so it is added once for each newly
					// built adapter.
					if ("".equals(footerView.getText().toString()) || footerView == null) {
						footerView.setText("数据加载中，请等待......");
						activity.listview.addFooterView(footerView);
					}
					// The footer is added before setAdapter, since older ListView versions reject
					// addFooterView after an adapter is set.
					activity.listview.setAdapter(activity.adapter);
					mLoading = false;
				} else {
					activity.adapter.notifyDataSetChanged();
					mLoading = false;
				}
				dismiss();
				break;
			case 2: // 没有符合条件的数据
				Toast.makeText(activity, "没有符合条件的酒店了", Toast.LENGTH_LONG).show();
				if (footerView != null) {
					activity.listview.removeFooterView(footerView);
					footerView_flag = true;
				}
				dismiss();
				break;
			case 3: //列表的滚动
				// For example, with totalPages 3 and pageindex 1, page 2 is requested; at
				// pageindex 3 the footer is removed instead.
				if (pageindex < totalPages) {
					// 加载数据
					
					if (!mLoading) { // 判断是否加载完成
						thread_is_run = true;

						pageindex++;
						mLoading = true;
						nodialogJson();
					}
				} else {
					if (activity.listview.getFooterViewsCount() > 0) {
						activity.listview.removeFooterView(footerView);
						footerView_flag = true;
					}
				}
				break;
			case 4:
				mLoading = false;
				if (footerView != null) {
					activity.listview.removeFooterView(footerView);
					footerView_flag = true;
				}
				Toast.makeText(HouseSelectActivity.this, "网络加载异常", Toast.LENGTH_LONG).show();
				dismiss();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Maps the chosen star text to the request's rank code, empties the current list and reloads
	 * page 1 with the dialog.
	 */
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			String selectText = star_level.getSelectedItem().toString().trim();
			// 不限星级、一星级、二星级、三星级、四星级、五星级
			if("不限星级".equals(selectText)){
				Rank = "";
			}else if ("一星级".equals(selectText)) {
				Rank = "1";
			}else if ("二星级".equals(selectText)) {
				Rank = "2";
			}else if ("三星级".equals(selectText)) {
				Rank = "3";
			}else if ("四星级".equals(selectText)) {
				Rank = "4";
			}else if ("五星级".equals(selectText)) {
				Rank = "5";
			}
			
			// Dropping the adapter makes handler case 1 build a new one and add the footer again.
			if (adapter != null) {
				pageindex = 1;
				listMap.clear();
				adapter.notifyDataSetChanged();
				adapter = null;
			}
			
			if (footerView != null) {
				listview.removeFooterView(footerView);
				footerView_flag = true;
			}
			Json();
			
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};
	

	/**
	 * Maps the price text to a rate range, for example "150~300" gives MinRate "150" and MaxRate
	 * "300", then reloads from page 1.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			String selectText = price_sort.getSelectedItem().toString().trim();
			// 不限价格、150以下、150~300、301~600、600以上
			if("不限价格".equals(selectText)){
				MinRate = "0";
				MaxRate = "";
			}else if ("150以下".equals(selectText)) {
				MinRate = "0";
				MaxRate = "149";
			}else if ("150~300".equals(selectText)) {
				MinRate = "150";
				MaxRate = "300";
			}else if ("301~600".equals(selectText)) {
				MinRate = "301";
				MaxRate = "600";
			}else if ("600以上".equals(selectText)) {
				MinRate = "601";
				MaxRate = "";
			}
			
			if (adapter != null) {
				pageindex = 1;
				listMap.clear();
				adapter.notifyDataSetChanged();
				adapter = null;
			}
			
			if (footerView != null) {
				listview.removeFooterView(footerView);
				footerView_flag = true;
			}

			if (flagSpinner)
				Json();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	// 给组件添加监听器
	private void add_listener() {
		back.setOnClickListener(this);
		listview.setOnScrollListener(onScrollListener);
		listview.setOnItemClickListener(onItemClickListener);
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 判断是否为点击了底部控件的索引
			if (position < listMap.size()) {
				// 获取列表的HotelCode
				Map<String, Object> map = null;
				try {
					map = listMap.get(position);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The HotelCode goes both into the app-wide house message and into the Intent for
				// the detail screen.
				SysApplication.getInstance().getHouseMessage().setHotelCode(map.get("HotelCode").toString());
				
				Intent list_intent = new Intent(HouseSelectActivity.this, HouseSelectDetailActivity.class);
				list_intent.putExtra("HotelCode", map.get("HotelCode").toString()); // 酒店编号
				list_intent.putExtra("InDate", InDate); // 入离日期
				list_intent.putExtra("OutDate", OutDate);
				
				startActivity(list_intent);
			}
		}
	};
	
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		// 滚动状态改变时
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
		// 滚动时回调，scroll_flag为当前screen中的第一个Item
		@Override
		public void onScroll(AbsListView view, int scroll_flag, int visibleItemCount, int totalItemCount) {
			// True when the last row, counting the footer, is visible; for example first visible 8
			// plus 4 visible equals 12 total, and the message repeats while scrolling, so mLoading
			// guards against duplicate loads.
			if(scroll_flag + visibleItemCount == totalItemCount && totalItemCount > 1) {
				mHandler.sendEmptyMessage(3);
			}
		}
	};
	
	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 订房列表的标题栏的返回
			finish();
			break;

		default:
			break;
		}
	}
}
