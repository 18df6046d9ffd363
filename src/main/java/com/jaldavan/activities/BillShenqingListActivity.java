/*
 * Shows two paged lists on one screen, switched by two tabs, and loads each one page at a time
 * from a remote service. For each list, a worker thread builds PropertyInfo parameters, calls
 * LoadData and parks the parsed rows in a buffer. It then posts a message to MyHandler, which
 * appends the rows on the main thread, binds the adapter and manages a loading footer. Scrolling
 * to the bottom posts another message that asks for the next page. The listeners, the worker
 * threads and the handler all share the page counters, the run flags and the loading flags, so a
 * list must be reset (adapter nulled, rows cleared, footer removed) before Json or Json2 reloads
 * it from page 1.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.BillShenqingAdapter;
import com.jaldavan.adapters.ChailvAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class BillShenqingListActivity extends Activity  implements OnClickListener{
	/**
	 * Hold the last PropertyInfo built and the parameter lists handed to LoadData. init_pis and
	 * init_pis2 rebuild the lists on every request.
	 */
	private PropertyInfo pi;       
	private PropertyInfo pi2; 
	private List<PropertyInfo> pis;
	private List<PropertyInfo> pis2;
	
	private ImageView back;
	private ProgressDialog pdialog ;
	private ListView listview;
	private ListView listview2;
	private SimpleAdapter adapter;
	private SimpleAdapter adapter2;
	private MyHandler mHandler;
	private LinearLayout select_layout;
	private TextView select;
	private ImageButton indexDelete;
	private EditText select_name_index;
	private TextView nodata;
	private LinearLayout base_information_left,bill_right;
	private ImageView image_left,image_right;
	/**
	 * Collects every row of the first list across all pages. The adapter is bound to this same
	 * list, so notifyDataSetChanged shows rows appended later.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	/**
	 * Only one worker per list is started at a time. json() creates a new thread only when the
	 * previous one is absent or finished.
	 */
	private Thread thread;
	private int flag_int = 0;
	/**
	 * The worker loop clears this flag at the start of each pass, so each time it is set to true
	 * it buys exactly one more fetch pass.
	 */
	private boolean thread_is_run = true;
	/**
	 * Set when case 3 requests the next page and cleared by cases 1 and 4. This stops the repeated
	 * bottom-of-list scroll messages from requesting the same page twice.
	 */
	private boolean mLoading = false;
	/**
	 * A TextView appended under the list as a loading row. footerView_flag set to true means it
	 * was removed and a fresh one must be created.
	 */
	private TextView footerView = null;  
	private int totalPages = 0;
	/**
	 * Hand-off buffer: the worker thread fills it and case 1 drains it on the main thread.
	 */
	private List<Map<String, Object>> tpmListMap;
	
	
	/**
	 * These fields mirror the ones above for listview2, the second tab.
	 */
	private List<Map<String, Object>> listMap2 = new ArrayList<Map<String, Object>>();
	private Thread thread2;
	private int flag_int2 = 0;
	private boolean thread_is_run2 = true;
	private boolean mLoading2 = false;
	private TextView footerView2 = null;  
	private int totalPages2 = 0;
	private List<Map<String, Object>> tpmListMap2;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_shenqing_list);
		init();
		add_listener();
		
		// On first creation adapter2 and footerView2 are still null, so this block does nothing.
		// It repeats the reset done by the bill_right click.
		if(adapter2 != null){
			pageindex2 = 1;
			adapter2 = null;
			listMap2.clear();
		}
		if(footerView2 != null){
			listview2.removeFooterView(footerView2);
			footerView_flag2 = true;
		}
		// init makes the second tab the visible one, so its first page is loaded at startup.
		Json2();
	}
	private void init() {
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载数据，请等待...");
		back = (ImageView) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.listview);
		listview2 = (ListView) findViewById(R.id.listview2);
		select_layout = (LinearLayout) findViewById(R.id.select_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		mHandler =  new MyHandler(this);
		select = (TextView) findViewById(R.id.select);
		select_name_index = (EditText) findViewById(R.id.select_name_index);
		indexDelete = (ImageButton) findViewById(R.id.indexDelete);
		
		base_information_left = (LinearLayout) findViewById(R.id.base_information_left);
		bill_right = (LinearLayout) findViewById(R.id.bill_right);
		image_left = (ImageView) findViewById(R.id.image_left);
		image_right = (ImageView) findViewById(R.id.image_right);
		
		btn_type = 1;
		image_right.setVisibility(View.VISIBLE);
		image_left.setVisibility(View.INVISIBLE);
		listview.setVisibility(View.GONE);
		listview2.setVisibility(View.VISIBLE);
		
		// When the approval value is "0", the search bar is hidden.
		if("0".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())){
			select_layout.setVisibility(View.GONE);
		}
		
		
	}
	private void add_listener() {
		back.setOnClickListener(this);
		select.setOnClickListener(this);
		indexDelete.setOnClickListener(this);
		listview.setOnItemClickListener(onItemClickListener);
		listview.setOnScrollListener(onScrollListener);
		
		listview2.setOnScrollListener(onScrollListener2);

		base_information_left.setOnClickListener(this);
		bill_right.setOnClickListener(this);
	}
	/**
	 * Reloads from page 1 with the progress dialog shown. The caller must clear listMap and null
	 * the adapter first, or the new rows are appended to the old ones.
	 */
	private void Json() {
		pageindex = 1;
		pdialog.show();
		nodata.setVisibility(View.GONE);
		thread_is_run =true;
		nodialogJson();
	}
	private void Json2() {
		pageindex2 = 1;
		pdialog.show();
		nodata.setVisibility(View.GONE);
		thread_is_run2 =true;
		nodialogJson2();
	}

	/**
	 * Used directly by the handler for next-page loads, so no dialog is shown. Any exception is
	 * only printed.
	 */
	private void nodialogJson(){
		try {
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void nodialogJson2(){
		try {
			json2();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void pi2(String name, Object value) {// 封装参数名称及参数值
		pi2 = new PropertyInfo();
		pi2.setName(name);
		pi2.setValue(value);
		pis2.add(pi2);
	}

	private void pi(String name, Object value) {// 封装参数名称及参数值
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}
	/**
	 * When M_Type is "0", it sends _aid as M_ID and _mid as "0". Otherwise it sends the aid and
	 * mid from the login data, and the approval value "0" or "1" picks the query; any other value
	 * adds no _query. pageindex is read when this runs, so it must be updated before json().
	 */
	private void init_pis() {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		if("0".equals(SysApplication.getInstance().getLogin_message().getM_Type())){
			pi("_aid",SysApplication.getInstance().getLogin_message().getM_ID());
			pi("_mid","0");
			pi("_query",query_admin());
		}else{
			if("0".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())){
				pi("_query", query_no());
			}
			if("1".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())){
				pi("_query", query_yes());
			}
			pi("_aid",SysApplication.getInstance().getLogin_message().getM_Aid());
			pi("_mid",SysApplication.getInstance().getLogin_message().getM_ID());
		}
		pi("_pagesize",pagesize);
		pi("_pageindex",pageindex);
	}
	/**
	 * Sends one parameter, sItem, a JSON string. Page 2 gives
	 * {"iMid":<id>,"iPagesize":20,"iPage":2,"sDate":"","iType":"0"}. A JSONException is only
	 * printed, and whatever keys were already put are still sent.
	 */
	private void init_pis2() {
		pis2 = null;
		pis2 = new ArrayList<PropertyInfo>();

	 JSONObject json=new JSONObject();
		try {
		json.put("iMid", SysApplication.getInstance().getLogin_message().getM_ID());
		json.put("iPagesize",pagesize2);
		json.put("iPage",pageindex2);
		json.put("sDate", "");
		json.put("iType", "0"); 
		Log.i("json............", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pi2("sItem", json.toString());
	}
	/**
	 * Each query helper returns the literal "{}".
	 */
	private String query_no() {
		
		return "{}";
	}
	private String query_yes() {
		
		return "{}";
	}
	private String query_admin() {
		
		return "{}";
	}
	private void dismiss() {
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}
	 /**
	  * If a worker is still alive, no new thread starts. The raised thread_is_run instead makes
	  * the running loop do another pass, reading pis again.
	  */
	 private void json() throws Exception{
			init_pis();
			if(thread == null || thread.isAlive() == false){
				 /* 建立HTTP连接 */
			    thread = new Thread(new Runnable(){
					@Override
					public void run() {
						while(thread_is_run){
							thread_is_run = false;
							try {
								// A blocking network call, which is why it runs off the main
								// thread.
								String result = LoadData.getDatas("Fanj_My_MerCusBusTripList",pis);
								// An empty reply reports failure as message 4. continue re-checks
								// the flag, which stays false unless it was raised again.
								if(result == null || "".equals(result)){
									mHandler.sendEmptyMessage(4);
									continue;
								}
								JSONObject jsonObject = new JSONObject(result);
								// A missing or non-numeric "R" throws, and the catch below turns
								// that into message 4.
								if(Integer.parseInt(jsonObject.getString("R").toString()) > 0){
									// The row count "R" divided by pagesize, rounded up, so R=45
									// gives totalPages 3. Case 3 keeps asking for more pages while
									// pageindex < totalPages.
									totalPages = (Integer.parseInt(jsonObject.getString("R").toString()) + pagesize - 1)/pagesize;
									JSONArray data = jsonObject.optJSONArray("E");
									// The parsed rows wait in tpmListMap until message 1 appends
									// them on the main thread.
									tpmListMap = JsonUtil.jsonListMap(data.toString());
									mHandler.sendEmptyMessage(1);
								}else{
									// When R is zero or negative, message 2 shows the no-data
									// view.
									mHandler.sendEmptyMessage(2);
								}
							} catch (Exception e) {
								e.printStackTrace();
								mHandler.sendEmptyMessage(4);
							}
						}
					}});
				thread.start();
			}
	 }
	 /**
	  * Same pattern as json() for the second list: getDatasBill with method name
	  * "Fanj_Clear_List", rows under "V", and messages 5, 6 and 8.
	  */
	 private void json2() throws Exception{
			init_pis2();
			if(thread2 == null || thread2.isAlive() == false){
				 /* 建立HTTP连接 */
			    thread2 = new Thread(new Runnable(){
					@Override
					public void run() {
						while(thread_is_run2){
							thread_is_run2 = false;
							try {
								String result = LoadData.getDatasBill("Fanj_Clear_List",pis2);
								System.out.println("result报销列表>>>"+result.toString());
								if(result == null || "".equals(result)){
									mHandler.sendEmptyMessage(8);
									continue;
								}
								JSONObject jsonObject = new JSONObject(result);
								
								if(Integer.parseInt(jsonObject.getString("R").toString()) > 0){
									// Same count rule as the first list: R=45 gives totalPages2 3,
									// and case 7 pages while pageindex2 < totalPages2.
									totalPages2 = (Integer.parseInt(jsonObject.getString("R").toString()) + pagesize2 - 1)/pagesize2;
									JSONArray data = jsonObject.optJSONArray("V");
									tpmListMap2 = JsonUtil.jsonListMap(data.toString());
									
									System.out.println("tpmListMap2>>>"+tpmListMap2.toString());
									
									mHandler.sendEmptyMessage(5);
								}else{
									mHandler.sendEmptyMessage(6);
								}
							} catch (Exception e) {
								e.printStackTrace();
								mHandler.sendEmptyMessage(8);
							}
						}
					}});
				thread2.start();
			}
	 }

	 /**
	  * Created in init on the main thread, so its messages run there. Messages 1, 2 and 4 report
	  * first-list fetches and 5, 6 and 8 report second-list fetches; 3 and 7 come from the scroll
	  * listeners. Every message first cancels the progress dialog.
	  */
	 class MyHandler extends Handler {
			WeakReference<BillShenqingListActivity> mActivity;
			public MyHandler(BillShenqingListActivity activity){
				if(mActivity==null){
					mActivity   = new WeakReference<BillShenqingListActivity>(activity);
			}
			}
			@Override
			public void handleMessage(Message msg) {
				final BillShenqingListActivity activity = mActivity.get();
				if(activity.pdialog.isShowing()){
					activity.pdialog.cancel();
				}
				switch(msg.what){
				case 3:
					// With totalPages 3 and pageindex 1, it moves to page 2 and fetches. When
					// pageindex reaches 3, the footer is removed and flagged for recreation.
					if(pageindex < totalPages){
						if(!mLoading){
							thread_is_run=true;
							pageindex = pageindex+1;
							mLoading = true; 
							nodialogJson(); 
						} 
					}else{
						if(activity.listview.getFooterViewsCount()>0 && footerView != null){
							activity.listview.removeFooterView(footerView);
							footerView_flag = true;
						}
					}
					break;
				case 7:
					if(pageindex2 < totalPages2){
						if(!mLoading2){
							thread_is_run2=true;
							pageindex2 = pageindex2+1;
							mLoading2 = true; 
							nodialogJson2(); 
						} 
					}else{
						if(activity.listview2.getFooterViewsCount()>0 && footerView2 != null){
							activity.listview2.removeFooterView(footerView2);
							footerView_flag2 = true;
						}
					}
					break;
				// Appends the page and shows no-data only if the list is still empty, tested
				// through toString() equal to "[]". The first page creates the adapter; later
				// pages only notify it.
				case 1:
					activity.listMap.addAll(tpmListMap);
					tpmListMap.clear();
					if(listMap != null && !"[]".equals(listMap.toString())){
						nodata.setVisibility(View.GONE);
					}else{
						nodata.setVisibility(View.VISIBLE);
					}
					String [] from = {};
					int [] to = {};
					// Builds a fresh footer when none exists or the previous one was removed. Its
					// empty text is what lets it be added again below.
					if(footerView == null || footerView_flag){
						footerView = new TextView(BillShenqingListActivity.this);
						footerView_flag = false;
					}
					if (activity.adapter == null) {
						activity.adapter = new ChailvAdapter(activity,activity.listMap, R.layout.chailv_management_item,from,to,0);
						// The footer is added before setAdapter because on older platform versions
						// a ListView accepts footers only before its adapter is set.
						if("".equals(footerView.getText().toString()) || footerView == null){
							footerView.setText("数据加载中，请等待......");
							if(!"[]".equals(activity.listMap.toString())){
								activity.listview.addFooterView(footerView);
							}
						}
						activity.listview.setAdapter(activity.adapter);
						activity.mLoading = false;
					}else{
						activity.adapter.notifyDataSetChanged();
						activity.mLoading = false;
					}
					activity.dismiss();
					break;
				case 5:
					System.out.println("tpmListMap2>>>"+tpmListMap2.toString());
					activity.listMap2.addAll(tpmListMap2);
					tpmListMap2.clear();
					
					System.out.println("listMap2>>>"+listMap2.toString());
					if(listMap2 != null && !"[]".equals(listMap2.toString())){
						nodata.setVisibility(View.GONE);
					}else{
						nodata.setVisibility(View.VISIBLE);
					}
					String [] from2 = {};
					int [] to2 = {};
					if(footerView2 == null || footerView_flag2){
						footerView2 = new TextView(BillShenqingListActivity.this);
						footerView_flag2 = false;
					}
					if (activity.adapter2 == null) {
						activity.adapter2 = new BillShenqingAdapter(activity,activity.listMap2, R.layout.chailv_chuchai_item,from2,to2,0);
						if("".equals(footerView2.getText().toString()) || footerView2 == null){
							footerView2.setText("数据加载中，请等待......");
							if(!"[]".equals(activity.listMap2.toString())){
								activity.listview2.addFooterView(footerView2);
							}
						}
						activity.listview2.setAdapter(activity.adapter2);
						activity.mLoading2 = false;
					}else{
						activity.adapter2.notifyDataSetChanged();
						activity.mLoading2 = false;
					}
					activity.dismiss();
					break;
				// The server reported no rows: the footer is dropped and the no-data view shown.
				case 2:
					if(footerView != null){
						activity.listview.removeFooterView(footerView);
						footerView_flag = true;
					}
					BillShenqingListActivity.this.nodata.setVisibility(View.VISIBLE);
					activity.dismiss();
					break;
				case 6:
					if(footerView2 != null){
						activity.listview2.removeFooterView(footerView2);
						footerView_flag2 = true;
					}
					BillShenqingListActivity.this.nodata.setVisibility(View.VISIBLE);
					activity.dismiss();
					break;
				// Fetch failure. pageindex is rolled back so the next bottom scroll retries the
				// same page; a failed page 3 returns pageindex to 2. Page 1 is never rolled below
				// 1.
				case 4:
					activity.mLoading = false;
					if(pageindex > 1){
						pageindex = pageindex-1;
					}
					if(footerView != null){
						activity.listview.removeFooterView(footerView);
						footerView_flag = true;
					}
					Toast.makeText(BillShenqingListActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
					activity.dismiss();
					break;
				case 8:
					activity.mLoading2 = false;
					if(pageindex2 > 1){
						pageindex2 = pageindex2-1;
					}
					if(footerView2 != null){
						activity.listview2.removeFooterView(footerView2);
						footerView_flag2 = true;
					}
					Toast.makeText(BillShenqingListActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
					activity.dismiss();
					break;
				}
			}
	}
		/**
		 * Rows per request. The page index is 1-based and is raised before a next-page fetch.
		 */
		private int pagesize = 20;
		private int pageindex = 1;
		
		private int pagesize2 = 20;
		private int pageindex2 = 1;
		/**
		 * True after a footer was removed, telling cases 1 and 5 to create a new TextView.
		 */
		private boolean footerView_flag = false;
		private boolean footerView_flag2 = false;
 
        private static final float TARGET_HEAP_UTILIZATION = 0.75f;
        private static final int CWJ_HEAP_SIZE = 6291456;
		/**
		 * onScroll fires often. With 20 rows plus the footer, totalItemCount is 21, so a first
		 * visible item of 12 and 9 visible items send message 3. mLoading in case 3 filters the
		 * repeats.
		 */
		private OnScrollListener onScrollListener = new OnScrollListener() {
			
			
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {  
				// Reaching the idle state only logs; paging is driven by onScroll.
				if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){  
		Log.d("OrdersManageActivity's ScrollListener", "onScrollStateChanged:scrollState="+scrollState);  
				}  
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(firstVisibleItem + visibleItemCount == totalItemCount
	                    && totalItemCount > 1 ){
					mHandler.sendEmptyMessage(3);
				}
			}};
			
	        /**
	         * Same bottom-of-list test for listview2, posting message 7.
	         */
	        private OnScrollListener onScrollListener2 = new OnScrollListener() {
						
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {  
							if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){  
					Log.d("OrdersManageActivity's ScrollListener", "onScrollStateChanged:scrollState="+scrollState);  
							}  
						}
						@Override
						public void onScroll(AbsListView view, int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {
							if(firstVisibleItem + visibleItemCount == totalItemCount
				                    && totalItemCount > 1 ){
								mHandler.sendEmptyMessage(7);
							}
						}};
			
		/**
		 * position < listMap.size() skips the footer row, whose position equals the row count. The
		 * chosen row is stored in Constant.chuchai_list_details for the next screen.
		 */
		private OnItemClickListener onItemClickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(position < listMap.size()){
					Intent list_intent = new Intent(BillShenqingListActivity.this, ChailvManagementAlterActivity.class);
					Constant.chuchai_list_details = listMap.get(position);
					BillShenqingListActivity.this.startActivity(list_intent);
				}
			}};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event that is not ACTION_UP closes the screen, and the key is
		// consumed. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() !=  KeyEvent.ACTION_UP) {
			if(pdialog.isShowing()){
				pdialog.dismiss();
			}
			BillShenqingListActivity.this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	/**
	 * Records the selected tab: 0 for the first list and 1 for the second.
	 */
	private int btn_type = 0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if(pdialog.isShowing()){
				pdialog.dismiss();
			}
			BillShenqingListActivity.this.finish();
			break;
		case R.id.indexDelete:
			select_name_index.setText("");
			break;
		// Resets the first list and reloads page 1.
		case R.id.select:
			if(adapter != null){
				pageindex = 1;
				adapter = null;
				listMap.clear();
			}
			if(footerView != null){
				listview.removeFooterView(footerView);
				footerView_flag = true;
			}
			Json();
			break;
		// Switches to the first list and reloads it from scratch each time the tab is pressed.
		case R.id.base_information_left:
			btn_type = 0;
			image_right.setVisibility(View.INVISIBLE);
			image_left.setVisibility(View.VISIBLE);
			listview.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			if(adapter != null){
				pageindex = 1;
				adapter = null;
				listMap.clear();
			}
			if(footerView != null){
				listview.removeFooterView(footerView);
				footerView_flag = true;
			}
			Json();
			break;
		// Switches to the second list and reloads it from page 1, mirroring the left tab.
		case R.id.bill_right:
			btn_type = 1;
			image_right.setVisibility(View.VISIBLE);
			image_left.setVisibility(View.INVISIBLE);
			listview.setVisibility(View.GONE);
			listview2.setVisibility(View.VISIBLE);
			if(adapter2 != null){
				pageindex2 = 1;
				adapter2 = null;
				listMap2.clear();
			}
			if(footerView2 != null){
				listview2.removeFooterView(footerView2);
				footerView_flag2 = true;
			}
			Json2();
			break;
		
		}
	}

}
