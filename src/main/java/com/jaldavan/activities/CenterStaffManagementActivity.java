/*
 * Shows a paged, filterable list of staff members fetched from the "GetMemberList" service, and
 * opens add, detail and advanced-search screens. A single background worker thread sends the
 * current parameter list and posts numbered messages to MyHandler, which fills the ListView on the
 * UI thread. Reloads come from onStart through Json(), and further pages come from the scroll
 * listener through message 3. reload_gen tags each reply so the handler drops replies from an
 * earlier reload. thread_is_run, pis and thread form the request hand-off between the UI thread
 * and the worker, guarded by the activity's monitor.
 */
package com.jaldavan.activities;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.CenterStaffManagementAdapter;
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

public class CenterStaffManagementActivity extends Activity implements
		View.OnClickListener {

	private ImageView back;// 返回
	private ListView listview;// 显示列表
	private TextView nodata;// 数据暂无
	/**
	 * Backing list of the adapter; each loaded page is appended, and it is cleared only on a full
	 * reload in onStart.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();// ListMap集合
	/**
	 * Written by the worker with the newest page, then appended to listMap and emptied by handler
	 * case 1.
	 */
	private List<Map<String, Object>> tpmListMap;// 每次加载数据

	/**
	 * Replaced with a new list on every request, so a worker that already took the old list keeps
	 * an unchanged snapshot.
	 */
	private List<PropertyInfo> pis;// 提交service的参数
	private PropertyInfo pi;
	private ProgressDialog pdialog;// 网络加载的时候的等待框
	private Thread thread;
	private SimpleAdapter adapter;
	private MyHandler mHandler;
	/* 上次返回的请求码 */
	private int flag_int = 0;
	/* 线程开关 */
	private boolean thread_is_run = true;
	/* 判断是否正在加载 */
	private boolean mLoading = false;
	/* Counts full reloads; replies that belong to an earlier reload are ignored */
	private int reload_gen = 0;
	/* 数据加载 */
	private TextView footerView = null;
	/* 可以加载的页数 */
	private int totalPages = 0;
	/* 公司ID */
	private String company_more = "0";
	/* 用户名 */
	private String username = "";
	/**
	 * Name and department filters come from the advanced-search result and are sent as _realName
	 * and _depart.
	 */
	private String detail_name = "";
	private String detail_department_text = "";
	private TextView more_search;

	private int pagesize = 20;// 每页最大行数
	private int pageindex = 1;// 当前页码
	/**
	 * Set to true whenever the footer is removed, so the next page result builds a new footer
	 * TextView rather than re-adding the removed one.
	 */
	private boolean footerView_flag = false;
	private LinearLayout apply;

	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_staff_management);
		init();
		add_listener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Request codes 1 and 2, or type_order_more 7, mean the current list is kept once; the
		// markers are reset so the next start reloads. Any other case, including returning from
		// advanced search with code 3, clears the list and reloads from page 1.
		if (flag_int == 1 || flag_int == 2 || Constant.type_order_more == 7) {
			Constant.type_order_more = 0;
			flag_int = 0;
		} else {
			if (adapter != null) {
				pageindex = 1;
				// 清空数据
				listMap.clear();
				adapter.notifyDataSetChanged();
				// Nulling the adapter makes handler case 1 build a new adapter and footer for the
				// fresh result.
				adapter = null;
			}
			// 如果存在footerview则remove
			if (footerView != null) {
				listview.removeFooterView(footerView);
				footerView_flag = true;
			}
			// 加载json
			Json();
		}
	}

	private void init() {
		pdialog = new ProgressDialog(CenterStaffManagementActivity.this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载数据，请等待...");
		back = (ImageView) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.listview);
		nodata = (TextView) findViewById(R.id.nodata);
		more_search = (TextView) findViewById(R.id.more_search);
		mHandler = new MyHandler(CenterStaffManagementActivity.this);
		apply = (LinearLayout) findViewById(R.id.apply);
	}

	private void add_listener() {
		back.setOnClickListener(this);
		more_search.setOnClickListener(this);
		listview.setOnItemClickListener(onItemClickListener);
		listview.setOnScrollListener(onScrollListener);
		apply.setOnClickListener(this);
	}

	/**
	 * Being an inner class, it reads footerView, pageindex and other outer fields directly,
	 * besides going through the weak reference.
	 */
	class MyHandler extends Handler {
		WeakReference<CenterStaffManagementActivity> mActivity;

		public MyHandler(CenterStaffManagementActivity activity) {
			if (mActivity == null) {
				mActivity = new WeakReference<CenterStaffManagementActivity>(
						activity);
			}
		}

		@Override
		public void handleMessage(Message msg) {

			CenterStaffManagementActivity activity = mActivity.get();
			// Message 3 is sent without a generation, so it is exempt; other replies must carry
			// the current reload_gen. For example, after two reloads reload_gen is 2, and a late
			// reply tagged 1 is dropped.
			if (msg.what != 3 && msg.arg1 != activity.reload_gen) {
				return;
			}
			if (activity.pdialog.isShowing()) {
				activity.pdialog.cancel();
			}
			switch (msg.what) {

			case 1:
				activity.listMap.addAll(tpmListMap);
				activity.tpmListMap.clear();
				String[] from = { "Mem_RealName", "Mem_Department",
						"Mem_Mobile", "Mem_Type", };
				int[] to = { R.id.name, R.id.department, R.id.tel,
						R.id.accounts };
				// 如果footerview为空，加载
				if (footerView == null || footerView_flag) {
					footerView = new TextView(CenterStaffManagementActivity.this);
					footerView_flag = false;
				}
				if (activity.adapter == null) {

					activity.adapter = new CenterStaffManagementAdapter(
							activity, activity.listMap,
							R.layout.center_staff_management_item, from, to);
					// A new footer has empty text, so it is labelled and attached here before
					// setAdapter, the order that older ListView versions require for footers.
					if ("".equals(footerView.getText().toString())
							|| footerView == null) {
						footerView.setText("数据加载中，请等待......");
						activity.listview.addFooterView(footerView);
					}
					activity.listview.setAdapter(activity.adapter);
					// 关闭加载中数据
					activity.mLoading = false;
				} else {
					activity.adapter.notifyDataSetChanged();
					activity.mLoading = false;
				}
				activity.dismiss();
				break;
			case 2:
				if (footerView != null) {
					activity.listview.removeFooterView(footerView);
					footerView_flag = true;
				}
				nodata.setVisibility(View.VISIBLE);
				activity.dismiss();
				break;
			case 3:
				// With R = 45 the worker sets totalPages to 2, so pages 2 and 3 are requested
				// while pageindex is 1 and then 2; once pageindex is 3 the footer is removed.
				if (pageindex <= totalPages) {
					// onScroll fires many times at the list end; mLoading keeps a single page
					// request outstanding so pageindex is not advanced twice.
					if (!mLoading) {
						thread_is_run = true;
						pageindex = pageindex + 1;
						mLoading = true;
						nodialogJson();
					}
				} else {
					// 已经全部加载完毕，则删除loadview
					if (activity.listview.getFooterViewsCount() > 0
							&& footerView != null) {
						activity.listview.removeFooterView(footerView);
						footerView_flag = true;
					}
				}
				break;
			case 4:
				if (activity.mLoading) {
					// Undoes the page advance from case 3, so the next scroll to the end asks for
					// the same page again.
					activity.pageindex = activity.pageindex - 1;
					activity.mLoading = false;
				}
				if (footerView != null) {
					activity.listview.removeFooterView(footerView);
					footerView_flag = true;
				}
				Toast.makeText(CenterStaffManagementActivity.this,
						"对不起，网络异常", Toast.LENGTH_LONG).show();
				activity.dismiss();
				break;
			}
		}
	}

	// 滚动监听
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				Log.d("OrdersManageActivity's ScrollListener",
						"onScrollStateChanged:" + "scrollState=" + scrollState);
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// totalItemCount includes the footer row; the check is true for as long as the last
			// row is visible, so message 3 can repeat and is throttled in the handler.
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount > 1) {
				// 加载下一页
				mHandler.sendEmptyMessage(3);
			}
		}
	};

	// listview的点击事件
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The footer row sits at position listMap.size(), so clicks on it are ignored.
			if (position < listMap.size()) {

				Intent list_intent = new Intent(
						CenterStaffManagementActivity.this,
						CenterStaffManagementAlterActivity.class);
				list_intent.putExtra("Mem_Aid", listMap.get(position).get("Mem_Aid")
						.toString());
				list_intent.putExtra("Mem_ID", listMap.get(position).get("Mem_ID")
						.toString());
				list_intent.putExtra("Mem_UserName", listMap.get(position)
						.get("Mem_UserName").toString());
				list_intent.putExtra("Mem_RealName", listMap.get(position)
						.get("Mem_RealName").toString());
				list_intent.putExtra("Mem_AidName", listMap.get(position)
						.get("Mem_AidName").toString());
				list_intent.putExtra("Mem_Department", listMap.get(position)
						.get("Mem_Department").toString());
				list_intent.putExtra("Mem_Discount", listMap.get(position)
						.get("Mem_Discount").toString());
				list_intent.putExtra("Mem_Type", listMap.get(position)
						.get("Mem_Type").toString());
				// The discount type comes from the logged-in user's login data rather than from
				// the clicked row.
				list_intent.putExtra("M_DisCountType", SysApplication
						.getInstance().getLogin_message().getM_DisCountType());
				list_intent.putExtra("Mem_AppRoval", listMap.get(position)
						.get("Mem_AppRoval").toString());
				startActivity(list_intent);
			}
		}
	};

	// 网络连接
	private void Json() {
		// Every reload restarts at page 1 and shows the blocking dialog; page loads go straight to
		// nodialogJson instead.
		pageindex=1;
		pdialog.show();
		nodata.setVisibility(View.GONE);
		thread_is_run = true;
		// A page request still in flight belongs to the old generation; its reply is ignored.
		mLoading = false;
		reload_gen++;
		nodialogJson();
	}

	private void nodialogJson() {
		try {
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 添加提交Service参数的方法
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	// 构造参数列表
	private void init_pis() {
		// The parameter order is fixed here: user, page size, page index, then the four search
		// filters, with _subcompany defaulting to "0".
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi("_username", SysApplication.getInstance().getLogin_message()
				.getM_UserName());
		pi("_pagesize", pagesize);
		pi("_pageindex", pageindex);
		pi("_mobile", username);
		pi("_realName", detail_name);
		pi("_depart", detail_department_text);
		pi("_subcompany", company_more);
		
		Log.i("_mobile", username);
		Log.i("_realName", detail_name);
		Log.i("_depart", detail_department_text);
		Log.i("_subcompany", company_more);

	}

	// 让进度框消失的方法
	private void dismiss() {
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}

	/**
	 * 执行网络连接并判断是否报错
	 */
	private void json() throws Exception {
		synchronized (this) {
		// 每次生成新的参数列表
		init_pis();
		// A new worker is built only when none is running; a running worker picks up the new
		// request on its next pass.
		if (thread == null) {
			// The worker loops for as long as requests arrive and clears thread when it finds no
			// pending request, so json() can start a new worker later.
			thread = new Thread(new Runnable() {

				@Override
				public void run() {
					while (true) {
						List<PropertyInfo> params;
						int gen;
						synchronized (CenterStaffManagementActivity.this) {
							// thread_is_run true means a request is pending. Several requests made
							// before this check merge into one call that sends only the newest
							// pis, tagged with the newest generation.
							if (!thread_is_run) {
								thread = null;
								break;
							}
							thread_is_run = false;
							params = pis;
							gen = reload_gen;
						}
						try {
							String result = LoadData.getDatas(
									"GetMemberList", params);
							// An empty or null reply is reported as a network error; the loop goes
							// on and then exits unless another request is pending.
							if (result == null || "".equals(result)) {
								mHandler.obtainMessage(4, gen, 0).sendToTarget();
								continue;
							}
							JSONObject jsonObject = new JSONObject(result);
							if (Integer.parseInt(jsonObject.getString("R")
									.toString()) > 0) {
								// R is the total row count, and dividing by the same 20 as
								// pagesize gives the full pages, so R = 45 gives 2 and the partial
								// third page is still requested by case 3.
								totalPages = Integer.parseInt(jsonObject
										.getString("R").toString())
										/ 20;
								JSONArray data = jsonObject.optJSONArray("E");
								tpmListMap = JsonUtil.jsonListMap(data
										.toString());
								mHandler.obtainMessage(1, gen, 0).sendToTarget();
							} else {
								mHandler.obtainMessage(2, gen, 0).sendToTarget();
							}
						} catch (Exception e) {
							e.printStackTrace();
							mHandler.obtainMessage(4, gen, 0).sendToTarget();
						}
					}
				}
			});
			thread.start();
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 记录请求码
		flag_int = requestCode;
		switch (requestCode) {
		case 3:
			// With no result data the previous filters stay in place for the next reload.
			if (data != null) {
				thread_is_run = true;
				company_more = data.getStringExtra("company");
				username = data.getStringExtra("username");
				detail_name = data.getStringExtra("name");
				detail_department_text = data.getStringExtra("department_text");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.apply:
			Intent intent = new Intent(CenterStaffManagementActivity.this,
					CenterStaffAddActivity.class);
			intent.putExtra("type", "0");
			startActivity(intent);
			break;
		case R.id.more_search:
			// 高级搜索
			Intent detail_intent = new Intent(
					CenterStaffManagementActivity.this,
					CenterStaffManagementMoreActivity.class);
			// Request code 3 routes the chosen filters back through the case 3 branch of
			// onActivityResult.
			startActivityForResult(detail_intent, 3);
			break;

		}
	}
}
