/*
 * Shows a user's bills for a chosen month in three views: a paged bill list, an analysis built
 * from the reply's IN and OUT lists and totals, and a paged list of claim records. Bill pages are
 * fetched by running sendable on a new thread, and claim records by a single looping worker
 * thread. Both call LoadData.getDatasBill and post results to mHandler, which updates the shared
 * lists and adapters on the main thread. Json() and Json2() restart a list from page 1, and the
 * scroll listeners request the next page when the last row comes into view. Claiming joins the ids
 * in Constant.billMap, asks for a bank card in dialog_bank, and passes both to
 * BillMainAddActivity.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.BillMainAdapter;
import com.jaldavan.adapters.BillMainAnalyzeAdapter;
import com.jaldavan.adapters.BillShenqingAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class BillMainActivity extends Activity {
	
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.year_text)
	private TextView year_text;
	@ViewInject(R.id.month)
	private TextView month;
	@ViewInject(R.id.month_money)
	private TextView month_money;
	@ViewInject(R.id.month_analyze)
	private TextView month_analyze;
	@ViewInject(R.id.in_money)
	private TextView in_money;
	@ViewInject(R.id.out_money)
	private TextView out_money;
	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.bottom_layout)
	private LinearLayout bottom_layout;
	@ViewInject(R.id.baoxiao_btn)
	private TextView baoxiao_btn;
	@ViewInject(R.id.commit_baoxiao)
	private LinearLayout commit_baoxiao;
	@ViewInject(R.id.record_list)
	private TextView record_list;
	@ViewInject(R.id.listview3)
	private ListView listview3;
	@ViewInject(R.id.line1)
	private ImageView line1;
	@ViewInject(R.id.line2)
	private ImageView line2;
	@ViewInject(R.id.listview2)
	private ListView listview2;
	@ViewInject(R.id.date_layout)
	private LinearLayout date_layout;
	
	/**
	 * Views inside dialog_bank, looked up once in onCreate and refilled each time showDialog_bank
	 * or onActivityResult runs.
	 */
	RelativeLayout layout_main;
	//选银行卡dialog
	Dialog dialog_bank;
	RelativeLayout select_layout;
	TextView yes,no,bank_name,bank_number,prompt;
	
	private Handler mHandler;
	private Thread thread;
	
	/**
	 * Work for one bill page request; each call of json() runs it on a new Thread.
	 */
	Runnable sendable;
	private ProgressDialog pdialog;
	private Calendar calendar=null;
	/**
	 * The date dialog built by onCreateDialog; click() searches its window for the DatePicker.
	 */
	private Dialog mdialog;
	/**
	 * Sent as iPagesize; the page count itself is computed with a fixed 10.
	 */
	private int pagesize=10;
	/**
	 * The 1-based bill page last requested: Json() resets it to 1, the scroll listener raises it,
	 * and message 4 lowers it again.
	 */
	private int pageindex=1;
	
	/**
	 * Set true when footerView has been removed from listview, so the next page load builds a new
	 * TextView instead of reusing the removed one.
	 */
	private boolean footerView_flag=false;
	/**
	 * Gate for the bill worker: json() starts a thread only while it is true, and the worker
	 * clears it before calling the service.
	 */
	private boolean thread_is_run = true;
	/**
	 * True from a scroll-triggered page request until message 1 or 4 clears it; blocks further
	 * page requests meanwhile.
	 */
	private boolean mLoading=false;
	// Raised by Json(). Replies from an older bill request are dropped by the handler.
	private int requestId=0;
	/**
	 * Taken from arg2 of message 1 and compared with pageindex by the scroll listener.
	 */
	private int totalPages=0;
	private BillMainAnalyzeAdapter adapter2;
	private BillMainAdapter adapter;
	/**
	 * Bill rows of every loaded page, in order; BillMainAdapter is built over it and the claim
	 * button scans it.
	 */
	private List<Map<String,Object>> listMap=new ArrayList<Map<String,Object>>();
	
	/**
	 * Analysis rows: all INList rows followed by all OUTList rows, each tagged with a "type"
	 * entry.
	 */
	private List<Map<String,Object>> listMap2=new ArrayList<Map<String,Object>>();
	private List<Map<String,Object>> tpmListMap;
	
	private Map<String,Object> tpmMap=new HashMap<String,Object>();
	private String toast="";
	/**
	 * Loading footer shown under listview while a later bill page is fetched.
	 */
	private TextView footerView=null;
	
	/**
	 * Claim record rows of every loaded page, in order.
	 */
	private List<Map<String,Object>> listMap3=new ArrayList<Map<String,Object>>();
	/**
	 * Rows of the latest claim page, written by the worker thread and drained into listMap3 by
	 * message 5.
	 */
	private List<Map<String,Object>> tpmListMap2;
	/**
	 * Null until the first claim page arrives; Json2() nulls it so the next first page builds a
	 * fresh adapter.
	 */
	private SimpleAdapter adapter3;
	private int flag_int2=0;
	/**
	 * The claim worker; non-null while it loops, and set back to null by the worker itself under
	 * the activity lock.
	 */
	private Thread thread2;
	/**
	 * Pending-request flag for thread2: callers set it true, and each pass of the worker loop
	 * consumes it.
	 */
	private boolean thread_is_run2 = true;
	private boolean mLoading2=false;
	private TextView footerView2=null;
	private int totalPages2=0;
	private int pagesize2=10;
	private int pageindex2=1;
	private boolean footerView_flag2=false;
	
	/**
	 * Requests the next claim page when the last row of listview3 becomes visible.
	 */
	private AbsListView.OnScrollListener onScrollListener2=new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// State 0 is the idle scroll state; it is only logged.
			if (scrollState == 0) {
				Log.d("OrdersManageActivity's ScrollListener",
						"onScrollStateChanged:scrollState=" + scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 最后一条可见记录是不是等于数据适配器中的记录
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount > 1) {
				// A new page is requested only while pageindex2 is below totalPages2, as for the
				// bill list.
				if (pageindex2 < totalPages2) {					
					// mLoading2 stays true until message 5 or 8 clears it, so repeated onScroll
					// calls while the last row stays visible do not request the same page twice.
					if (!mLoading2) {
						thread_is_run2 = true;
						pageindex2 += 1;
						mLoading2 = true;
						// This listener only creates the footer; message 5 is the one place that
						// adds it to listview3.
						if (footerView2 == null || footerView_flag2) {
							footerView2 = new TextView(
									BillMainActivity.this);
							footerView_flag2 = false;
						}
						// Reaches json2(), which rebuilds pis2 with the new pageindex2 and either
						// leaves the request to the running worker or starts one.
						nodialogJson2();
					}
				} else if (listview3.getFooterViewsCount() > 0 && footerView2 != null) {
					// 删除FooterViews View
					listview3.removeFooterView(footerView2);
					// Marks the footer as removed so the next page creates a new one.
					footerView_flag2 = true;
				}
			}
		}
	};
	
	/**
	 * Same paging for the bill list, with a loading footer shown under listview.
	 */
	private AbsListView.OnScrollListener onScrollListener=new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 最后一条可见记录是不是等于数据适配器中的记录
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount > 1) {
				// With totalPages 3, pages 2 and 3 are requested by scrolling; once page 3 is
				// loaded, reaching the end removes the footer instead.
				if (pageindex <totalPages) {					
					if (!mLoading) {
						// 显示正在加载的提示
						thread_is_run = true;
						// Raised before the request so init_pis, run on the worker, sends the new
						// page number.
						pageindex += 1;
						mLoading = true;
						if (footerView == null || footerView_flag) {
							footerView = new TextView(
									BillMainActivity.this);
							footerView_flag = false;
						}
						if (footerView == null
								|| "".equals(footerView.getText()
										.toString())) {
							// pageindex was just raised from at least 1, so this holds and the
							// loading footer is added.
							if(pageindex!=1){
								footerView.setText("数据加载中，请等待......");
								listview.addFooterView(footerView);
							}
						}
						// requestId is not raised here, unlike Json(), so the reply for this page
						// passes the handler's stale check.
						nodialogJson();
					}
				} else{
					// 删除FooterViews View
					try {
						if (listview.getFooterViewsCount() > 0 && footerView != null) {
							listview.removeFooterView(footerView);
							footerView_flag = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	
	String number="";
	String bank_man_name_str="";
	private int type=0;
	private List<PropertyInfo> pis,pis2;
	private PropertyInfo pi,pi2;
	private int type_baoxiao=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_main);
		ViewUtils.inject(this);
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载数据，请等待...");
		//选银行卡dialog
		dialog_bank = new Dialog(this, R.style.MyDialog);
		dialog_bank.setContentView(R.layout.bill_bank_dialog);
		layout_main=(RelativeLayout) dialog_bank.findViewById(R.id.layout_main);
		select_layout=(RelativeLayout) dialog_bank.findViewById(R.id.select_layout);
		yes=(TextView) layout_main.findViewById(R.id.yes);
		no=(TextView) layout_main.findViewById(R.id.no);
		bank_name=(TextView) layout_main.findViewById(R.id.bank_name);
		bank_number=(TextView) layout_main.findViewById(R.id.bank_number);
		prompt=(TextView) layout_main.findViewById(R.id.prompt);
		
		// The date string is split on hyphens; its first part becomes the year text with 年 and its
		// second the month text, which init_pis and init_pis2 read back.
		String todayParts[]=UtilCollection.default_add_get_today_date(0).split("-");
		year_text.setText(todayParts[0]+"年");
		month.setText(todayParts[1]);
		listview.setVisibility(View.VISIBLE);
		listview2.setVisibility(View.GONE);
		listview.setOnScrollListener(onScrollListener);
		listview3.setOnScrollListener(onScrollListener2);
		
		sendable = new Runnable() {
			public void run() {
				final int id;
				// 初始化请求参数
				// The parameters and the request id are read together under the activity lock,
				// so a restart from Json() cannot fall between them.
				synchronized (BillMainActivity.this) {
					init_pis();
					id = requestId;
				}
				// If the flag was already consumed, this thread exits without a request and posts
				// nothing.
				if (thread_is_run) {
					thread_is_run = false;					
					try {
						String result = LoadData.getDatasBill(
								"Fanj_Bill_List", pis);
						Log.i("resultresult...............", result);
						// An empty reply is handled like a network failure, as message 4.
						if (result == null || "".equals(result)) {
							mHandler.obtainMessage(4, id, 0).sendToTarget();
							return;
						}
						JSONObject jsonObject = new JSONObject(result);
						// The parsed map travels with message 1 to the main thread, which keeps it
						// in tpmMap and clears it after use.
						Map<String,Object> map = JsonUtil.jsonMap(result);
						if (Integer.parseInt(jsonObject.getString("R").toString()) > 0) {
							// The page count is derived from the row count R, using a fixed 10
							// rather than pagesize, rounded up. For example, R=25 gives 3 pages.
							int pages = (Integer.parseInt(jsonObject.getString("R").toString()) + 9) / 10;
							System.out.println("totalPages>>>" + pages);
							mHandler.obtainMessage(1, id, pages, map).sendToTarget();
						} else {
							// When R is not positive, V becomes the message text; message 3 shows
							// it as a toast only when no rows are loaded.
							mHandler.obtainMessage(3, id, 0, map.get("V").toString()).sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.obtainMessage(4, id, 0).sendToTarget();
					}
				}
			}
		};
		
		// Runs on the main thread, which created it. Codes: 1 bill page with rows, 3 no bill rows,
		// 4 bill failure, 5 claim page, 6 no claim rows, 8 claim failure; 2 reloads the bills and
		// 7 shows a delete-failure toast. Codes 1, 3 and 4 carry the request id in arg1 and are
		// dropped once Json() has moved on.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1://有数据的情况
					if (msg.arg1 != requestId) {
						break;
					}
					tpmMap = (Map<String,Object>) msg.obj;
					totalPages = msg.arg2;
					String[] from=new String[]{};
					int[] to=new int[]{};
					try {
						// V holds this page's rows, appended to listMap so earlier pages stay.
						tpmListMap=JsonUtil.jsonListMap(tpmMap.get("V").toString());
						listMap.addAll(tpmListMap);
						tpmListMap.clear();
						// The analysis list and the IN and OUT totals are built only from the
						// first page's reply.
						if(pageindex==1){
							List<Map<String,Object>> listMap_out=new ArrayList<Map<String,Object>>();
							List<Map<String,Object>> listMap_in=new ArrayList<Map<String,Object>>();
							
							List<Map<String,Object>> listMap_out_tmp=JsonUtil.jsonListMap(tpmMap.get("OUTList").toString());
							List<Map<String,Object>> listMap_in_tmp=JsonUtil.jsonListMap(tpmMap.get("INList").toString());
							// Rows keep their reply order within each group; listMap2 receives the
							// in group before the out group.
							for (int i = 0; i < listMap_out_tmp.size(); i++) {
								listMap_out_tmp.get(i).put("type", "out");
								listMap_out.add(i, listMap_out_tmp.get(i));
							}
							for (int i = 0; i < listMap_in_tmp.size(); i++) {
								listMap_in_tmp.get(i).put("type", "in");
								listMap_in.add(i, listMap_in_tmp.get(i));
							}
							listMap2.addAll(listMap_in);
							listMap2.addAll(listMap_out);
							adapter2 = new BillMainAnalyzeAdapter(BillMainActivity.this, listMap2, R.layout.bill_main_analyze_item, from, to);
							listview2.setAdapter(adapter2);
							out_money.setText(tpmMap.get("OUT").toString());
							in_money.setText(tpmMap.get("IN").toString());
						}
						// The adapter is rebuilt on every page with the current claim mode, and it
						// receives mHandler and pdialog. Messages 2 and 7 have no sender in this
						// activity's own code. For a later page the scroll position is kept.
						View top = listview.getChildAt(0);
						// y is the pixel offset of the first visible row, 0 when the list has no
						// children, so setSelectionFromTop restores the exact position after the
						// adapter swap.
						int first = listview.getFirstVisiblePosition(), y = top == null ? 0 : top.getTop();
						adapter = new BillMainAdapter(BillMainActivity.this, listMap, R.layout.bill_main_item,type_baoxiao,mHandler,pdialog);
						listview.setAdapter(adapter);
						if (pageindex > 1) {
							listview.setSelectionFromTop(first, y);
						}
						mLoading=false;
						tpmMap.clear();
						dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						out_money.setText("0");
						in_money.setText("0");
						dismiss();
					}
					break;
				case 2://刷新
					Json();
					dismiss();
					break;
				case 3:
					if (msg.arg1 != requestId) {
						break;
					}
					toast = (String) msg.obj;
					// The toast and zero totals appear only for an empty list, so a later page
					// that returns no rows leaves the shown data alone.
					if(listMap.size()==0){
						Toast.makeText(BillMainActivity.this, toast, Toast.LENGTH_LONG).show();
						out_money.setText("0");
						in_money.setText("0");
					}
					adapter = new BillMainAdapter(BillMainActivity.this, listMap, R.layout.bill_main_item,type_baoxiao,mHandler,pdialog);
					listview.setAdapter(adapter);
					try {
						if (listview.getFooterViewsCount() > 0 && footerView != null) {
							listview.removeFooterView(footerView);
							footerView_flag = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					dismiss();
					break;
				case 4:
					if (msg.arg1 != requestId) {
						break;
					}
					Toast.makeText(BillMainActivity.this, "对不起，网络连接异常", Toast.LENGTH_LONG).show();
					mLoading=false;
					// Undoes the raise made by the scroll listener so the same page is tried on
					// the next scroll; page 1 is never lowered.
					if(pageindex>1){
						pageindex-=1;
					}
					dismiss();
					break;
				case 5:
					// tpmListMap2 was filled by the worker just before it sent 5; its rows are
					// copied into listMap3 and the list cleared.
					System.out.println("tpmListMap2>>>"+tpmListMap2.toString());
					listMap3.addAll(tpmListMap2);
					tpmListMap2.clear();
					System.out.println("listMap3>>>"+listMap3.toString());
					String[] from3=new String[]{};
					int[] to3=new int[]{};
					// The adapter is built once per Json2() cycle; later pages only notify it.
					if(adapter3==null){
						adapter3 = new BillShenqingAdapter(BillMainActivity.this,
								listMap3, R.layout.chailv_chuchai_item, from3,to3,0);
						if(pageindex2!=1){
							if(("".equals(footerView2.getText().toString())||(footerView2 == null))){
								footerView2.setText("数据加载中，请等待......");
								if(!"[]".equals(listMap3.toString()))
									listview3.addFooterView(footerView2);
							}
						}
						listview3.setAdapter(adapter3);
						mLoading2 = false;
					}else{
						adapter3.notifyDataSetChanged();
						mLoading2 = false;
					}
					dismiss();
					break;
				case 6:
					// No rows for this page: the loading footer is removed and marked for renewal.
					if (footerView2 != null) {
						listview3.removeFooterView(footerView2);
						footerView_flag2 = true;
					}
					dismiss();
					break;
				case 7:
					Toast.makeText(BillMainActivity.this, "删除失败，请重新提交", Toast.LENGTH_LONG).show();
					dismiss();
					break;
				case 8:
					// Like message 4 for bills: clears the loading flag and undoes the page raise.
					mLoading2=false;
					if(pageindex2>1){
						pageindex2-=1;
					}
					if (footerView2 != null) {
						listview3.removeFooterView(footerView2);
						footerView_flag2 = true;
					}
					Toast.makeText(BillMainActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
					dismiss();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A push_type extra of "6" opens straight on the claim records view and loads it.
		if ("6".equals(getIntent().getStringExtra("push_type"))) {
			type = 2;
			baoxiao_btn.setVisibility(View.GONE);
			month_money.setTextColor(0xffffffff);
			month_analyze.setTextColor(0xffffffff);
			month_analyze.setBackgroundColor(0xff80ccec);
			month_money.setBackgroundColor(0xff80ccec);
			
			listview.setVisibility(View.GONE);
			listview2.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			commit_baoxiao.setVisibility(View.GONE);
			record_list.setTextColor(0xff555555);
			record_list.setBackgroundColor(0xffffffff);
			listview3.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.GONE);
			Json2();
		}else{
			// When SysApplication.refresh is false, this start skips the reload and sets it true,
			// so the next start reloads the bills.
			if (SysApplication.refresh) {
				Json();
				if(dialog_bank.isShowing()){
					dialog_bank.dismiss();
				}
			} else {
				SysApplication.refresh = true;
			}
		}
	}

	/**
	 * Raising requestId under the lock makes replies to earlier requests stale; both lists are
	 * cleared and thread_is_run raised before the new thread starts.
	 */
	private void Json() {
		synchronized (this) {
			requestId++;
			pageindex=1;
		}
		pdialog.show();
		thread_is_run = true;
		listMap.clear();
		if(adapter!=null)
			adapter.notifyDataSetChanged();
		listMap2.clear();
		if(adapter2!=null)
			adapter2.notifyDataSetChanged();
		nodialogJson();
	}
	
	/**
	 * Restarts the claim list from page 1, clearing listMap3 and dropping adapter3 so message 5
	 * builds a new one.
	 */
	private void Json2() {
		pageindex2=1;
		pdialog.show();
		thread_is_run2 = true;
		listMap3.clear();
		if(adapter3!=null)
			adapter3.notifyDataSetChanged();
		adapter3=null;
		nodialogJson2();
	}

	/**
	 * Exceptions from json() are logged only.
	 */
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
	 * Appends one named SOAP property to pis; init_pis calls it right after creating a new list.
	 */
	private void pi(String name, Object obj) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(obj);
		pis.add(pi);
	}
	
	private void pi2(String name, Object obj) {
		pi2 = new PropertyInfo();
		pi2.setName(name);
		pi2.setValue(obj);
		pis2.add(pi2);
	}
	
	/**
	 * Builds the single sItem property: a JSON object with the login's M_ID, page size, page
	 * number and the month as the year text without 年, a hyphen, then the month text. Runs on the
	 * worker under the activity lock.
	 */
	private void init_pis() {
		pis=null;
		pis = new ArrayList<PropertyInfo>();
		JSONObject json = new JSONObject();
		try {
			json.put("iMid", SysApplication.getInstance().getLogin_message().getM_ID());
			json.put("iPagesize", pagesize);
			json.put("iPage", pageindex);
			json.put("sDate", year_text.getText().toString().replace("年", "")+"-"+month.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pi("sItem", json.toString());
	}
	
	/**
	 * Same as init_pis for the claim list, with iType "0" added; json2() calls it on the main
	 * thread before the worker reads pis2.
	 */
	private void init_pis2() {
		pis2=null;
		pis2 = new ArrayList<PropertyInfo>();
		JSONObject json = new JSONObject();
		try {
			json.put("iMid", SysApplication.getInstance().getLogin_message().getM_ID());
			json.put("iPagesize", pagesize2);
			json.put("iPage", pageindex2);
			json.put("sDate", year_text.getText().toString().replace("年", "")+"-"+month.getText().toString());
			json.put("iType", "0");
			Log.i("json............", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pi2("sItem", json.toString());
	}

	private void dismiss() {
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}

	/**
	 * Starts a thread for each call while thread_is_run is true; since the thread clears the flag
	 * only once it runs, a second call before then starts a second thread that finds the flag
	 * cleared and exits.
	 */
	private void json() throws Exception {
		if (thread_is_run) {
			new Thread(sendable).start();
		}

	}
	
	private void json2() throws Exception {
		// pis2 is rebuilt first, so a worker that is still looping picks up the new page on its
		// next pass.
		init_pis2();
		// 判断当前线程是否存在
		synchronized (this) {
			// A running worker serves this request, because the caller has already set
			// thread_is_run2.
			if (thread2 != null) {
				return;
			}
		}
		// thread2 was null at the check above and only the main thread sets it, so a new worker is
		// created and started here.
		if (thread2 == null || (!thread2.isAlive())) {
			thread2 = new Thread(new Runnable() {

				public void run() {
					// Looping on the flag lets a request made while this thread is busy be served
					// by the same thread. The caller refreshes pis2 and sets thread_is_run2 before
					// calling json2(). The flag is read and thread2 cleared under the activity
					// lock, so json2() either leaves the request to this thread or starts a new one.
					while (true) {
						synchronized (BillMainActivity.this) {
							if (!thread_is_run2) {
								thread2 = null;
								break;
							}
							thread_is_run2 = false;
						}
						try {
							String result = LoadData.getDatasBill("Fanj_Clear_List", pis2);
							System.out.println("result报销列表>>>"+result.toString());
							if (result == null || "".equals(result)) {
								mHandler.sendEmptyMessage(8);
								// Returns to the flag check, so the loop ends unless another
								// request arrived meanwhile.
								continue;
							}
							JSONObject jsonObject = new JSONObject(result);
							if (Integer.parseInt(jsonObject.getString("R").toString())>0) {
								// The page count is rounded up. For example, R=25 gives 3. The scroll
								// listener pairs it with "pageindex2 < totalPages2".
								totalPages2 = (Integer.parseInt(jsonObject.getString("R").toString()) + 9) / 10;
								JSONArray json_array = jsonObject.optJSONArray("V");
								// Handed to message 5 through the field, which the main thread
								// reads after the message arrives.
								tpmListMap2=JsonUtil.jsonListMap(json_array.toString());
								System.out.println("tpmListMap2>>>"+tpmListMap2.toString());
								mHandler.sendEmptyMessage(5);
								// 获取数据失败
							} else {
								// Message 6 removes the footer when R is not positive.
								mHandler.sendEmptyMessage(6);
							}
						} catch (Exception e) {
							e.printStackTrace();
							mHandler.sendEmptyMessage(8);
						}
					}

				}
			});
		}
		
		thread2.start();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from the card list opened by select_layout; the chosen holder, bank
		// and number replace the dialog's values.
		if (requestCode == 1 && data != null) {
			bank_man_name_str = data.getStringExtra("bank_man_name");
			bank_name.setText(data.getStringExtra("bank_name"));
			number = data.getStringExtra("bank_number");
			// Masking keeps the first 3 and last 4 characters with one star for each character
			// beyond 7, so a 16-character number shows 3 characters, 9 stars and 4 characters.
			StringBuffer sb = new StringBuffer();
			sb.append(number.substring(0, 3));
			for (int i = 0; i < number.length() - 7; i++) {
				sb.append("*");
			}
			sb.append(number.substring(number.length() - 4, number.length()));
			bank_number.setText(sb);
			bank_name.setVisibility(View.VISIBLE);
			bank_number.setVisibility(View.VISIBLE);
			prompt.setVisibility(View.GONE);
		}
	}
	
	private Dialog showDialog_bank() {
		
		// The saved card of the login fills the dialog only when the card exists and its holder,
		// bank name and number are all non-empty; otherwise the prompt shows instead. Listeners
		// are set again on each call.
		if(SysApplication.getInstance().getLogin_message().getM_Card()!=null&&
				!"".equals(SysApplication.getInstance().getLogin_message().getM_Card().getMb_CardMgr())
				&&!"".equals(SysApplication.getInstance().getLogin_message().getM_Card().getMb_BankName())
				&&!"".equals(SysApplication.getInstance().getLogin_message().getM_Card().getMb_Card())){
			bank_man_name_str=SysApplication.getInstance().getLogin_message().getM_Card().getMb_CardMgr();
			bank_name.setText(SysApplication.getInstance().getLogin_message().getM_Card().getMb_BankName());
			number = SysApplication.getInstance().getLogin_message().getM_Card().getMb_Card();
			// Same masking as in onActivityResult.
			StringBuffer sb = new StringBuffer();
			sb.append(number.substring(0, 3));
			for (int i = 0; i < number.length() - 7; i++) {
				sb.append("*");
			}
			sb.append(number.substring(number.length() - 4, number.length()));
			bank_number.setText(sb);
			bank_name.setVisibility(View.VISIBLE);
			bank_number.setVisibility(View.VISIBLE);
			prompt.setVisibility(View.GONE);
		}else{
			bank_name.setVisibility(View.GONE);
			bank_number.setVisibility(View.GONE);
			prompt.setVisibility(View.VISIBLE);
		}
		
		select_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent_bank_list = new Intent(BillMainActivity.this, MyBankCardMsgActivity.class);
				intent_bank_list.putExtra("dispaly_radio", "bill_select");
				startActivityForResult(intent_bank_list, 1);	
			}
		});
		
		no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog_bank.dismiss();
			}
		});
		
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// A hidden prompt means a card is shown in the dialog.
					if(!prompt.isShown()){
						Intent intent_baoxiao=new Intent(BillMainActivity.this,BillMainAddActivity.class);
						String strId="";
						// Joins every value of Constant.billMap with commas and cuts the trailing
						// comma, so values 5 and 8 give "5,8"; order follows the map's key
						// iteration.
						for (Integer key : Constant.billMap.keySet()) {
							strId+=Constant.billMap.get(key)+",";
						}
						intent_baoxiao.putExtra("strId", strId.substring(0,strId.length()-1));
						intent_baoxiao.putExtra("bank_man_name", bank_man_name_str);
						intent_baoxiao.putExtra("bank_name", bank_name.getText().toString());
						intent_baoxiao.putExtra("bank_number", number);
						startActivity(intent_baoxiao);
						dialog_bank.dismiss();
					}else{
						Toast.makeText(BillMainActivity.this, "请选择银行卡", Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					dialog_bank.dismiss();
				}
			}
		});
		
		return dialog_bank; 
	}

	@OnClick(value = { R.id.back, R.id.month_money, R.id.month_analyze,
			R.id.bottom_layout,R.id.baoxiao_btn,
			R.id.commit_baoxiao,R.id.record_list,
			R.id.date_layout})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			BillMainActivity.this.finish();
			break;
		case R.id.date_layout:
			// showDialog creates the dialog through onCreateDialog, which sets mdialog, before its
			// window is searched.
			showDialog(0);
			int SDKVersion = getSDKVersionNumber();
			DatePicker dp = findDatePicker((ViewGroup) mdialog.getWindow().getDecorView());
			if (dp != null) {
				Class c = dp.getClass();
				try {
					// Hides the day field by reflection so only year and month are picked: field
					// mDayPicker before Honeycomb, no change through Ice Cream Sandwich,
					// mDaySpinner after. A missing field is only logged.
					if (SDKVersion<Build.VERSION_CODES.HONEYCOMB) {
						Field f = c.getDeclaredField("mDayPicker");
						f.setAccessible(true);
						LinearLayout mDayPicker = (LinearLayout) f.get(dp);
						mDayPicker.setVisibility(View.GONE);
					} else if(SDKVersion<=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
						//14版本保持原有样式
					} else {
						Field f = c.getDeclaredField("mDaySpinner");
						f.setAccessible(true);
						LinearLayout mDayPicker = (LinearLayout) f.get(dp);
						mDayPicker.setVisibility(View.GONE);	
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			}
			break;
		case R.id.month_money:
			// Type 0 selects the bill list; the bottom bar or the claim bar shows according to
			// type_baoxiao, and the bills reload.
			type = 0;
			baoxiao_btn.setVisibility(View.VISIBLE);
			month_money.setTextColor(0xff555555);
			month_analyze.setTextColor(0xffffffff);
			month_money.setBackgroundColor(0xffffffff);
			month_analyze.setBackgroundColor(0xff80ccec);
			
			listview.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			record_list.setTextColor(0xffffffff);
			record_list.setBackgroundColor(0xff80ccec);
			listview3.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
			
			if(type_baoxiao==0){
				bottom_layout.setVisibility(View.VISIBLE);
				commit_baoxiao.setVisibility(View.GONE);
			}else{
				bottom_layout.setVisibility(View.GONE);
				commit_baoxiao.setVisibility(View.VISIBLE);
			}
			Json();
			break;
		case R.id.month_analyze:
			// The analysis reloads through Json() too, because listMap2 is filled from the first
			// page of the bill reply.
			type = 1;
			baoxiao_btn.setVisibility(View.GONE);
			month_analyze.setTextColor(0xff555555);
			month_money.setTextColor(0xffffffff);
			month_analyze.setBackgroundColor(0xffffffff);
			month_money.setBackgroundColor(0xff80ccec);
			
			listview.setVisibility(View.GONE);
			listview2.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.VISIBLE);
			commit_baoxiao.setVisibility(View.GONE);
			record_list.setTextColor(0xffffffff);
			record_list.setBackgroundColor(0xff80ccec);
			listview3.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			Json();
			break;
		case R.id.record_list:
			// Type 2 selects the claim records; the date picker then reloads this list instead of
			// the bills.
			type = 2;
			baoxiao_btn.setVisibility(View.GONE);
			month_analyze.setTextColor(0xffffffff);
			month_money.setTextColor(0xffffffff);
			month_analyze.setBackgroundColor(0xff80ccec);
			month_money.setBackgroundColor(0xff80ccec);
			
			listview.setVisibility(View.GONE);
			listview2.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			commit_baoxiao.setVisibility(View.GONE);
			record_list.setTextColor(0xff555555);
			record_list.setBackgroundColor(0xffffffff);
			listview3.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.GONE);
			Json2();
			break;
		case R.id.commit_baoxiao:
			// This local flag hides the field type. It turns true at the first loaded row whose
			// Cb_InOut and Cb_State are both "0"; only then, and with at least one entry in
			// Constant.billMap, is the bank dialog shown.
			boolean type=false;
			for (int i = 0; i <listMap.size(); i++) {
				if("0".equals(listMap.get(i).get("Cb_InOut").toString())
						&&"0".equals(listMap.get(i).get("Cb_State").toString())){
					type=true;
					break;
				}
			}
			if(type){
				if(Constant.billMap.size()>0){
					showDialog_bank();
					if (!isFinishing()) {
						dialog_bank.show();
					}
				}else{
					UtilCollection.show_toast(BillMainActivity.this, "请选择报销选项");
				}
			}else{
				UtilCollection.show_toast(BillMainActivity.this, "没有可以报销的选项");
			}
			
			break;
		case R.id.baoxiao_btn:
			// Toggles the claim mode between 0 and 1 with matching button text and bars; the
			// adapter is rebuilt in the new mode only when rows are loaded.
			if(type_baoxiao==0){
				baoxiao_btn.setText("撤销");
				type_baoxiao=1;
				bottom_layout.setVisibility(View.GONE);
				commit_baoxiao.setVisibility(View.VISIBLE);
			}else{
				baoxiao_btn.setText("报销");
				type_baoxiao=0;
				bottom_layout.setVisibility(View.VISIBLE);
				commit_baoxiao.setVisibility(View.GONE);
			}
			if (listMap.size() > 0) {
				adapter = new BillMainAdapter(BillMainActivity.this, listMap, R.layout.bill_main_item,type_baoxiao,mHandler,pdialog);
				listview.setAdapter(adapter);
			} 
			break;
		case R.id.bottom_layout:
			Intent intent=new Intent(this,BillOutLayActivity.class);
			startActivity(intent);
			break;
			
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The activity keeps the dialog after the first showDialog(0), so this runs once and the
		// picker starts at the date of that first call.
		mdialog=null;
		switch (id) {
		case 0:
			calendar = Calendar.getInstance();
			mdialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view,
								int year, int monthOfYear,
								int dayOfMonth) {
							year_text.setText(year+"年");
							// monthOfYear is 0-based: 2 becomes "3", then is padded to "03".
							String strdate = (monthOfYear + 1) + "";
							if (strdate.length() == 1) {
								strdate = "0" + strdate;
							}
							month.setText(strdate);
							// The picked month reloads the list that type currently selects.
							if(type==2){
								Json2();
							}else{
								Json();
							}
						}
					}, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH)) {
				@Override
				public void onDateChanged(DatePicker view, int year, int month, int day) {
					super.onDateChanged(view, year, month, day);
					// Keeps the title in step with the picker as it moves.
					setTitle(year+"年"+(month+1)+"月");
				}
			};
			break;
		}
		// The title starts as today's year and month.
		mdialog.setTitle(UtilCollection.get_today_date("yyyy年MM月"));
		return mdialog;
	}
	
	/**
	 * 遍历DatePickerDialog视图,找到并顺利返回其中的DatePicker
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			// Depth-first: the first DatePicker in child order wins; null when there is none.
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
	
	/**
	 *  获取系统SDK版本
	 *
	 * @return  systemVersion
	 */
	public static int getSDKVersionNumber() {
		int sdkVersion;
		try {
			// Build.VERSION.SDK is a string; a non-numeric value gives 0, which click() treats as
			// below Honeycomb.
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}

}
