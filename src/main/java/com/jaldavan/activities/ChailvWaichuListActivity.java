/*
 * Shows a list of records from the Fanj_Get_MerGoList web service in an expandable list, with one
 * group per record and a single child holding that same record. onStart calls json unless
 * Constant.chaichai_list_type is nonzero. json rebuilds the SOAP properties with init_pis and runs
 * a background thread that fetches and parses the reply. The thread then posts message 1, 2 or 3
 * to mHandler, which builds the adapter, clears the list or shows an error toast on the UI thread.
 * The group click listener and mHandler share sign so that at most one group is expanded.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaldavan.adapters.ChailvWaichuListAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 拆旅    外出  列表
 *
 */
@SuppressLint("SimpleDateFormat")
public class ChailvWaichuListActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Background loader kept across calls; json starts a new one only when this is null or the
	 * previous one has finished.
	 */
	private Thread thread;
	private Handler mHandler;
	private PropertyInfo pi;
	private List<PropertyInfo> pis = null;
	/**
	 * Loop flag for the loader: json sets it true and the thread clears it at the start of each
	 * pass, so a json call while a pass is running makes that thread fetch once more with the
	 * rebuilt pis.
	 */
	private boolean thread_is_run = true;
	private ChailvWaichuListAdapter adapter; // 待审批和已审批的adapter
	private ExpandableListView listview;
	private ProgressDialog  pdialog;
	private LinearLayout apply_layout;// 申请
	private ImageView back, home; // 返回  主页
	private List<Map<String, Object>> groupName = new ArrayList<Map<String, Object>>();
	private List<List<Map<String, Object>>> childs = new ArrayList<List<Map<String, Object>>>();
	private int groupId = R.layout.chailv_chuchai_group_item, childId = R.layout.chailv_waichu_child_item;
	private int[] toChilds = {}, toGroups = {};
	private String[] fromChilds = {}, fromGroups = {};
	/**
	 * Position of the one expanded group, or -1 when none is open.
	 */
	private int sign = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chailv_waichu_list);
		init();
		add_listener();
		// Created after init so its cases can use pdialog and listview; onStart, which calls json,
		// runs only after onCreate returns, so the handler exists before the first load posts to
		// it.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter = new ChailvWaichuListAdapter(groupName, childs,
							groupId, childId, toChilds, toGroups,
							ChailvWaichuListActivity.this, fromChilds, fromGroups,pdialog);
					listview.setAdapter(adapter);
					// Opens the first group after each load and records it in sign.
					listview.expandGroup(0);
					sign = 0;
					pdialog.dismiss();
					break;
				case 2:
					// With no adapter yet nothing is on screen, so only the toast is shown;
					// otherwise the shared lists are emptied and the adapter notified so it can
					// drop an earlier result.
					if(adapter != null){
						groupName.clear();
						childs.clear();
						adapter.notifyDataSetChanged();
					}
					Toast.makeText(ChailvWaichuListActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					break;
				case 3:
					Toast.makeText(ChailvWaichuListActivity.this, "对不起，网络连接异常",Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					break;
				}
			}
		};
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A nonzero value, such as the 7 set by ChailvWaichuListDetailActivity when it closes,
		// skips one reload and is reset to 0 here, so the next onStart loads again.
		if(Constant.chaichai_list_type == 0){
			try {
				json();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Constant.chaichai_list_type = 0;
		}
	}
	/** 调用接口刷新*/
	public void flushWaichu(int delete){
		try {
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one named property to pis; init_pis must have created pis first.
	 */
	private void pi(String name,Object value){
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	/**
	 * Users with M_Type 0 send their M_ID as _aid and 0 as _mid; others send M_Aid and M_ID, plus
	 * a _query only when M_AppRoval is 0 or 1. Page size 100000 with page 1 asks for every record
	 * in a single page.
	 */
	private void init_pis() {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		//判断是否为管理员
		if ("0".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
			pi("_aid",SysApplication.getInstance().getLogin_message().getM_ID());
			pi("_mid","0");
			pi("_query",query_admin());
		} else {
			if ("0".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())) {
				pi("_query",query_no());
			}
			if ("1".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())) {
				pi("_query",query_yes());
			}
			pi("_aid",SysApplication.getInstance().getLogin_message().getM_Aid());
			pi("_mid",SysApplication.getInstance().getLogin_message().getM_ID());

		}
		pi("_pagesize","100000");
		pi("_pageindex","1");
	}

	/** 未审批 */
	private String query_no() {
		return "{"
						+ "}";
	}

	/** 已审批 */
	private String query_yes() {
		return "{"
						+ "}";
	}

	/** 管理员 */
	private static String query_admin() {
		return "{"
						+ "}";
	}

	/** 加载所有网络信息 */
	public void json() throws Exception {
		// The dialog shown here is dismissed by each of the handler's three cases.
		pdialog.show();
		thread_is_run = true;
		init_pis();
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(new Runnable() {
				public void run() {
					while (thread_is_run) {
						thread_is_run = false;
						try {
							// A reply whose R is 0 means no records; otherwise the records come
							// from the array E. Any exception, such as unparsable JSON or a
							// missing R, sends message 3.
							String result = LoadData.getDatas("Fanj_Get_MerGoList", pis);
							Log.i("result>>", result);
							JSONObject jsonObject = new JSONObject(result);
							if ("0".equals(jsonObject.getString("R").toString())) {// 为空
								mHandler.sendEmptyMessage(2);
							} else {// 有数据的话
								JSONArray data = jsonObject.optJSONArray("E");
								// New lists replace the shared ones on the UI thread. Each group gets one child list
								// holding that same record, so 3 records give 3 groups of one
								// child each.
								final List<Map<String, Object>> newGroups = JsonUtil.jsonListMap(data.toString());
								final List<List<Map<String, Object>>> newChilds = new ArrayList<List<Map<String, Object>>>();
								for(int i=0;i<newGroups.size();i++){
									List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
									list.add(newGroups.get(i));
									newChilds.add(list);
								}
								// Posted before message 1 on the same handler, so the lists are
								// swapped in on the UI thread before case 1 builds the adapter
								// from them.
								mHandler.post(new Runnable() {
									public void run() {
										groupName = newGroups;
										childs = newChilds;
									}
								});
								Log.i("有没有执行","..................");
								mHandler.sendEmptyMessage(1);
							}
						} catch (Exception e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(3);
						}
					}
				}
			});
			thread.start();
		}
	}
	private void add_listener() {
		back.setOnClickListener(this);
		home.setOnClickListener(this);
		apply_layout.setOnClickListener(this);
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition,
					long id) {

				// Example: with sign 0, tapping group 2 collapses 0, expands 2 and sets sign to 2;
				// tapping group 2 again collapses it and sets sign back to -1.
				if (sign == -1) {
					// expand the group
					listview.expandGroup(groupPosition);
					// 设置被选中的group置于顶端。
					listview.setSelectedGroup(groupPosition);
					sign = groupPosition;
				} else if (sign == groupPosition) {
					listview.collapseGroup(sign);
					sign = -1;
				} else {
					listview.collapseGroup(sign);
					// expand the group
					listview.expandGroup(groupPosition);
					listview.setSelectedGroup(groupPosition);
					sign = groupPosition;
				}
				// Returning true marks the click as handled, so the list's own expand toggle does
				// not also run.
				return true;
			}
		});
	}

	/**
	 * Must run before add_listener, which sets listeners on the views found here.
	 */
	private void init() {
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载外出列表，请等待...");
		listview = (ExpandableListView) findViewById(R.id.listview);
		back = (ImageView) findViewById(R.id.back);
		home = (ImageView) findViewById(R.id.home);
		apply_layout = (LinearLayout) findViewById(R.id.apply_layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.home:
			Intent home_intent = new Intent(this, MainFragmentActivity.class);
			// CLEAR_TOP clears the activities above an existing MainFragmentActivity in the task
			// and returns to it instead of adding another copy on top.
			home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home_intent);
			break;
		case R.id.apply_layout:
			Intent intent = new Intent(this, ChailvWaichuApplyActivity.class);
			intent.putExtra("type", "0");
			intent.putExtra("type2", "0");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
