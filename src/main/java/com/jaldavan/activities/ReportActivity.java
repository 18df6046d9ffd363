/*
 * Shows a paged list of the logged-in user's orders from the GetOrderOrReportList service,
 * filtered by booking dates and an order number. Each query runs on a background thread that
 * parses one page into tpmListMap and posts a message to MyHandler. The handler then appends those
 * rows to listMap on the UI thread and binds or refreshes the adapter. Scrolling to the bottom
 * posts message 3, which raises pageindex and fetches the next page until totalPages is reached.
 * The date pickers and the extended search screen report back through onActivityResult, which sets
 * flag_int so that onStart can decide whether to reload.
 */
package com.jaldavan.activities;

import android.app.Activity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.R;
import com.jaldavan.adapters.ReportAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ReportActivity extends Activity implements View.OnClickListener{
	private MyHandler mHandler;
	private ListView listview;
	private Button select;
	private TextView start_time;
	private TextView end_time;
	private TextView more_search;
	private TextView nodata;
	/**
	 * Rows the adapter shows. Rows from each page are appended here, and the list is cleared when
	 * a new query starts.
	 */
	private List<Map<String, Object>> listMap=new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	private ProgressDialog pdialog;
	private Thread thread;
	private PropertyInfo propertyInfo;
	private List<PropertyInfo> pis = null;
	/**
	 * Request code from the last onActivityResult. A value of 1 or 2 makes the next onStart skip
	 * reloading.
	 */
	private int flag_int = 0;
	/**
	 * Guards the worker loop. It is set true before a fetch, and the worker clears it before each
	 * request, so one true value yields one request.
	 */
	private boolean thread_is_run = true;
	
	private String detail = "";
	/**
	 * The start and end dates and the order number are sent with the query. They are copied from
	 * the date fields on Select or taken from the extended search result.
	 */
	private String start_time_detail="";
	private String end_time_detail="";
	private String flight_number_detail = "";
	private String order_number_detail = "";
	
	/**
	 * True while a next-page request is outstanding.
	 */
	private boolean mLoading = false;
	/**
	 * True once the footer has been detached from the list, so the next load creates a fresh
	 * TextView for it.
	 */
	private boolean footerView_flag=false;
	private TextView footerView = null;
	private int totalPages = 0;
	private int pagesize = 10;
	private int pageindex = 1;
	
	/**
	 * Rows of the latest page, written by the worker and drained by message 1.
	 */
	private List<Map<String, Object>> tpmListMap; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(ReportActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report);
		init();
		add_listener();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Returning from a date picker only changes the shown text, so nothing reloads; a
		// type_order_more of 7 also skips the reload and is reset. Request code 3 leaves flag_int
		// at 3, so the list reloads with the new filters.
		if((flag_int == 1) || (flag_int == 2) || (Constant.type_order_more==7)){ 
			Constant.type_order_more=0;
			flag_int=0;
		}else{
			//重新加载列表
			if(adapter != null){
				pageindex = 1;
				listMap.clear();
				adapter.notifyDataSetChanged();
				adapter = null; 
			}
			// Marks the footer as detached so that message 1 builds a new one.
			if(footerView != null){
				listview.removeFooterView(footerView);
				footerView_flag=true;
			}
			Json();
		}
	}
	/**
	 * Loads page 1 with the progress dialog showing.
	 */
	private void Json(){
		pageindex = 1;
		pdialog.show();
		nodata.setVisibility(View.GONE);
		thread_is_run=true;
		nodialogJson();
		
	}
	/**
	 * Used directly for later pages, so no progress dialog appears; exceptions from json() are
	 * only printed.
	 */
	private void nodialogJson() {
		try {
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void dismiss(){
		if (pdialog.isShowing())
		{
			pdialog.dismiss();
		}
	}
	
	/**
	 * Appends one named request parameter to pis, using a new PropertyInfo each call.
	 */
	private void addProperty(String name, Object value) {
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(name);
		propertyInfo.setValue(value);
		pis.add(propertyInfo);
	}
	/**
	 * pageindex is read at this point, so it must already hold the wanted page when json() calls
	 * this. The order state is always sent as 4.
	 */
	private void init_pis(){
		pis = new ArrayList<PropertyInfo>();
		addProperty("_username", SysApplication.getInstance().getLogin_message().getM_UserName());
		addProperty("_pagesize", pagesize);
		addProperty("_pageindex", pageindex);
		addProperty("_bookbegin", start_time_detail);
		addProperty("_bookend",end_time_detail);
		addProperty("_oid",order_number_detail);
		addProperty("_ostate",4);
		System.err.println("getM_ID()"+SysApplication.getInstance().getLogin_message().getM_ID());
	}
	/**
	 * Rebuilds the parameters, then starts a worker only when no earlier worker is alive.
	 */
	private void json() throws Exception {
		
		init_pis();
		if ((thread==null) || (!thread.isAlive())) {
		thread = new Thread(new Runnable(){
				@Override
				public void run() {
					// If thread_is_run is set true again before the loop checks it, the worker
					// runs another request with the current pis.
					while(thread_is_run){
						thread_is_run=false;
						try {
							String result = LoadData.getDatas("GetOrderOrReportList", pis);
							// A null or empty reply is reported as a network error. The continue
							// then rechecks the flag, which is normally false, so the worker ends.
							if (result == null || ("").equals(result)) {
								mHandler.sendEmptyMessage(4);
								continue;
							}
							JSONObject jsonObject = new JSONObject(result);
							// R is the total record count. Only a positive count leads to reading
							// rows from E.
							if(Integer.parseInt(jsonObject.getString("R").toString()) > 0){
								// The page count is R / pagesize, rounded up. For example, R = 25
								// gives 3, so scrolling loads pages 2 and 3 (pageindex 1→2, then
								// 2→3), and once pageindex reaches 3 the footer is removed.
								totalPages = (Integer.parseInt(jsonObject.getString("R").toString()) + pagesize - 1) / pagesize;
								
								System.out.println("totalPages>>>"+totalPages);
								JSONArray data = jsonObject.optJSONArray("E");
								// The rows are converted on the worker so that the handler only
								// has to append them.
								tpmListMap = JsonUtil.jsonListMap(data.toString());
								
								mHandler.sendEmptyMessage(1);
							}
							else {
								mHandler.sendEmptyMessage(2);
							}
							
						}catch (Exception e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(4);
						}
					}
				}
			});
		thread.start();
		}
		
	}
	private void init() {
		listview = (ListView) findViewById(R.id.listview);
		nodata= (TextView) findViewById(R.id.nodata);
		more_search=(TextView) findViewById(R.id.more_search);
		select = (Button) findViewById(R.id.select);
		start_time=(TextView) findViewById(R.id.start_time);
		end_time=(TextView) findViewById(R.id.end_time);
		start_time.setText(UtilCollection.default_get_today_date());
		end_time.setText(UtilCollection.get_today_date());
		
		// Created on the UI thread in onCreate, so messages posted by the worker are handled on
		// the main thread.
		mHandler=new MyHandler(ReportActivity.this);
		pdialog=new ProgressDialog(ReportActivity.this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载数据，请等待...");
	}
	private void add_listener() {
		more_search.setOnClickListener(this);
		select.setOnClickListener(this);
		start_time.setOnClickListener(this);
		end_time.setOnClickListener(this);
		
		listview.setOnScrollListener(onScrollListener);
		listview.setOnItemClickListener(onItemClickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stored even when data is null, as when the picker is cancelled, so onStart still skips
		// the reload for request codes 1 and 2.
		flag_int = requestCode;//接收标志
		
		if(requestCode == 1 && data != null){
			start_time.setText(data.getExtras().getString("date"));
		}else if(requestCode == 2 && data != null){
			end_time.setText(data.getExtras().getString("date"));
		}else if(requestCode == 3 && data != null){
			start_time_detail = data.getStringExtra("start_time");
			end_time_detail = data.getStringExtra("end_time");
			flight_number_detail = data.getStringExtra("flight_number");
			order_number_detail = data.getStringExtra("order_number");
			start_time.setText(data.getStringExtra("start_time"));
			end_time.setText(data.getStringExtra("end_time"));
			// Lets the reload that onStart triggers issue a request.
			thread_is_run = true;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select:
			// Takes the displayed dates as the filter, clears the order number filter, resets the
			// list and then loads page 1.
			start_time_detail = start_time.getText().toString();
			end_time_detail = end_time.getText().toString();
			flight_number_detail = "";
			order_number_detail = "";
			thread_is_run = true;
			if(adapter != null){
				listMap.clear();
				adapter.notifyDataSetChanged();
				adapter = null;
				pageindex = 1;
			}
			
			// A new footer is needed when none exists or the previous one was detached.
			if(footerView == null || footerView_flag){
					footerView = new TextView(this);
					footerView_flag = false;
			}
			Json();
			break;
		case R.id.more_search:
			Intent detail_intent = new Intent(ReportActivity.this, ReportMoreActivity.class);
			startActivityForResult(detail_intent, 3); //requestCode = 3 
			break;
		case R.id.start_time:
			Intent start_intent = new Intent(ReportActivity.this, CalendarSelectActivity.class);
			start_intent.putExtra("type", "3");//请求出发日期
			startActivityForResult(start_intent, 1);
			break;
		case R.id.end_time:
			Intent end_intent = new Intent(ReportActivity.this, CalendarSelectActivity.class);
			end_intent.putExtra("type", "4");//请求结束日期
			startActivityForResult(end_intent, 2);
			break;
		}
		
	}
	// 消息：1 数据已加载，2 无数据，3 加载下一页，4 网络异常
	class MyHandler extends Handler{
		WeakReference<ReportActivity> mActivity;
		public MyHandler(ReportActivity activity1){
			if(mActivity == null){
				mActivity = new WeakReference<ReportActivity>(activity1);
			}
		}
		@Override
		public void handleMessage(Message msg) {
			// Every message first cancels the progress dialog.
			ReportActivity activity=mActivity.get();
			if (activity.pdialog.isShowing()) {
				activity.pdialog.cancel();
			}
			switch (msg.what) {
			case 1:
				// Moves the fetched page into the shown list and empties the buffer for the next
				// page.
				activity.listMap.addAll(tpmListMap);
				activity.tpmListMap.clear();
				String[] from = {"Ord_Oid", "Ord_ID", "Fli_FlightNum","Ord_BookTime","Ord_InsurancePrice"};
				int[] to = {R.id.order_number,R.id.order_number_id, R.id.flight_number,R.id.order_time,R.id.efficiency};
				if(footerView == null || footerView_flag){
						footerView = new TextView(ReportActivity.this);
						footerView_flag = false;
				}
				// On the first page the footer is added before setAdapter, which older Android
				// versions require for footers to show.
				if (activity.adapter == null) {
					activity.adapter = new ReportAdapter(activity, activity.listMap,  R.layout.report_item, from, to);
					if (("").equals(footerView.getText().toString()) || (footerView == null)){
						footerView.setText("数据加载中，请等待......");
						System.out.println(footerView.getText());
						activity.listview.addFooterView(footerView);
					}
					activity.listview.setAdapter(activity.adapter);
					mLoading=false;
				} else {
					// On later pages the adapter already holds listMap, so a refresh is enough.
					activity.adapter.notifyDataSetChanged();
					mLoading=false;
				}
				activity.dismiss();
				break;
			case 2:
				mLoading=false;
				// Shows the empty-result label.
				activity.nodata.setVisibility(View.VISIBLE);
				Toast.makeText(activity, "没有查询数据", Toast.LENGTH_LONG).show();
				activity.dismiss();
				break;
			case 3:
				// For example, with totalPages 3 and pageindex 3, no fetch happens and the loading
				// footer is removed.
				if(pageindex < totalPages){
					// mLoading blocks repeated scroll events from requesting another page while
					// one is pending. Messages 1, 2 and 4 clear it.
					if (!mLoading) {
						thread_is_run = true;
						pageindex += 1;
						mLoading = true;
						nodialogJson();
					}
				}else{
					if(activity.listview.getFooterViewsCount() > 0){
						activity.listview.removeFooterView(footerView);
						footerView_flag = true;
						System.err.println("remove view>>>>>>end");
					}
				}
				break;
			case 4:
				mLoading=false;
				// The footer is detached and flagged so that the next successful load recreates
				// it.
				if(footerView != null){
					activity.listview.removeFooterView(footerView);
					footerView_flag = true;
				}
				Toast.makeText(ReportActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
				activity.dismiss();
				break;
			}
			
		}
	}
	private android.widget.AdapterView.OnItemClickListener onItemClickListener= new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions at or beyond listMap.size() belong to the footer row and are ignored.
			if (position >= listMap.size()) {
				return;
			}
			Intent list_intent = new Intent(ReportActivity.this, ReportDetailActivity.class);
			
			// The detail screen receives the row's Ord_State as type, together with its Ord_ID.
			list_intent.putExtra("type", listMap.get(position).get("Ord_State").toString());
			list_intent.putExtra("Ord_ID", listMap.get(position).get("Ord_ID").toString());
			System.out.println("listMap.get(position).get(Ord_ID).toString()"+listMap.get(position).get("Ord_ID").toString());
			
			startActivity(list_intent);
		}
	};
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// This fires when the last item is visible, counting the footer. For example, 10 rows
			// plus the footer give 11 items, and a first visible item of 5 with 6 visible makes
			// 11, so message 3 is sent. The test of more than one item skips a list that holds
			// only the footer, and because onScroll repeats, mLoading stops duplicate page
			// requests.
			if ((firstVisibleItem + visibleItemCount == totalItemCount)
					&& totalItemCount > 1) {
				mHandler.sendEmptyMessage(3);
			}
		}
	};
	private final float TARGET_HEAP_UTILIZATION = 0.75f;
	private final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
}
