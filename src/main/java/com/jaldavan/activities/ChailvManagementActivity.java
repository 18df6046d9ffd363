/*
 * Shows two paged lists in one screen, switched by a left and a right button: the first fills
 * listview from the "Fanj_My_MerCusBusTripList" call, the second fills listview2 from
 * "Fanj_Clear_List" through LoadData.getDatasBill. Each list has a worker thread that fetches and
 * parses one page, stores the rows in tpmListMap or tpmListMap2, and posts a numbered message to
 * MyHandler. MyHandler appends the rows to the adapter's backing list on the main thread.
 * Scrolling to the end posts message 3 or 7, which asks for the next page while pages remain.
 * onStart picks which list to reload from the push_type extra and the Constant flags.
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
import android.view.KeyEvent;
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

import com.jaldavan.adapters.BillShenpiAdapter;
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

/***
 * 差旅管理
 *
 */
@SuppressLint("HandlerLeak")
public class ChailvManagementActivity extends Activity implements View.OnClickListener {
	private	ImageView back;
	private ListView listview,listview2;
	private LinearLayout select_layout;
	private TextView nodata;
	private MyHandler mHandler;
	private TextView select;//查询
	private ProgressDialog pdialog;
	/**
	 * Request parameters for the first list, rebuilt from scratch by init_pis before every fetch.
	 */
	private List<PropertyInfo> pis;
	private List<PropertyInfo> pis2;
	/**
	 * One worker per list; a new thread is started only when the previous one is null or has
	 * finished.
	 */
	private Thread thread,thread2;
	/**
	 * Rows parsed on a worker thread; the handler appends them to listMap or listMap2 and then
	 * clears them.
	 */
	private List<Map<String, Object>> tpmListMap, tpmListMap2;
	/**
	 * Backing list shared by reference with adapter, so clearing it and calling
	 * notifyDataSetChanged empties the view.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private int flag_int = 0;
	/**
	 * Loop flag for the first worker: set true before each fetch and set false at the start of
	 * each pass, so a fetch requested while the worker is still alive runs as one more pass with
	 * the rebuilt pis.
	 */
	private boolean thread_is_run = true;
	private PropertyInfo pi,pi2;
	/**
	 * True while a next-page request is outstanding; message 3 will not page again until message 1
	 * or 4 resets it.
	 */
	private boolean mLoading=false;
	private TextView footerView = null;
	/**
	 * Page count from the server's R value; message 3 stops paging once pageindex reaches it.
	 */
	private int totalPages=0;
	private SimpleAdapter adapter,adapter2;
	private EditText select_name_index;// 姓名条件
	private ImageButton indexDelete;
	private List<Map<String, Object>> listMap2 = new ArrayList<>();
	private int flag_int2=0;
	private boolean thread_is_run2=true;
	private boolean mLoading2=false;
	private TextView footerView2 = null;
	private int totalPages2=0;
	//基本信息，档单
	private LinearLayout base_information_left,bill_right;//左按钮，右按钮
	private ImageView image_left,image_right;//提示图片
	/**
	 * pageindex is 1-based and is sent as _pageindex, so it must be updated before init_pis runs.
	 */
	private int pagesize=20,pageindex=1;//出差申请初始化
	private int pagesize2=20,pageindex2=1;//报销申请初始化

	/**
	 * Message 1 creates a fresh footer TextView when this is true, because a removed footer is not
	 * added back.
	 */
	private boolean footerView_flag = false;// true表示footerView被移除过，false表示footerView没被移除过
	private boolean footerView_flag2 = false;// true表示footerView被移除过，false表示footerView没被移除过
	private int btn_type = 0;//0表示左按钮，1表示右按钮
	/**
	 * Read from the "push_type" intent extra; if the extra is absent, neither "7" nor "3" matches
	 * and onStart takes the normal path.
	 */
	private String push_type = "";//消息推送默认为空
	//堆栈大小默认为6M
	private static final int CWJ_HEAP_SIZE = 6* 1024* 1024 ;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	/**
	 * 当滚动到最下面时自动加载,本页面为listview2滚动
	 */
	private AbsListView.OnScrollListener onScrollListener2 = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				Log.d("OrdersManageActivity's ScrollListener",
						"onScrollStateChanged:scrollState=" + scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
			// True when the last row is on screen, e.g. firstVisibleItem 15 + visibleItemCount 5
			// == totalItemCount 20; it fires on every scroll callback, so mLoading2 guards against
			// repeated loads.
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount > 1) {
				mHandler.sendEmptyMessage(7);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chailv_management);
		// Views must be looked up before add_listener attaches listeners to them.
		init();
		add_listener();
	}
	@Override
	protected void onStart() {
		// Runs on each return to this screen, so the chosen list is reloaded here rather than in
		// onCreate.
		super.onStart();
		Log.i("chaichai_list_type2start",Constant.chaichai_list_type2+"");
		if("7".equals(push_type)){
			Log.i("报销111","。。。。。。。。。。。。");
			Constant.chaichai_list_type2 = 7;
			btn_type=1;
			image_right.setVisibility(View.VISIBLE);
			image_left.setVisibility(View.INVISIBLE);
			listview.setVisibility(View.GONE);
			listview2.setVisibility(View.VISIBLE);
			Json2();
			// Cleared after use so later onStart calls follow the Constant-driven path.
			push_type="";

		}else if("3".equals(push_type)){
			Log.i("审批111","。。。。。。。。。。。。");
			btn_type=0;
			image_right.setVisibility(View.INVISIBLE);
			image_left.setVisibility(View.VISIBLE);
			listview.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			Json();
			push_type="";
		}else{
			Log.i("正常111","。。。。。。。。。。。。");
			// chaichai_list_type2 == 0 selects the first list; a nonzero chaichai_list_type skips
			// that reload once and resets the flag to 0.
			if(Constant.chaichai_list_type2==0) {//控制跳转报销界面
				if(Constant.chaichai_list_type==0){
					// Clears rows and drops the adapter so message 1 builds a new adapter and
					// footer for page 1.
					if (adapter != null) {
						pageindex = 1;
						listMap.clear();
						adapter.notifyDataSetChanged();
						adapter = null;
					}
					// Marking the footer as removed makes message 1 create a new TextView.
					if (footerView != null) {
						listview.removeFooterView(footerView);
						footerView_flag = true;
					}
					Json();
				}else {
					Constant.chaichai_list_type=0;
				}
			}else{
				if (adapter2 != null) {
					pageindex2 = 1;
					listMap2.clear();
					adapter2.notifyDataSetChanged();
					adapter2 = null;
				}
				if (footerView2 != null) {
					listview2.removeFooterView(footerView2);
					footerView_flag2 = true;
				}
				Json2();
				// Reset so the next onStart goes back to the first-list path.
				Constant.chaichai_list_type2=0;
			}
		}
	}

	private void init() {
		push_type = getIntent().getStringExtra("push_type");
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载数据，请等待...");
		back = (ImageView) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.listview);
		listview2 = (ListView) findViewById(R.id.listview2);
		select_layout = (LinearLayout) findViewById(R.id.select_layout);
		nodata = (TextView) findViewById(R.id.nodata);
		mHandler = new MyHandler(this);
		select = (TextView) findViewById(R.id.select);
		select_name_index = (EditText) findViewById(R.id.select_name_index);
		indexDelete = (ImageButton) findViewById(R.id.indexDelete);

		base_information_left = (LinearLayout) findViewById(R.id.base_information_left);
		bill_right=(LinearLayout) findViewById(R.id.bill_right);
		image_left=(ImageView) findViewById(R.id.image_left);
		image_right=(ImageView) findViewById(R.id.image_right);
		// When M_AppRoval is "0" the search bar is hidden.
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
	 * Resets to page 1, shows the progress dialog and arms the loop flag before json() so a
	 * still-running worker also picks up the request.
	 */
	private void Json() {
		pageindex=1;
		pdialog.show();
		nodata.setVisibility(View.GONE);// 提示信息默认隐藏
		thread_is_run = true;
		nodialogJson();
	}

	private void Json2() {
		pageindex2=1;
		pdialog.show();
        nodata.setVisibility(View.GONE);// 提示信息默认隐藏
        thread_is_run2 = true;
        nodialogJson2();
	}

	// 新线程
	private void nodialogJson() {
		try {
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void nodialogJson2() {
		try {
			json2();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Appends a named property to pis2, which init_pis2 must have created first.
	 */
	private void pi2(String name, Object value) {
		pi2 = new PropertyInfo();
		pi2.setName(name);
		pi2.setValue(value);
		pis2.add(pi2);
	}

	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);

	}

	/**
	 * A new list each time keeps parameters from piling up across fetches. For M_Type "0" the
	 * login's M_ID goes as _aid and _mid is "0"; otherwise _aid is M_Aid, _mid is M_ID, and _query
	 * is sent only when M_AppRoval is "0" or "1". Paging values are appended last.
	 */
	private void init_pis() {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		if("0".equals(SysApplication.getInstance().getLogin_message().getM_Type())){
			pi("_aid",SysApplication.getInstance().getLogin_message().getM_ID());
			pi("_mid","0");
			pi("_query", query_admin());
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
	 * All parameters are packed into one JSON string sent as the single property sItem; if a put
	 * fails, the keys added before it are still sent.
	 */
	private void init_pis2() {
		pis2 = null;
		pis2 = new ArrayList<PropertyInfo>();
		JSONObject json = new JSONObject();
		try {
			json.put("iMid",SysApplication.getInstance().getLogin_message().getM_ID());
			json.put("iPagesize",pagesize2);
			json.put("iPage",pageindex2);
			json.put("sDate","");
			json.put("iType","1");
			Log.i("json............",json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pi2("sItem",json.toString());

	}




	/**
	 * Each of these three builders returns an empty JSON object, used as the _query value.
	 */
	private String query_no(){
		return "{}";
	}

	private String query_yes(){
		return "{}";
	}

	private String query_admin(){
		return "{}";
	}

	/**
	 * Closes the progress dialog only if it is open.
	 */
	private void dismiss() {
		if (pdialog.isShowing())
			pdialog.dismiss();
		
	}

	/**
	 * The worker fetches one page per loop pass. A null or empty reply posts 4, R > 0 parses the
	 * "E" array and posts 1, any other R posts 2, and any exception posts 4.
	 */
	private void json() throws Exception {
		init_pis();
		if (thread == null || thread.isAlive() == false) {
			thread = new Thread(new Runnable() {

				@Override
				public void run() {
					while (thread_is_run) {
						thread_is_run = false;
						try {
							String result = LoadData.getDatas(
									"Fanj_My_MerCusBusTripList", pis);
							System.out.println("result审批列表>>>" +result.toString());
							// continue goes back to the loop test, which ends the thread unless
							// the flag was set again meanwhile.
							if(result == null ||"".equals(result)){
								mHandler.sendEmptyMessage(4);
								continue;
							}
							JSONObject jsonObject = new JSONObject(result);
							// R is read as a string and parsed; a non-numeric value throws and
							// ends in message 4.
							if (Integer.parseInt(jsonObject.getString("R").toString()) > 0) {
								// R is divided by pagesize, rounded up, to get the page limit used by
								// message 3; for example, R = 45 gives totalPages 3, so more pages
								// are requested while pageindex is 1 or 2.
								totalPages= (Integer.parseInt(jsonObject.getString("R").toString())+pagesize-1)/pagesize;
								JSONArray data = jsonObject
										.optJSONArray("E");

								// Written on the worker thread and read by the handler on the main
								// thread.
								tpmListMap = JsonUtil.jsonListMap(data.toString());
								mHandler.sendEmptyMessage(1);
							} else {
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

	/**
	 * Same loop as json() for the second list: it parses the "V" array and posts 5 on rows, 6 when
	 * R is not positive, and 8 on an empty reply or exception.
	 */
	private void json2() throws Exception {
		init_pis2();
		if (thread2 == null || thread2.isAlive() == false) {
			thread2 = new Thread(new Runnable() {

				@Override
				public void run() {
					while (thread_is_run2) {
						thread_is_run2 = false;
						try {
							String result = LoadData.getDatasBill(
									"Fanj_Clear_List", pis2);
							System.out.println("result报销列表>>>" +result.toString());
							if(result == null ||"".equals(result)){
								mHandler.sendEmptyMessage(8);
								continue;
							}
							JSONObject jsonObject = new JSONObject(result);
							if (Integer.parseInt(jsonObject.getString("R").toString()) > 0) {
								// Same page limit as the first list: R = 45 gives totalPages2 3.
								totalPages2= (Integer.parseInt(jsonObject.getString("R").toString())+pagesize2-1)/pagesize2;
								System.out.println("R........."+jsonObject.getString("R").toString());
								JSONArray data = jsonObject
										.optJSONArray("V");

								tpmListMap2 = JsonUtil.jsonListMap(data.toString());
								System.out.println("tpmListMap2>>>" + tpmListMap2.toString());
								mHandler.sendEmptyMessage(5);
							} else {
								mHandler.sendEmptyMessage(6);
							}
						} catch (Exception e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(8);
							}
					}
				}
			});
			thread2.start();
		}
	}

	/**
	 * 菜单、返回键响应
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			if (pdialog.isShowing())
				pdialog.dismiss();
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 当滚动到最下面时自动加载listview1,本页面为listview1滚动
	 */
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				Log.d("OrdersManageActivity's ScrollListener",
						"onScrollStateChanged:scrollState=" + scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount > 1) {
				mHandler.sendEmptyMessage(3);
			}
		}
	};

	/**
	 * 点击listview触发的事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index,
                                long id) {
			if (index < listMap.size()) {
				Intent list_intent=new Intent(ChailvManagementActivity.this,ChailvManagementAlterActivity.class);
				Constant.chuchai_list_details=listMap.get(index);
				startActivity(list_intent);
			}
		}
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回

			if (pdialog.isShowing())
				pdialog.dismiss();
			finish();
			break;
		case R.id.indexDelete:
			select_name_index.setText("");
			break;
		case R.id.select://查询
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
		case R.id.base_information_left://左边按钮
			btn_type = 0;
			image_right.setVisibility(View.INVISIBLE);
			image_left.setVisibility(View.VISIBLE);
			listview.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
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
		case R.id.bill_right://右边按钮
			btn_type = 1;
			image_right.setVisibility(View.VISIBLE);
			image_left.setVisibility(View.INVISIBLE);
			listview.setVisibility(View.GONE);
			listview2.setVisibility(View.VISIBLE);
			if (adapter2 != null) {
				pageindex2 = 1;
				listMap2.clear();
				adapter2.notifyDataSetChanged();
				adapter2 = null;
			}
			if (footerView2 != null) {
				listview2.removeFooterView(footerView2);
				footerView_flag2 = true;
			}
			Json2();
			break;
		default:
			break;
		}
	}


	/**
	 * Created in init on the main thread, so messages are handled there. Messages 1–4 drive the
	 * first list (rows, no rows, scroll end, failure) and 5–8 do the same for the second list.
	 */
	class MyHandler extends Handler {
		WeakReference<ChailvManagementActivity> mActivity;

		public MyHandler(ChailvManagementActivity activity) {

			if (mActivity == null) {
				mActivity = new WeakReference<ChailvManagementActivity>(activity);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			ChailvManagementActivity activity = mActivity.get();
			// Any message, including scroll-end messages 3 and 7, cancels an open progress dialog.
			if (activity.pdialog.isShowing()) {
				activity.pdialog.cancel();
			}
			switch (msg.what) {

			case 1://解析出差批准列表数据

				activity.listMap.addAll(tpmListMap);
				activity.tpmListMap.clear();
				// A list whose string form is "[]" is empty, which shows the no-data text.
				if (listMap != null && !"[]".equals(listMap.toString())) {
					nodata.setVisibility(View.GONE);// 提示信息隐藏
				} else {
					nodata.setVisibility(View.VISIBLE);// 提示信息显示
				}
				String from[] = {};
				int to[] = {};
				// A footer is created when none exists or the last one was removed.
				if (footerView == null || footerView_flag) {
					footerView = new TextView(ChailvManagementActivity.this);
					footerView_flag = false;
				}
				if (activity.adapter == null) {

					activity.adapter = new ChailvAdapter(activity, activity.listMap,
							R.layout.chailv_management_item, from, to, 0
					);
					// Only a fresh footer has empty text, so the text is set once per new adapter.
					// The footer is added before setAdapter, and only when rows exist.
					if ("".equals(footerView.getText().toString()) || footerView == null) { // 设置footerView前判断一下是否有设置过值，是否被移除过
						footerView.setText("数据加载中，请等待......");
						if (!"[]".equals(activity.listMap.toString())) {
							activity.listview.addFooterView(footerView); // 设置列表底部视图
						}
					}

					activity.listview.setAdapter(activity.adapter);
					activity.mLoading = false;
				} else {// 调用刷新方法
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
				nodata.setVisibility(View.VISIBLE);// 提示信息显示
				activity.dismiss();
				break;
			case 3:

				// With totalPages 3, scroll ends raise pageindex 1→2→3. At 3 the footer is
				// removed, which shows that no more pages remain.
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
			case 4://网络异常
				activity.mLoading = false;
				// A failed page is rolled back so the next scroll end asks for it again; page 1
				// never goes below 1.
				if (pageindex > 1) {
					pageindex--;
				}
				if (footerView != null) {
					activity.listview.removeFooterView(footerView);
					footerView_flag  = true;
				}
				Toast.makeText(ChailvManagementActivity.this,"对不起，网络异常",Toast.LENGTH_LONG).show();
				activity.dismiss();
				break;
			case 5://解析出差报销列表数据

                System.out.println("tpmListMap2>>>" + tpmListMap2.toString());
				activity.listMap2.addAll(tpmListMap2);
				activity.tpmListMap2.clear();
				System.out.println("listMap2>>>" + listMap2.toString());
				if (listMap2 != null && !"[]".equals(listMap2.toString())) {
					nodata.setVisibility(View.GONE);// 提示信息隐藏
				} else {
					nodata.setVisibility(View.VISIBLE);// 提示信息显示
				}

				String from2[] = {};
				int to2[] = {};
				if (footerView2 == null || footerView_flag2) {
					footerView2 = new TextView(ChailvManagementActivity.this);
					footerView_flag2 = false;
				}
				if (activity.adapter2 == null) {

					// Built once per reset with empty from/to arrays; later pages only call
					// notifyDataSetChanged on it.
					activity.adapter2 = new BillShenpiAdapter(activity, activity.listMap2,
							R.layout.chailv_chuchai_item, from2, to2, 0
					);
					if ("".equals(footerView2.getText().toString()) || footerView2 == null) { // 设置footerView前判断一下是否有设置过值，是否被移除过
						footerView2.setText("数据加载中，请等待......");
						if (!"[]".equals(activity.listMap2.toString())) {
							activity.listview2.addFooterView(footerView2); // 设置列表底部视图
						}
					}

					activity.listview2.setAdapter(activity.adapter2);
					activity.mLoading2 = false;
				} else {// 调用刷新方法
					activity.adapter2.notifyDataSetChanged();
					activity.mLoading2 = false;
				}
				activity.dismiss();
				break;
			case 6:
				if (footerView2 != null) {
					activity.listview2.removeFooterView(footerView2);
					footerView_flag2 = true;
				}
				// Unlike message 2, the no-data text appears only if no rows are already listed.
				if (listMap2.size() == 0) {
					nodata.setVisibility(View.VISIBLE);// 提示信息显示
				}
				activity.dismiss();

				break;
			case 7:

				// Paging rule for the second list: the same as message 3, using pageindex2,
				// totalPages2 and mLoading2.
				if (pageindex2 < totalPages2) {
					if (!mLoading2) {
						thread_is_run2= true;
						pageindex2++;
						mLoading2 = true;
						nodialogJson2();
					}
				} else {
					if (activity.listview2.getFooterViewsCount() > 0
							&& footerView2 != null) {
						activity.listview2.removeFooterView(footerView2);
						footerView_flag2 = true;
					}
				}
				break;
			case 8:
				activity.mLoading2 = false;
				// Rolls back the page increment after a failed second-list request, like message
				// 4.
				if (pageindex2 > 1) {
					pageindex2--;
				}
				if (footerView2 != null) {
					activity.listview2.removeFooterView(footerView2);
					footerView_flag2 = true;
				}
				Toast.makeText(ChailvManagementActivity.this,"对不起，网络异常",Toast.LENGTH_LONG).show();
				activity.dismiss();
				break;

			default:
				break;
			}
		}
	}

}
