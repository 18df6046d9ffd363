/*
 * Lists visit records page by page from the web service method "Fanj_Get_MerCusVisit", with a
 * search by customer name. Json resets to page 1 and shows a progress dialog. init_pis builds the
 * request parameters from login info, search text and paging, and json runs the request on a
 * worker thread that posts a result code to MyHandler. On the main thread the handler appends rows
 * (1), shows the empty text (2), fetches the next page when the list end is reached (3), or
 * reports an error and rolls back the page (4).
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.CallAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/*
 * 功  能：拜访管理
 * */
public class CallManagementActivity extends Activity implements
		View.OnClickListener {
	/**
	 * 左上图标
	 */
	private ImageView back;
	/**
	 * 进程对话框
	 */
	private ProgressDialog pdialog;
	private ListView listview;
	/**
	 * listview数据源
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	private int flag_int = 0;
	/**
	 * 执行线程
	 */
	private Thread thread;
	/**
	 * 线程默认运行成功标志
	 */
	private boolean thread_is_run = true;
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024; // 设置最大内存6M
	private static final float TARGET_HEAP_UTILIZATION = 0.75f; // 设置使用率为75%
	/**
	 * 没有数据的时候显示
	 */
	private TextView nodata;
	// 线程响应
	private MyHandler mHandler;
	// 发送webservices提交数据
	private PropertyInfo pi;
	private List<PropertyInfo> pis;
	/**
	 * 线程中数据赋值临时变量
	 */
	private List<Map<String, Object>> tpmListMap;
	/**
	 * 拜访登记
	 */
	private LinearLayout register;
	/**
	 * 查询
	 */
	private TextView select;
	/**
	 * 查询条件
	 */
	private EditText select_name_index;
	/**
	 * 查询
	 */
	private RelativeLayout select_layout1;
	/**
	 * 查询
	 */
	private LinearLayout select_layout2;
	/**
	 * 返回
	 */
	private TextView select_name_index_text;
	/**
	 * 删除
	 */
	private ImageButton indexDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_management);
		init();
		add_listener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Zero means a full reload. CallDetailActivity sets 7 on leaving, so returning from it
		// keeps the list as it was and only resets the flag.
		if (Constant.chaichai_list_type == 0) {
			// Dropping the adapter makes handler case 1 build a new one and add the footer again.
			if (adapter != null) {
				pageindex = 1;
				listMap.clear();
				adapter.notifyDataSetChanged();
				adapter = null;
			}
			// Setting footerView_flag makes case 1 create a fresh footer TextView instead of
			// reusing the removed one.
			if (footerView != null) {
				listview.removeFooterView(footerView);
				footerView_flag = true;
			}
			Json();
		} else {
			Constant.chaichai_list_type = 0;
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		pdialog = new ProgressDialog(CallManagementActivity.this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载拜访记录，请等待...");
		back = (ImageView) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.listview);
		nodata = (TextView) findViewById(R.id.nodata);
		register = (LinearLayout) findViewById(R.id.register);
		mHandler = new MyHandler(this);
		select = (TextView) findViewById(R.id.select);
		select_name_index = (EditText) findViewById(R.id.select_name_index);
		select_layout1 = (RelativeLayout) findViewById(R.id.select_layout1);
		select_layout2 = (LinearLayout) findViewById(R.id.select_layout2);
		select_name_index_text = (TextView) findViewById(R.id.select_name_index_text);
		indexDelete = (ImageButton) findViewById(R.id.indexDelete);
	}

	/**
	 * 添加监听
	 */
	private void add_listener() {
		back.setOnClickListener(this);
		register.setOnClickListener(this);
		select.setOnClickListener(this);
		listview.setOnItemClickListener(onItemClickListener);
		listview.setOnScrollListener(onScrollListener);
		indexDelete.setOnClickListener(this);
		select_name_index_text.setOnClickListener(this);
		select_name_index.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					if (!"".equals(select_name_index.getText().toString())) {

						indexDelete.setVisibility(View.VISIBLE);
					} else {
						indexDelete.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * ListView点击事件.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The loading footer row at position listMap.size() has no record.
			if (position >= listMap.size()) {
				return;
			}
			Intent list_intent = new Intent(CallManagementActivity.this,
					CallDetailActivity.class);
			// The row map itself is handed over through a static field and read in
			// CallDetailActivity.init.
			Constant.chuchai_list_details = listMap
					.get(position);
			startActivity(list_intent);
		}
	};
	/**
	 * 滚屏
	 */
	private int totalPages = 0;
	/**
	 * pageindex is 1-based and never exceeds totalPages on a scroll fetch. mLoading blocks a
	 * second page request while one is running. footerView_flag true means the footer was removed
	 * and must be recreated.
	 */
	private int pagesize = 20;
	private int pageindex = 1;
	private boolean mLoading = false;
	private TextView footerView = null;
	private boolean footerView_flag = false;
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				Log.d("OrdersManageActivity's ScrollListener",
						"onScrollStateChanged:scrollState=" + scrollState);
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// This fires on every scroll callback while the last row is visible. Duplicate page
			// requests are filtered in handler case 3 by mLoading and the page limit.
			if ((firstVisibleItem + visibleItemCount == totalItemCount)
					&& (totalItemCount > 1)) {
				mHandler.sendEmptyMessage(3);
			}
		}
	};

	/**
	 * 请求数据之前
	 */
	private void Json() {
		pageindex = 1;
		pdialog.show();
		nodata.setVisibility(View.GONE);
		// Lets the worker loop run one pass. It is set again for each later page request.
		thread_is_run = true;
		nodialogJson();
	}

	/**
	 * 不要加载提示
	 */
	private void nodialogJson() {
		try {
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存webservice提交数据
	 * 
	 * @param name
	 * @param value
	 */
	private void pi(String name, Object value) {
		// Each call appends a new entry, so the order of calls is the order of the request
		// parameters.
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	/**
	 * 初始化webservice提交数据
	 */
	private void init_pis() {
		pis = null;
		// Rebuilt before every request so the current page index and search text are sent.
		pis = new ArrayList<PropertyInfo>();
		// M_Type "0" sends the user's own ID as _aid and "0" as _mid. Other types send M_Aid and
		// M_ID, and add _query only when M_AppRoval is "0" or "1".
		if ("0".equals(SysApplication.getInstance().getLogin_message()
				.getM_Type())) {
			pi("_aid", SysApplication.getInstance().getLogin_message()
					.getM_ID());
			pi("_mid", "0");
			pi("_query", query_yes());
		} else {
			if ("0".equals(SysApplication.getInstance().getLogin_message()
					.getM_AppRoval())) {
				pi("_query", query_yes());
			}
			if ("1".equals(SysApplication.getInstance().getLogin_message()
					.getM_AppRoval())) {
				pi("_query", query_yes());
			}
			pi("_aid", SysApplication.getInstance().getLogin_message()
					.getM_Aid());
			pi("_mid", SysApplication.getInstance().getLogin_message()
					.getM_ID());
		}
		pi("_pagesize", pagesize);
		// The value is read now, so case 3 increments pageindex before calling nodialogJson.
		pi("_pageindex", pageindex);
		Log.i("query_yes()", query_yes());
	}

	/**
	 * 查询条件
	 * 
	 * @return
	 */
	private String query_yes() {
		// 转义输入中的反斜杠和单引号
		return "{'Vis_CusName':'" + select_name_index.getText().toString()
				.replace("\\", "\\\\").replace("'", "\\'")
				+ "','Vis_Addr':''}";
	}

	/**
	 * 提交数据完成取消提示
	 */
	private void dismiss() {
		// Guarded because the handler may already have cancelled the dialog.
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}

	}

	/**
	 * JSON解析
	 * 
	 * @throws Exception
	 */
	private void json() throws Exception {
		init_pis();
		// If the previous worker is still alive, no new one starts. Because thread_is_run was set
		// true and pis is read from the field, that worker runs one more pass with the rebuilt
		// parameters.
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(new Runnable() {
				public void run() {
					while (thread_is_run) {
						// Cleared before the request, so each pass sends one request unless the
						// flag is set true again meanwhile.
						thread_is_run = false;
						try {
							String result = null;
							result = LoadData.getDatas(
									"Fanj_Get_MerCusVisit", pis);
							// A null or empty reply counts as a network error. continue re-checks
							// the flag, which normally ends the loop.
							if (result == null || "".equals(result)) {
								mHandler.sendEmptyMessage(4);
								continue;
							}
							JSONObject jsonObject = new JSONObject(result);
							// "R" holds the total row count across all pages, and "E" holds this
							// page's rows.
							if (Integer.parseInt(jsonObject.getString("R")
									.toString()) > 0) {
								// The row count divided by pagesize, rounded up, so for example
								// R = 45 gives totalPages = 3.
								totalPages = ((Integer.parseInt(jsonObject
										.getString("R").toString()) + pagesize - 1) / pagesize);
								JSONArray data = jsonObject.optJSONArray("E");
								// tpmListMap is shared with the main thread, where case 1 copies
								// it into listMap and clears it.
								tpmListMap = JsonUtil.jsonListMap(data
										.toString());
								mHandler.sendEmptyMessage(1);
							} else {
								// A count of zero or less posts code 2, which shows the no-data
								// text.
								mHandler.sendEmptyMessage(2);
							}
						} catch (Exception e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(4);
						}
					}
				}
			});
			thread.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.indexDelete:
			select_name_index.setText("");
			break;

		case R.id.select:
			select_layout1.setVisibility(View.VISIBLE);
			select_layout2.setVisibility(View.GONE);
			// Same reset as onStart, so the search starts again from page 1 with the current text.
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
			break;

		case R.id.select_name_index_text:
			// Only clears the text and swaps the bars back. The list is not reloaded.
			select_name_index.setText("");
			select_layout1.setVisibility(View.GONE);
			select_layout2.setVisibility(View.VISIBLE);
			break;
		case R.id.register:
			Intent intent = new Intent(this, CallAddActivity.class);
			intent.putExtra("type", "0");
			startActivity(intent);
			break;
		}
	}

	/**
	 * 异步线程ListView数据更新
	 */
	@SuppressWarnings("unchecked")
	class MyHandler extends Handler {
		WeakReference<CallManagementActivity> mActivity;

		public MyHandler(CallManagementActivity activity) {
			// The field is always null when the constructor runs, so the reference is always
			// assigned.
			if (mActivity == null) {
				mActivity = new WeakReference<CallManagementActivity>(activity);
			}
		}

		public void handleMessage(Message msg) {
			final CallManagementActivity activity = mActivity.get();
			// 关闭对话框
			if (activity.pdialog.isShowing()) {
				activity.pdialog.cancel();
			}
			switch (msg.what) {
			case 1:
				activity.listMap.addAll(tpmListMap);
				activity.tpmListMap.clear();
				System.out.println("listMap>>>" + listMap.toString());
				String[] from = new String[] {};
				int[] to = new int[] {};
				// A fresh TextView has empty text, which the check below needs in order to add it
				// as the footer.
				if (footerView == null || footerView_flag) {
					footerView = new TextView(CallManagementActivity.this);
					footerView_flag = false;
				}
				if (activity.adapter == null) {
					activity.adapter = new CallAdapter(activity,
							activity.listMap,
							R.layout.call_management_item, from, to, 0);
					// 创建一个footer
					if ("".equals(footerView.getText().toString())
							|| footerView == null) {
						footerView.setText("数据加载中，请等待......");
						activity.listview.addFooterView(footerView);// 设置列表底部视图
					}
					activity.listview.setAdapter(activity.adapter);
					// Clearing mLoading allows the next scroll-to-end to fetch another page.
					activity.mLoading = false;
				} else {
					activity.adapter.notifyDataSetChanged();
					activity.mLoading = false;
				}
				activity.dismiss();
				break;
			case 2:
				// No rows: the footer goes away and the no-data text shows.
				if (footerView != null) {
					activity.listview.removeFooterView(footerView);
					footerView_flag = true;
				}
				nodata.setVisibility(View.VISIBLE);
				activity.dismiss();
				break;
			case 3:
				// 滚动到底部时加载下一页
				if (pageindex < totalPages) {
					if (!mLoading) {
						thread_is_run = true;
						pageindex++;
						mLoading = true;
						nodialogJson();
					}
				} else {
					if (activity.listview.getFooterViewsCount() > 0
							&& footerView != null) {
						activity.listview.removeFooterView(footerView);
						footerView_flag = true;
					}
				}
				break;
			case 4:
				if (footerView != null) {
					activity.listview.removeFooterView(footerView);
					footerView_flag = true;
				}
				activity.mLoading = false;
				// Undoes the increment from case 3 so the next scroll retries the same page. Page
				// 1 is never decremented.
				if (pageindex > 1) {
					pageindex--;
				}
				Toast.makeText(CallManagementActivity.this, "对不起，网络异常",
						Toast.LENGTH_LONG).show();
				activity.dismiss();
				break;
			}
		}
	}
}
