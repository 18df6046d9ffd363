/*
 * Lets the user pick a client from a paged, searchable list loaded from a remote service, and
 * returns that client's ID and name to the calling activity. onStart and the search button reset
 * the list and call Json, which shows a progress dialog and starts a worker thread. The worker
 * builds its request parameters in init_pis and calls LoadData.getDatas for "Fanj_GetMerCusList".
 * It reports back through MyHandler with message codes: 1 for a page of rows, 2 for no records and
 * 4 for an empty or failed response. The scroll listener sends code 3 to ask for the next page.
 * listMap, tpmListMap, pageindex, totalPages, mLoading and the footer fields are shared by the
 * worker, the handler and the click listeners.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.ClientAdapter;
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

public class CallSelectClientActivity extends Activity implements View.OnClickListener {

	private LinearLayout apply;

	private ImageView back;

	private ListView listview;

	private TextView nodata;

	private MyHandler mHandler;

	private ProgressDialog pdialog;

	private List<PropertyInfo> pis;

	private PropertyInfo pi;

	private TextView select;
	
	private EditText select_name_index;
	
	private ImageButton indexDelete;

	private SimpleAdapter adapter;

	/**
	 * Rows bound to the adapter. Each page is appended here, and the list is cleared whenever a
	 * search restarts from page 1.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

	/**
	 * One parsed page written by the worker thread. Handler case 1 appends it to listMap and then
	 * clears it.
	 */
	private List<Map<String, Object>> tpmListMap;

	private int flag_int = 0;

	private Thread thread;

	/**
	 * Loop condition for the worker thread. Json and handler case 3 set it to true before
	 * requesting, and the thread sets it to false at the start of each pass, so each setting
	 * yields one request.
	 */
	private boolean thread_is_run = true;

	private boolean mLoading = false;

	/**
	 * 列表底部提示控件
	 */
	private TextView footerView = null;

	private int totalPages = 0;
	private int pagesize = 20;
	private int pageindex = 1;
	/**
	 * True once the footer has been removed from the list, which tells handler case 1 to build a
	 * new footer TextView before reuse.
	 */
	private boolean footerView_flag = false;

	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;

	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_select_client);
		init();
		add_listener();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {
		super.onStart();
		// A nonzero shared list-type flag makes this start skip the reload and reset the flag to
		// 0, so only a later start reloads the list.
		if (Constant.chaichai_list_type == 0) {
			if (adapter != null) {
				// Clearing listMap and dropping the adapter makes handler case 1 build a fresh
				// ClientAdapter. Removing the footer and setting the flag makes it create a new
				// footer.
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
		} else {
			Constant.chaichai_list_type = 0;
		}
	}

	private void init() {
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载客户数据，请等待...");

		apply = (LinearLayout) findViewById(R.id.apply);
		back = (ImageView) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.listview);
		nodata = (TextView) findViewById(R.id.nodata);
		mHandler = new MyHandler(this);
		select = (TextView) findViewById(R.id.select);
		select_name_index = (EditText) findViewById(R.id.select_name_index);
		indexDelete = (ImageButton) findViewById(R.id.indexDelete);
	}

	@SuppressWarnings("deprecation")
	private void add_listener() {
		back.setOnClickListener(this);
		apply.setOnClickListener(this);
		select.setOnClickListener(this);
		indexDelete.setOnClickListener(this);
		listview.setOnItemClickListener(onItemClickListener);
		listview.setOnScrollListener(onScrollListener);
	}

	@SuppressWarnings("deprecation")
	private void Json() {
		// Json always restarts at page 1 and shows the dialog. Later pages go through nodialogJson
		// directly from handler case 3, so paging shows no dialog.
		pageindex = 1;
		pdialog.show();
		nodata.setVisibility(View.GONE);
		thread_is_run = true;
		nodialogJson();
	}

	private void nodialogJson() {
		try {
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 存储查询字段
	 * 
	 * @param name
	 * @param value
	 */
	private void pi(String name, Object value) {
		// Appends one named value to pis. init_pis rebuilds that list before every request.
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	/**
	 * 初始化序列化数据
	 */
	private void init_pis() {
		// An admin login (M_Type "0") sends the admin query, _aid from M_ID and _mid "0".
		// Otherwise _query depends on M_AppRoval "0" or "1" (any other value adds no _query), _aid
		// comes from M_Aid and _mid from M_ID. Page size and the current pageindex go last, so
		// pageindex must be set before json() runs.
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		if ("0".equals(SysApplication.getInstance().getLogin_message()
				.getM_Type())) {
			pi("_aid", SysApplication.getInstance().getLogin_message().getM_ID());
			pi("_mid", "0");
			pi("_query", query_admin());
		} else {
			if ("0".equals(SysApplication.getInstance().getLogin_message()
					.getM_AppRoval())) {
				pi("_query", query_no());
			}
			if ("1".equals(SysApplication.getInstance().getLogin_message()
					.getM_AppRoval())) {
				pi("_query", query_yes());
			}
			pi("_aid", SysApplication.getInstance().getLogin_message()
					.getM_Aid());
			pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		}
		pi("_pagesize", pagesize);

		pi("_pageindex", pageindex);

	}

	private String query() {
		String string = "{}";
		return string;
	}

	private String query_no() {
		String string = "{}";
		return string;
	}

	/**
	 * 员工查询
	 * 
	 * @return
	 */
	private String query_yes() {
		// 转义反斜杠和单引号，防止输入破坏查询串
		String text = select_name_index.getText().toString().replace("\\", "\\\\").replace("'", "\\'");
		// Puts the same escaped search text into three fields. For example, text ab gives
		// {'Cus_Name':'ab','Con_Name':'ab','Con_Mobile':'ab'}.
		String string = "{'Cus_Name':'"+text+"','Con_Name':'"+text+"','Con_Mobile':'"+text+"'}";
		return string;
	}
	
	/**
	 * 管理员查询
	 * 
	 * @return
	 */
	private String query_admin() {
		String string = "{}";
		return string;
	}

	private void dismiss() {
		// Guards dismiss so it can be called after the handler has already cancelled the dialog.
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				Log.d("OrdersManageActivity's ScrollListener",
						"onScrollStateChanged:scrollState=" + scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 滚动到底部时加载下一页
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount > 1) {
				// This fires on every scroll callback while the last row, footer included, is
				// visible, so code 3 can be sent many times in a row. totalItemCount > 1 keeps an
				// empty list from triggering it.
				mHandler.sendEmptyMessage(3);
			}
		}
	};

	private void json() throws Exception {
		init_pis();

		// A new worker starts only when none is alive. A worker that is still running sees
		// thread_is_run set to true on its next loop check and makes another pass with the rebuilt
		// pis.
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(new Runnable() {

				@Override
				public void run() {
					while (thread_is_run) {
						// The flag is cleared before the request, so the loop ends after this pass
						// unless another caller sets it again during the call.
						thread_is_run = false;
						try {

							String result = LoadData.getDatas(
									"Fanj_GetMerCusList", pis);

							// A null or empty reply counts as a network failure (code 4). continue
							// goes back to the loop check, which is normally false by now.
							if (result == null || "".equals(result)) {
								mHandler.sendEmptyMessage(4);
								continue;
							}

							JSONObject jsonObject = new JSONObject(result);

							// R is the record count. totalPages is R / pagesize rounded up,
							// e.g. R = 45 gives 3.
							if (Integer.parseInt(jsonObject.getString("R")
									.toString()) > 0) {
								totalPages = ((Integer.parseInt(jsonObject
										.getString("R").toString()) + pagesize - 1) / pagesize);
								// E holds the page's records. JsonUtil turns them into the list of
								// maps that the adapter binds.
								JSONArray data = jsonObject.optJSONArray("E");
								tpmListMap = JsonUtil.jsonListMap(data
										.toString());
								mHandler.sendEmptyMessage(1);
							} else {
								// A record count of zero or less means no matching clients, and
								// code 2 shows the nodata text.
								mHandler.sendEmptyMessage(2);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Parse errors, such as a missing R field, are reported the same way
							// as a failed request.
							mHandler.sendEmptyMessage(4);
						}
					}
				}
			});
			thread.start();
		}

	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Positions at or past listMap's size belong to the footer row, which has no client
			// data.
			if (position >= listMap.size()) {
				return;
			}
			Intent list_intent = new Intent(CallSelectClientActivity.this,CallAddActivity.class);
			list_intent.putExtra("Cus_ID", listMap.get(position).get("Cus_ID")
					.toString());
			list_intent.putExtra("Cus_Name", listMap.get(position).get("Cus_Name")
					.toString());
			// Result code 2 carries Cus_ID and Cus_Name back to the caller, and finish closes this
			// picker.
			setResult(2, list_intent);
			finish();
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.apply:
			// The apply button opens ClientAddActivity with call_type and type both "0", using
			// request code 1.
			Intent intent = new Intent(this, ClientAddActivity.class);
			intent.putExtra("call_type", "0");
			intent.putExtra("type", "0");
			startActivityForResult(intent, 1);
			break;
		case R.id.indexDelete:
			// This only clears the search text. The list reloads when the search button is
			// pressed.
			select_name_index.setText("");
			break;
		case R.id.select:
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
		default:
			break;
		}
	}

	
	/**
	 * Created in init on the main thread, so handleMessage runs on the UI thread even though the
	 * worker thread sends the messages. The activity is held through a WeakReference.
	 */
	class MyHandler extends Handler {
		// 回收内存
		WeakReference<CallSelectClientActivity> mActivity;

		public MyHandler(CallSelectClientActivity activity) {
			if (mActivity == null) {
				mActivity = new WeakReference<CallSelectClientActivity>(activity);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			CallSelectClientActivity theActivity = mActivity.get();
			// Every message code first cancels the progress dialog, whichever request raised it.
			if (theActivity.pdialog.isShowing()) {
				theActivity.pdialog.cancel();
			}
			switch (msg.what) {
			case 1:
				theActivity.listMap.addAll(tpmListMap);
				theActivity.tpmListMap.clear();
				System.out.println("listMap>>>" + listMap.toString());

				String[] from = new String[]{};

				int[] to = new int[] {};
				// A new footer is needed the first time or after any case removed the old one.
				if (footerView == null || footerView_flag) {
					footerView = new TextView(CallSelectClientActivity.this);
					footerView_flag = false;
				}
				// On the first page the adapter is created and the fresh, empty-text footer is
				// labelled and added before setAdapter, as older ListView versions require. Later
				// pages only notify the existing adapter about the grown listMap.
				if (theActivity.adapter == null) {
					theActivity.adapter = new ClientAdapter(theActivity, listMap,
							R.layout.client_management_item, from, to, flag_int);
					if ("".equals(footerView.getText().toString())
							|| footerView == null) {
						footerView.setText("数据加载中，请等待......");
						theActivity.listview.addFooterView(footerView);
					}
					theActivity.listview.setAdapter(theActivity.adapter);
					theActivity.mLoading = false;
				} else {
					theActivity.adapter.notifyDataSetChanged();
					theActivity.mLoading = false;
				}
				theActivity.dismiss();
				break;
			case 2:
				if (footerView != null) {
					theActivity.listview.removeFooterView(footerView);
					footerView_flag = true;
				}
				// No records: the footer is dropped and the nodata text is shown.
				nodata.setVisibility(View.VISIBLE);
				theActivity.mLoading = false;
				theActivity.dismiss();
				break;
			case 3:
				// The next page is fetched only while pageindex < totalPages and no load is in
				// flight; cases 1, 2 and 4 clear mLoading. Past the last page the footer is taken away.
				if (pageindex < totalPages) {
					if (mLoading == false) {
						thread_is_run = true;
						pageindex++;
						mLoading = true;
						nodialogJson();
					}
				} else {
					// The footer is removed only while it is still attached, so repeated code 3
					// messages past the last page do nothing more.
					if (theActivity.listview.getFooterViewsCount() > 0
							&& footerView != null) {
						theActivity.listview.removeFooterView(footerView);
						footerView_flag = true;
					}
				}
				break;
			case 4:
				if (footerView != null) {
					theActivity.listview.removeFooterView(footerView);
					footerView_flag = true;
				}
				// Failed or empty responses drop the footer and show a network-error toast, which
				// clears mLoading so scrolling can retry.
				Toast.makeText(CallSelectClientActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
				theActivity.mLoading = false;
				theActivity.dismiss();
				break;
			default:
				break;
			}
		}
	}
	
}
