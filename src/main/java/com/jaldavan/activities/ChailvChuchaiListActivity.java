/*
 * Shows the user's business-trip records in an expandable list, fetched from a web service on a
 * background thread. Each onStart calls json, unless a static flag asks to skip one reload. json
 * builds the request parameters into pis, then starts or re-arms a worker thread. The worker
 * parses the reply, swaps in new groupName and childs lists, and posts a message code to mHandler
 * on the main thread. Code 1 binds a fresh adapter, 2 clears the list and shows no data, and 3
 * reports a network error. pop_type keeps the last status filter so that refreshes repeat it.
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
import android.view.Display;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.ChailvChuchaiListAdapter;
import com.jaldavan.adapters.PopListChailvAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 差旅管理 出差列表
 * 
 */
@SuppressLint("SimpleDateFormat")
public class ChailvChuchaiListActivity extends Activity implements
		View.OnClickListener {
	private ImageView back;
	private LinearLayout apply;
	private TextView select;
	private ExpandableListView listview;
	private ChailvChuchaiListAdapter adapter;
	private List<PropertyInfo> pis = null;
	private PropertyInfo pi;
	private Handler mHandler;
	private ProgressDialog pdialog;
	/**
	 * The worker loops while this is true and clears it at the start of each pass. Setting it
	 * again from json while a pass runs causes one more pass that reads the new pis.
	 */
	private boolean thread_is_run = true;
	private Thread thread;
	private List<Map<String, Object>> groupName = new ArrayList<Map<String, Object>>();
	private List<List<Map<String, Object>>> childs = new ArrayList<List<Map<String, Object>>>();
	private int groupId = R.layout.chailv_chuchai_group_item;
	private int childId = R.layout.chailv_chuchai_child_item;
	private int[] toChilds = {};
	private int[] toGroups = {};
	private String[] fromChilds = {};
	private String[] fromGroups = {};
	private Display display;// 定义获取屏幕的对象
	private BaseAdapter popAdapter;
	/**
	 * The last filter passed to init_pis; an empty value sends no filter.
	 */
	private String pop_type = "";
	private String[] pop_data = { "待审批", "审批中", "已批准", "已打回" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 将此activity添加到容器中
		SysApplication.getInstance().addActivity(this);
		// init must find the views before add_listener registers on them. mHandler is created
		// here, before onStart can start a worker that posts to it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chailv_chuchai_list);
		init();
		add_listener();
		// 创建Handler对象
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					try {
						adapter = new ChailvChuchaiListAdapter(groupName,
								childs, groupId, childId, toChilds, toGroups,
								ChailvChuchaiListActivity.this, fromChilds,
								fromGroups, pdialog);
						listview.setAdapter(adapter);
						// Opens the first group as soon as the data is bound.
						listview.expandGroup(0);
						pdialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 2:
					// This clears the lists the bound adapter reads, so the screen empties instead
					// of keeping stale rows.
					if (adapter != null) {
						groupName.clear();
						childs.clear();
						adapter.notifyDataSetChanged();
					}
					Toast.makeText(ChailvChuchaiListActivity.this, "暂无数据",
							Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					break;
				case 3:
					Toast.makeText(ChailvChuchaiListActivity.this,
							"对不起，网络连接异常", Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					break;
				}
			}
		};
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A nonzero flag skips exactly one reload and resets to 0, so the next onStart reloads
		// again.
		if (Constant.chaichai_list_type == 0) {
			try {
				json(pop_type);
				// 添加此方法防止二级列表同时展开项目
				listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// Collapses every group except the one just expanded, so at most one stays
						// open.
						int groupCount = listview.getExpandableListAdapter()
								.getGroupCount();
						for (int i = 0; i < groupCount; i++) {
							if (groupPosition != i) {
								listview.collapseGroup(i);
							}
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Constant.chaichai_list_type = 0;
		}

	}

	/**
	 * 刷新差旅
	 */
	public void flushChailv(int group_position) {
		try {
			json(pop_type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to pis, so init_pis must have created the list first.
	 */
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	// 初始化调用接口的参数
	private void init_pis(String type_str) {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		// When M_Type is "0" the user's own ID goes as _aid and _mid is "0"; otherwise M_Aid goes
		// as _aid and the user's ID as _mid.
		if ("0".equals(SysApplication.getInstance().getLogin_message()
				.getM_Type())) {
			pi("_aid", SysApplication.getInstance().getLogin_message().getM_ID());
			pi("_mid", "0");
		} else {
			pi("_aid", SysApplication.getInstance().getLogin_message()
					.getM_Aid());
			pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		}
		// An empty filter sends "{}"; type "1" sends {'Bust_Audit':'1'}.
		pi("_query", "".equals(type_str) ? "{}" : query(type_str));
		// One page sized 100000, so the request fetches the whole list at once.
		pi("_pagesize", "100000");
		pi("_pageindex", "1");
		pop_type = type_str;
		Log.i("query_yes", query(type_str));
	}

	private String query(String type) {
		return "{'Bust_Audit':'" + type + "'}";
	}

	/**
	 * 
	 * 获取数据加载在View上的方法
	 */
	public void json(final String type_str) throws Exception {
		// Every message branch in mHandler dismisses this dialog.
		pdialog.show();
		thread_is_run = true;
		init_pis(type_str);
		// 线程仍在运行时由其循环重新加载，只在没有运行的线程时新建并启动
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (thread_is_run) {
						thread_is_run = false;
						try {
							String result = LoadData.getDatas(
									"Fanj_Get_MerCusBusTripList", pis);
							// Continue re-checks thread_is_run, so the loop ends unless json was
							// called again meanwhile.
							if (null == result || "".equals(result)) {
								mHandler.sendEmptyMessage(3);
								continue;
							}
							JSONObject reply = new JSONObject(result);
							String R = reply.getString("R").toString();
							// A reply code of "0" means there are no records, which leads to
							// message 2.
							if ("0".equals(R)) {
								mHandler.sendEmptyMessage(2);
								continue;
							}
							// If "E" is absent, optJSONArray returns null, and the toString call
							// below throws into the catch, which sends message 3.
							JSONArray array = reply.optJSONArray("E");
							// New lists are built here and handed to the fields only before message
							// 1, so the lists the shown adapter reads are never changed off the
							// main thread.
							List<Map<String, Object>> groupName = JsonUtil.jsonListMap(array.toString());
							List<List<Map<String, Object>>> childs = new ArrayList<List<Map<String, Object>>>();
							// 判断有没有未提交的申请
							for (int i = 0; i < groupName.size(); i++) {
								// A record missing any of these keys makes toString throw, which
								// ends in message 3.
								if ("".equals(groupName.get(i)
										.get("Bust_SetOutTimes").toString())
										&& "".equals(groupName.get(i)
												.get("Bust_SetOutInfo")
												.toString())
										&& "1".equals(groupName.get(i)
												.get("Bust_Audit").toString())) {
									String m_BustInfo = "";
									m_BustInfo += groupName.get(i).get(
											"Bust_ID")
											+ "|";
									m_BustInfo += groupName.get(i).get(
											"Bust_StartAddr")
											+ "|";
									m_BustInfo += groupName.get(i).get(
											"Bust_EndAddr")
											+ "|";
									m_BustInfo += groupName.get(i).get(
											"Bust_Stimes")
											+ "|";
									m_BustInfo += groupName.get(i).get(
											"Bust_Etimes")
											+ "|";
									m_BustInfo += "1" + "|";
									m_BustInfo += groupName.get(i).get(
											"Bust_Content");
									SysApplication.getInstance()
											.getLogin_message()
											.setM_BustInfo(m_BustInfo);
									break;
								}
							}
							// Each record becomes its own group and also that group's only child,
							// so expanding a group shows the same record in detail form.
							for (int j = 0; j < groupName.size(); j++) {
								List<Map<String, Object>> child = new ArrayList<Map<String, Object>>();
								child.add(groupName.get(j));
								childs.add(child);
							}
							Log.i("有没有执行", "..................");
							// The fields are swapped only after parsing succeeds, just before
							// message 1 hands them to the new adapter.
							ChailvChuchaiListActivity.this.groupName = groupName;
							ChailvChuchaiListActivity.this.childs = childs;
							mHandler.sendEmptyMessage(1);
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

	/**
	 * 添加事件监听
	 */
	private void add_listener() {
		back.setOnClickListener(this);
		apply.setOnClickListener(this);
		select.setOnClickListener(this);
	}

	// 初始化
	private void init() {
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载数据，请等待...");
		select = (TextView) findViewById(R.id.select);
		listview = (ExpandableListView) findViewById(R.id.listview);
		back = (ImageView) findViewById(R.id.back);
		apply = (LinearLayout) findViewById(R.id.apply);
		display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.apply:
			Intent intent = new Intent(ChailvChuchaiListActivity.this,
					ChailvManagementApplyActivity.class);
			// These static values are set before the apply screen starts so that it can read them.
			Constant.chaichai_apply_type_parameter = "0";
			Constant.chaichai_apply_type = "0";
			startActivity(intent);
			break;
		case R.id.select:
			PopupWindow mPopupWindow = new PopupWindow(this); // 声明一个弹出框
			popAdapter = new PopListChailvAdapter(this,
					pop_data, R.layout.popup_window_text, mPopupWindow);
			// Anchors the popup at select, shifted left by a sixth of the screen width, for
			// example -180 on a 1080-pixel display.
			UtilCollection.showPopupWindow(-display.getWidth() / 6, 0, this,
					display, select, popAdapter, pop_data, mPopupWindow);
			break;
		}
	}
}
