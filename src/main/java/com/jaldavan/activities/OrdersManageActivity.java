/*
 * Lists the signed-in user's orders in three tabs (flights, hotels, trains), showing one list at a
 * time according to btn_type. Each tab builds its web-service parameters (init_pis, init_pis2,
 * init_pis3) and fetches a page on a worker thread (json, json2, json3), which parses the reply
 * and posts a message code to a handler on the main thread. MyHandler serves flights with codes
 * 1–4 and trains with codes 5–8, and MyHandler2 serves hotels with codes 1–4; these update lists,
 * adapters and footers. Scrolling to the bottom posts a paging code, and the handler fetches the
 * next page while the page index is below the page count. Filters come back through
 * onActivityResult, and onStart reloads the current tab unless flag_int is 1 or 2 or
 * Constant.type_order_more is 7.
 */
package com.jaldavan.activities;

import android.app.Activity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.OrderManageAdapter;
import com.jaldavan.adapters.OrderManageHouseAdapter;
import com.jaldavan.adapters.OrderManageTrainAdapter;
import com.jaldavan.adapters.PopListOrderManageAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.MyListView;
import com.jaldavan.utils.UtilCollection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class OrdersManageActivity extends Activity implements View.OnClickListener
{

	private static final int CWJ_HEAP_SIZE = 6291456;
	private static final float TARGET_HEAP_UTILIZATION = 0.75F;
	private ImageView back;
	private LinearLayout title_btn_layout;
	private MyListView listview_train;
	private MyListView listview_ticket;
	private MyListView listview_house;
	/**
	 * Holds one page of flight rows parsed on the worker thread. The handler appends it to
	 * listMap_ticket and then clears it, so it is shared between the two threads.
	 */
	private List<Map<String, Object>> tpmListMap;
	private List<Map<String, Object>> tpmListMap2;
	private List<Map<String, Object>> tpmListMap3;
	/**
	 * Backing list for the flight adapter. Pages are appended to it in order, and it is cleared
	 * whenever the tab restarts from page 1.
	 */
	private List<Map<String, Object>> listMap_ticket = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> listMap_house = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> listMap_train = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	private SimpleAdapter adapter2;
	private SimpleAdapter adapter3;
	private BaseAdapter popAdapter;
	private PopupWindow popupWindow;
	/**
	 * Last request code seen by onActivityResult. onStart skips its reload when this is 1 or 2 and
	 * then resets it to 0.
	 */
	private int flag_int = 0;
	/**
	 * Set to true when scroll paging starts a flight request and cleared by the handler on any
	 * reply. While it is true, further scroll messages and pull-to-refresh are ignored, so only
	 * one page load runs at a time.
	 */
	private boolean mLoading = false;
	private boolean mLoading2 = false;
	private boolean mLoading3 = false;
	private TextView footerView = null;
	private TextView footerView2 = null;
	private TextView footerView3 = null;
	private Button select;
	private TextView title_btn, title_image, more_search, start_time, end_time;
	private MyHandler mHandler;
	private MyHandler2 mHandler2;
	private Thread thread;
	private Thread thread2;
	private Thread thread3;
	/**
	 * Sequence number of the newest flight request. Each worker keeps the number it was started
	 * with and posts nothing if this field has moved on. It is volatile because workers read it
	 * off the main thread.
	 */
	private volatile int ticketRequest = 0;
	private volatile int hotelRequest = 0;
	private volatile int trainRequest = 0;
	private ProgressDialog pdialog;
	/**
	 * Filled from the server count R, rounded up by the tab's page size. Paging continues while
	 * the page index is below it.
	 */
	private int totalPages = 0;
	private int totalPages2 = 0;
	private int totalPages3 = 0;
	/**
	 * Flight filters sent by init_pis. They are reset by startSelect and filled by the more-search
	 * result (request code 3).
	 */
	private String detail_start_time_more = "";
	private String detail_end_time_more = "";
	private String detail_order_status = "";
	private String detail_flight_number_start_time = "";
	private String detail_traveller = "";
	private String detail_department_text = "";
	/**
	 * Hotel filters, read by strValue.
	 */
	private String detail_start_time_more2 = "";
	private String detail_end_time_more2 = "";
	private String detail_order_status2 = "";
	/**
	 * Train filters, read by itemValue.
	 */
	private String detail_start_time_more3 = "";
	private String detail_end_time_more3 = "";
	private String detail_order_status3 = "";
	private PropertyInfo pi;
	private List<PropertyInfo> pis;
	private PropertyInfo pi2;
	private List<PropertyInfo> pis2;
	private PropertyInfo pi3;
	private List<PropertyInfo> pis3;
	/**
	 * Rows per page. It is sent to the server and is also the divisor that turns the row count R
	 * into a page count.
	 */
	private int pagesize = 20;
	private int pagesize2 = 20;
	private int pagesize3 = 20;
	/**
	 * One-based index of the page to request next. Full reloads reset it to 1, and scroll paging
	 * increments it.
	 */
	private int pageindex = 1;
	private int pageindex2 = 1;
	private int pageindex3 = 1;
	/**
	 * True once the flight footer has been removed from the list. The next success then builds a
	 * new, empty footer TextView, and that empty text is what makes the handler attach it again.
	 */
	private boolean footerView_flag = false;
	private boolean footerView_flag2 = false;
	private boolean footerView_flag3 = false;
	/**
	 * The value also sets the more-search request code (btn_type + 3), giving 3, 4 or 5, which
	 * onActivityResult maps back to a tab.
	 */
	private int btn_type = 0;// 0为机票，1为酒店，2为火车票

	@Override
	protected void onCreate(Bundle instance)
	{
		SysApplication.getInstance().addActivity(this); // 添加Acitivity到List中
		super.onCreate(instance);
		setContentView(R.layout.orders_manage);
		init();
		add_listener();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Focus returns to the window when the popup closes, so the arrow is reset to point down.
		// It points up only while the popup is open.
		if (!popupWindow.isShowing())
		{
			title_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.min_down_arrow_white));
		}
		else
		{
			title_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.min_up_arrow_white));
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// A return with flag_int 1 or 2 keeps the current rows and only clears the flags. Any
		// other start reloads the visible tab from page 1 with the progress dialog.
		if (flag_int == 1 || flag_int == 2 || Constant.type_order_more == 7)
		{
			Constant.type_order_more = 0;
			flag_int = 0;
		}
		else
		{
			if (btn_type == 0) // 机票
			{
				if (adapter != null)
				{
					// 重新从第一页开始查询
					pageindex = 1;
					listMap_ticket.clear();
					adapter.notifyDataSetChanged();
					// Nulling the adapter makes the next success (case 1) build a new adapter and
					// call setAdapter again instead of just notifying the old one.
					adapter = null;
				}
				if (footerView != null)
				{
					listview_ticket.removeFooterView(footerView);
					// Marking the footer as removed means the handler creates a fresh footer and
					// attaches it again when data arrives.
					footerView_flag = true;
				}
				Json();
			}
			else if (btn_type == 1) // 酒店
			{
				if (adapter2 != null)
				{
					pageindex2 = 1;
					listMap_house.clear();
					adapter2.notifyDataSetChanged();
					adapter2 = null;
				}
				if (footerView2 != null)
				{
					listview_house.removeFooterView(footerView2);
					footerView_flag2 = true;
				}
				Json2();
			}
			else if (btn_type == 2) // 火车票
			{
				if (adapter3 != null)
				{
					pageindex3 = 1;
					listMap_train.clear();
					adapter3.notifyDataSetChanged();
					adapter3 = null;
				}
				if (footerView3 != null)
				{
					listview_train.removeFooterView(footerView3);
					footerView_flag3 = true;
				}
				Json3();
			}
		}
	}

	private void init()
	{
		popupWindow = new PopupWindow(this);
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载数据，请等待...");
		Log.d("getM_Type():", SysApplication.getInstance().getLogin_message().getM_Type());
		Log.d("getM_ID():", SysApplication.getInstance().getLogin_message().getM_ID());
		title_btn = (TextView) findViewById(R.id.title_btn);
		title_image = (TextView) findViewById(R.id.title_image);
		back = (ImageView) findViewById(R.id.back);
		listview_ticket = (MyListView) findViewById(R.id.listview_ticket);
		listview_house = (MyListView) findViewById(R.id.listview_house);
		listview_train = (MyListView) findViewById(R.id.listview_train);
		more_search = (TextView) findViewById(R.id.more_search);
		select = (Button) findViewById(R.id.select);
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		title_btn_layout = (LinearLayout) findViewById(R.id.title_btn_layout);
		// The default date range is shown in the two fields and then copied into all three tabs'
		// filters, so each tab's first query uses the same range.
		start_time.setText(UtilCollection.default_get_today_date());// 默认的起始日期
		end_time.setText(UtilCollection.get_today_date());// 默认是今天的日期
		detail_start_time_more = start_time.getText().toString();
		detail_end_time_more = end_time.getText().toString();
		detail_start_time_more2 = start_time.getText().toString();
		detail_end_time_more2 = end_time.getText().toString();
		detail_start_time_more3 = start_time.getText().toString();
		detail_end_time_more3 = end_time.getText().toString();
		// Both handlers are created here on the main thread, so the messages posted by workers are
		// handled on the UI thread.
		mHandler = new MyHandler(this);
		mHandler2 = new MyHandler2(this);

		listview_ticket.setonRefreshListener(new MyListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{

				if (!mLoading)
				{
					// Pull-to-refresh keeps the adapter and only empties its rows, so the reply
					// goes through the notifyDataSetChanged branch of the handler and no progress
					// dialog is shown.
					if (adapter != null)
					{
						// 重新从第一页开始查询
						pageindex = 1;
						listMap_ticket.clear();
						adapter.notifyDataSetChanged();
					}
					JsonNopdialog();
				}
			}
		});

		listview_house.setonRefreshListener(new MyListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{

				if (!mLoading2)
				{
					if (adapter2 != null)
					{
						pageindex2 = 1;
						listMap_house.clear();
						adapter2.notifyDataSetChanged();
					}
					JsonNopdialog2();
				}
			}
		});

		listview_train.setonRefreshListener(new MyListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{

				if (!mLoading3)
				{
					if (adapter3 != null)
					{
						pageindex3 = 1;
						listMap_train.clear();
						adapter3.notifyDataSetChanged();
					}
					JsonNopdialog3();
				}
			}
		});
	}

	private void add_listener()
	{
		back.setOnClickListener(this);
		title_btn_layout.setOnClickListener(this);
		more_search.setOnClickListener(this);
		select.setOnClickListener(this);
		start_time.setOnClickListener(this);
		end_time.setOnClickListener(this);
		listview_ticket.setOnItemClickListener(onItemClickListener);
		listview_ticket.setOnScrollListener(onScrollListener);
		listview_house.setOnItemClickListener(onItemClickListener2);
		listview_house.setOnScrollListener(onScrollListener2);
		listview_train.setOnItemClickListener(onItemClickListener3);
		listview_train.setOnScrollListener(onScrollListener3);
	}

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
	{

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// 用当前的位置（firstVisibleItem）加上正在显示的数量（visibleItemCount）等就等于可见列表的最后一条的索引值，结果等于总数时，就代表已经无法再往下翻了
			if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 1))
			{
				// Message 3 on MyHandler is the flight paging step, and it runs again on every
				// scroll event at the bottom.
				mHandler.sendEmptyMessage(3);
			}
		}
	};

	private AbsListView.OnScrollListener onScrollListener2 = new AbsListView.OnScrollListener()
	{

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// 用当前的位置（firstVisibleItem）加上正在显示的数量（visibleItemCount）等就等于可见列表的最后一条的索引值，结果等于总数时，就代表已经无法再往下翻了
			if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 1))
			{
				// Message 3 on MyHandler2 is the hotel paging step.
				mHandler2.sendEmptyMessage(3);
			}
		}
	};

	private AbsListView.OnScrollListener onScrollListener3 = new AbsListView.OnScrollListener()
	{

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// 用当前的位置（firstVisibleItem）加上正在显示的数量（visibleItemCount）等就等于可见列表的最后一条的索引值，结果等于总数时，就代表已经无法再往下翻了
			if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 1))
			{
				// Train paging uses message 7 on MyHandler, because that handler also carries the
				// flight codes 1–4.
				mHandler.sendEmptyMessage(7);
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Data rows are read at position - 1, so list positions are offset by one from the
			// data. With 20 rows, positions 1–20 map to indices 0–19, and the footer at position
			// 21 fails the check.
			if (position <= listMap_ticket.size())
			{
				Intent list_intent = new Intent(OrdersManageActivity.this, OrdersManageDetailActivity.class);
				// The detail screen gets the order state under "type" together with the order ID.
				list_intent.putExtra("type", listMap_ticket.get(position - 1).get("Ord_State").toString());
				list_intent.putExtra("Ord_ID", listMap_ticket.get(position - 1).get("Ord_ID").toString());
				startActivity(list_intent);
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener2 = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			if (position <= listMap_house.size())
			{
				Intent list_intent = new Intent(OrdersManageActivity.this, HouseOrdersManageDetailActivity.class);
				// The hotel detail screen gets the row's Ho_ID and Ho_Breakfast as strings.
				list_intent.putExtra("Ho_ID", listMap_house.get(position - 1).get("Ho_ID").toString());
				list_intent.putExtra("Ho_Breakfast", listMap_house.get(position - 1).get("Ho_Breakfast").toString());
				startActivity(list_intent);
				System.out.println("position:" + position);
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener3 = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			if (position <= listMap_train.size())
			{
				Intent list_intent = new Intent(OrdersManageActivity.this, TrainOrderManageDetailActivity.class);
				// The train detail screen needs only the row's Train_ID.
				list_intent.putExtra("Train_ID", listMap_train.get(position - 1).get("Train_ID").toString());
				System.out.println("Train_ID:" + listMap_train.get(position - 1).get("Train_ID"));
				startActivity(list_intent);
				System.out.println("position:" + position);
			}
		}
	};

	/**
	 * Full flight reload: it restarts at page 1 and shows the progress dialog, which the handler
	 * dismisses on any reply.
	 */
	private void Json()
	{
		pageindex = 1;
		pdialog.show();
		nodialogJson();
	}

	private void Json2()
	{
		pageindex2 = 1;
		pdialog.show();
		nodialogJson2();
	}

	private void Json3()
	{
		pageindex3 = 1;
		pdialog.show();
		nodialogJson3();
	}

	/**
	 * Reload from page 1 without the dialog, used by pull-to-refresh.
	 */
	private void JsonNopdialog()
	{
		pageindex = 1;
		nodialogJson();
	}

	private void JsonNopdialog2()
	{
		pageindex2 = 1;
		nodialogJson2();
	}

	private void JsonNopdialog3()
	{
		pageindex3 = 1;
		nodialogJson3();
	}

	/**
	 * Fetches whatever pageindex currently holds, which is how scroll paging asks for later pages.
	 * Exceptions from building or starting the worker are only logged, so no handler message is
	 * sent for them.
	 */
	private void nodialogJson()
	{
		try
		{
			json();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void nodialogJson2()
	{
		try
		{
			json2();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void nodialogJson3()
	{
		try
		{
			json3();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Appends one named SOAP property to pis. pis must already have been created by init_pis.
	 */
	private void pi(String name, Object value)
	{
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	/**
	 * The flight service takes a single parameter, sItem, which holds a JSON object with the user
	 * name, paging, booking date range, flight date, department, traveller and status. The flight
	 * date is sent as both the begin and the end of the range. If a JSONException occurs before pi
	 * is called, it is only logged and pis stays empty.
	 */
	private void init_pis()
	{
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		try
		{
			// JSONObject put() 用于向key中放入数据 put(String key, Object value)
			JSONObject object = new JSONObject();
			object.put("sUser", SysApplication.getInstance().getLogin_message().getM_UserName());
			object.put("sPagesize", pagesize);
			object.put("sPageindex", pageindex);
			object.put("dtBookBegin", detail_start_time_more);
			object.put("dtBookEnd", detail_end_time_more);
			object.put("dtFlyBegin", detail_flight_number_start_time);
			object.put("dtFlyEnd", detail_flight_number_start_time);
			object.put("sDepart", detail_department_text);
			object.put("sTravler", detail_traveller);
			object.put("sOstate", detail_order_status);
			object.put("sOid", "");
			object.put("sType", "0");
			pi("sItem", object.toString());
			Log.i("sItem..........", object.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void pi2(String name, Object value)
	{
		pi2 = new PropertyInfo();
		pi2.setName(name);
		pi2.setValue(value);
		pis2.add(pi2);
	}

	private void pi3(String name, Object value)
	{
		pi3 = new PropertyInfo();
		pi3.setName(name);
		pi3.setValue(value);
		pis3.add(pi3);
	}

	private void init_pis2()
	{
		pis2 = null;
		pis2 = new ArrayList<PropertyInfo>();
		// The hotel service takes five separate parameters instead of one JSON string: member
		// type, member ID, the filter string from strValue, page size and page index.
		pi2("_m_type", SysApplication.getInstance().getLogin_message().getM_Type());
		pi2("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		pi2("_strValue", strValue());
		pi2("_pagesize", pagesize2);
		pi2("_pageindex", pageindex2);
	}

	private void init_pis3()
	{
		pis3 = null;
		pis3 = new ArrayList<PropertyInfo>();
		// The train service takes the filter string from itemValue plus page size and page index.
		pi3("_item", itemValue());
		pi3("_pagesize", pagesize3);
		pi3("_pageindex", pageindex3);
	}

	/**
	 * Builds a brace-delimited string with single-quoted values by plain concatenation, so the
	 * values are inserted without escaping. A status of "1" gives _Status:'1'.
	 */
	private String strValue()
	{
		// json串（ _Stime ：开始时间，_Etime ：结束时间，_Status ：订单状态）
		Log.i("strValue>>>", "{ _Stime:'" + detail_start_time_more2 + "',_Etime:'" + detail_end_time_more2
				+ "',_Status:'" + detail_order_status2 + "' }");
		return "{ _Stime:'" + detail_start_time_more2 + "',_Etime:'" + detail_end_time_more2 + "',_Status:'"
				+ detail_order_status2 + "' }";
	}

	private String itemValue()
	{
		Log.i("itemValue>>>", "{ 'Train_BookerTimeB':'" + detail_start_time_more3 + "','Train_BookerTimeE':'"
				+ detail_end_time_more3 + "','Train_Status':'" + detail_order_status3 + "','Train_Mid':'"
				+ SysApplication.getInstance().getLogin_message().getM_ID() + "' }");
		// Member type "0" identifies the account by Train_Aid taken from getM_Aid, and any other
		// type uses Train_Mid taken from getM_ID. The log line above always shows the Train_Mid
		// form.
		return "0".equals(SysApplication.getInstance().getLogin_message().getM_Type()) ?
				"{ 'Train_BookerTimeB':'" + detail_start_time_more3 + "','Train_BookerTimeE':'" + detail_end_time_more3
						+ "','Train_Status':'" + detail_order_status3 + "','Train_Aid':'"
						+ SysApplication.getInstance().getLogin_message().getM_Aid() + "' }"
				: "{ 'Train_BookerTimeB':'" + detail_start_time_more3 + "','Train_BookerTimeE':'"
						+ detail_end_time_more3 + "','Train_Status':'" + detail_order_status3 + "','Train_Mid':'"
						+ SysApplication.getInstance().getLogin_message().getM_ID() + "' }";
	}

	/**
	 * Does nothing when the dialog is not showing, because paging and pull-to-refresh replies
	 * reach the handler without it ever having been shown.
	 */
	private void dismiss()
	{
		if (pdialog.isShowing())
		{
			pdialog.dismiss();
		}
	}

	private void json() throws Exception
	{
		init_pis();
		// The sequence number is taken on the calling thread before the worker starts, so each
		// worker compares against the number of the request that created it.
		final int request = ++ticketRequest;
		Log.i("pis..........", pis + "");
		// A worker that is still running belongs to an earlier request. A new worker is started
		// for this request, and the earlier one drops its result.
		if (thread != null && thread.isAlive())
		{
			thread = null;
		}
		// Because a live worker was just dropped from the field, this condition always holds, and
		// a new Thread is created and started on every call.
		if (thread == null || !thread.isAlive())
		{
			thread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						String result = "";
						// Blocking SOAP call on the worker thread. Its reply is ignored if another
						// flight request began meanwhile.
						result = LoadData.getDatas("Fanj_GetOrderList", pis);
						if (request != ticketRequest)
						{
							return;
						}
						// A null or empty reply is reported as code 4, the network-error message.
						if (result != null && !"".equals(result))
						{
							// 返回正确的查询出数据的条数
							JSONObject jsonObject = new JSONObject(result);
							// R is the total row count, and a non-numeric R throws and lands in
							// the catch as code 4. With R = 45 and pagesize 20, totalPages is 3,
							// so scrolling requests pages 2 and 3.
							if (Integer.parseInt(jsonObject.getString("R").toString()) > 0)
							{
								totalPages = (Integer.parseInt(jsonObject.getString("R").toString()) + pagesize - 1) / pagesize;
								JSONArray data = jsonObject.optJSONArray("E");
								// The "E" array is turned into a list of maps and stored for the
								// handler. If "E" is missing, optJSONArray returns null, toString
								// throws, and the catch reports code 4.
								tpmListMap = JsonUtil.jsonListMap(data.toString());
								mHandler.sendEmptyMessage(1);
							}
							else
							{
								// R of zero or less is reported as code 2, "no data".
								mHandler.sendEmptyMessage(2);// 查询没有数据
							}
						}
						else
						{
							mHandler.sendEmptyMessage(4);// 网络异常，加载数据失败，请刷新！
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// A failure from a request that has been superseded stays silent, so it
						// cannot clear the loading flag or show a toast for the newer request.
						if (request == ticketRequest)
						{
							mHandler.sendEmptyMessage(4);// 网络异常，加载数据失败，请刷新！
						}
					}
				}
			});
		}
		thread.start();
	}

	private void json2() throws Exception
	{
		init_pis2();
		final int request = ++hotelRequest;
		// A worker that is still running belongs to an earlier request. A new worker is started
		// for this request, and the earlier one drops its result.
		if (thread2 != null && thread2.isAlive())
		{
			thread2 = null;
		}
		if (thread2 == null || !thread2.isAlive())
		{
			thread2 = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						String result = "";
						result = LoadData.getDatasHouse("TH_HotelOrderList", pis2);
						if (request != hotelRequest)
						{
							return;
						}
						if (result != null && !"".equals(result))
						{
							// 返回正确的查询出数据的条数
							JSONObject jsonObject = new JSONObject(result);
							if (Integer.parseInt(jsonObject.getString("R").toString()) > 0)
							{
								// For example, R = 20 with pagesize2 20 gives 1 page, so reaching
								// the bottom removes the footer and requests nothing more.
								totalPages2 = (Integer.parseInt(jsonObject.getString("R").toString()) + pagesize2 - 1) / pagesize2;
								JSONArray data = jsonObject.optJSONArray("E");
								tpmListMap2 = JsonUtil.jsonListMap(data.toString());
								System.out.println("酒店订单tpmListMap>>" + tpmListMap2);
								mHandler2.sendEmptyMessage(1);
							}
							else
							{
								mHandler2.sendEmptyMessage(2);// 查询没有数据
							}
						}
						else
						{
							mHandler2.sendEmptyMessage(4);// 网络异常，加载数据失败，请刷新！
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						if (request == hotelRequest)
						{
							mHandler2.sendEmptyMessage(4);// 网络异常，加载数据失败，请刷新！
						}
					}
				}
			});
		}
		thread2.start();
	}

	private void json3() throws Exception
	{
		init_pis3();
		final int request = ++trainRequest;
		// A worker that is still running belongs to an earlier request. A new worker is started
		// for this request, and the earlier one drops its result.
		if (thread3 != null && thread3.isAlive())
		{
			thread3 = null;
		}
		if (thread3 == null || !thread3.isAlive())
		{
			thread3 = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						String result = "";
						result = LoadData.getTrainDatas("Fanj_Trains_Order_List", pis3);
						if (request != trainRequest)
						{
							return;
						}
						if (result != null && !"".equals(result))
						{
							// 返回正确的查询出数据的条数
							JSONObject jsonObject = new JSONObject(result);
							if (Integer.parseInt(jsonObject.getString("R").toString()) > 0)
							{
								totalPages3 = (Integer.parseInt(jsonObject.getString("R").toString()) + pagesize3 - 1) / pagesize3;
								JSONArray data = jsonObject.optJSONArray("E");
								tpmListMap3 = JsonUtil.jsonListMap(data.toString());
								// Trains post to MyHandler with codes 5, 6 and 8, which mirror the
								// flight codes 1, 2 and 4.
								mHandler.sendEmptyMessage(5);
							}
							else
							{
								mHandler.sendEmptyMessage(6);// 查询没有数据
							}
						}
						else
						{
							mHandler.sendEmptyMessage(8);// 网络异常，加载数据失败，请刷新！
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						if (request == trainRequest)
						{
							mHandler.sendEmptyMessage(8);// 网络异常，加载数据失败，请刷新！
						}
					}
				}
			});
		}
		thread3.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The request code is recorded even when data is null, for example when the picker is
		// cancelled.
		flag_int = requestCode;
		Log.i("requestCode>>>>", String.valueOf(requestCode));
		// Codes 1 and 2 come from the start-date and end-date calendars. They change only the text
		// fields, and the new dates reach a tab's filters when startSelect copies them.
		if (requestCode == 1 && data != null)
		{
			start_time.setText(data.getExtras().getString("date"));
		}
		else if (requestCode == 2 && data != null)
		{
			end_time.setText(data.getExtras().getString("date"));
		}
		else if (requestCode == 3 && data != null)
		{
			// 机票
			detail_start_time_more = data.getStringExtra("start_time_more");
			detail_end_time_more = data.getStringExtra("end_time_more");
			detail_flight_number_start_time = data.getStringExtra("flight_number_start_time");

			// Order status "5" is sent to the server as "4", the same as status "4".
			if ("5".equals(data.getStringExtra("order_status"))
					|| "4".equals(data.getStringExtra("order_status")))
			{
				detail_order_status = "4";
			}
			else
			{
				detail_order_status = data.getStringExtra("order_status");
			}

			detail_traveller = data.getStringExtra("traveller");
			detail_department_text = data.getStringExtra("department_text");
			// The more-search date range is echoed into the date fields, so a later startSelect
			// keeps it.
			start_time.setText(data.getStringExtra("start_time_more"));
			end_time.setText(data.getStringExtra("end_time_more"));
		}
		else if (requestCode == 4 && data != null)
		{
			// 酒店
			detail_start_time_more2 = data.getStringExtra("start_time_more");
			detail_end_time_more2 = data.getStringExtra("end_time_more");
			detail_order_status2 = data.getStringExtra("order_status");
			start_time.setText(data.getStringExtra("start_time_more"));
			end_time.setText(data.getStringExtra("end_time_more"));
			Log.i("酒店订单状态》》接", detail_order_status2);
		}
		else if (requestCode == 5 && data != null)
		{
			// 火车
			detail_start_time_more3 = data.getStringExtra("start_time_more");
			detail_end_time_more3 = data.getStringExtra("end_time_more");
			detail_order_status3 = data.getStringExtra("order_status");
			start_time.setText(data.getStringExtra("start_time_more"));
			end_time.setText(data.getStringExtra("end_time_more"));
			Log.i("火车订单状态》》接", detail_order_status3);
		}
	}

	/**
	 * Main-thread half of the flight and train loaders. Each case updates the list, adapter,
	 * loading flag and footer named by its message code, and the reply cases also end
	 * pull-to-refresh and close the dialog.
	 */
	class MyHandler extends Handler
	{
		WeakReference<OrdersManageActivity> mActivity;

		public MyHandler(OrdersManageActivity activity)
		{
			if (mActivity == null)
			{
				mActivity = new WeakReference<OrdersManageActivity>(activity);
			}
		}

		@Override
		public void handleMessage(Message msg)
		{
			// The weak reference resolves to this same activity instance, so its fields and the
			// directly read outer fields in these cases are the same objects.
			OrdersManageActivity activity = mActivity.get();
			switch (msg.what)
			{
			case 1:// 机票返回json数据正确

				// Appends the new page to the displayed rows and empties the buffer. Later pages
				// add rows below the earlier ones.
				activity.listMap_ticket.addAll(tpmListMap);
				activity.tpmListMap.clear();

				String[] from = new String[] { "Ord_Oid", "Ord_ID", "Ord_State", "Ord_UserPayPrice" };
				int[] to = new int[] { R.id.order_number, R.id.order_number_id, R.id.order_status, R.id.total_prices };

				// A footer that was removed earlier is replaced by a new TextView with empty text.
				if (footerView == null || footerView_flag)
				{
					footerView = new TextView(OrdersManageActivity.this);
					footerView_flag = false;
				}

				if (activity.adapter == null)
				{
					activity.adapter = new OrderManageAdapter(activity, activity.listMap_ticket,
							R.layout.orders_manage_item, from, to);

					// The footer is added only when its text is still empty, which holds only for
					// a TextView just created here or in startSelect. It is added before
					// setAdapter, and this keeps one footer per list.
					if ("".equals(footerView.getText().toString()) || footerView == null)
					{
						footerView.setText("数据加载中，请等待......");
						activity.listview_ticket.addFooterView(footerView);
					}

					// setAdapter runs only for the first reply after a reset. Later pages reuse
					// the adapter and only notify it.
					activity.listview_ticket.setAdapter(activity.adapter);
					activity.mLoading = false;
				}
				else
				{
					activity.adapter.notifyDataSetChanged();
					activity.mLoading = false;
				}
				// Ends any pull-to-refresh animation and closes the dialog, whichever path started
				// the load.
				listview_ticket.onRefreshComplete();
				activity.dismiss();

				break;

			case 2:// 机票查询没有数据
				// No rows: paging stops because the footer is removed and marked for recreation.
				// Rows already shown stay, and they were cleared if the load was a reset.
				activity.mLoading = false;
				if (footerView != null)
				{
					activity.listview_ticket.removeFooterView(footerView);
					footerView_flag = true;
				}
				listview_ticket.onRefreshComplete();
				activity.dismiss();

				break;

			case 3:// 机票滚动

				// pageindex can reach totalPages. Once it does, the footer is removed instead of
				// loading again.
				if (pageindex < totalPages)
				{
					// onScroll fires repeatedly while the list sits at the bottom, so mLoading
					// lets only one page request through. With totalPages 3, the list loads page 2
					// and then page 3, and the next bottom scroll removes the footer.
					if (!mLoading)
					{
						pageindex++;
						mLoading = true;
						// nodialogJson keeps the incremented pageindex and does not reset it to 1.
						nodialogJson();
					}
				}
				else
				{
					if (activity.listview_ticket.getFooterViewsCount() > 0 && footerView != null)
					{
						activity.listview_ticket.removeFooterView(footerView);
						footerView_flag = true;
					}
				}
				break;

			case 4:// 机票网络异常，加载数据失败，请刷新
				// A failed load clears the loading flag so a later scroll or pull-to-refresh can
				// try again, removes the footer and shows a toast.
				activity.mLoading = false;
				if (footerView != null)
				{
					activity.listview_ticket.removeFooterView(footerView);
					footerView_flag = true;
				}
				Toast.makeText(OrdersManageActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
				listview_ticket.onRefreshComplete();
				activity.dismiss();
				break;

			case 5:
				activity.listMap_train.addAll(tpmListMap3);
				activity.tpmListMap3.clear();

				// The train adapter is given empty key and view arrays.
				String[] from3 = new String[] {};
				int[] to3 = new int[] {};

				if (footerView3 == null || footerView_flag3)
				{
					footerView3 = new TextView(OrdersManageActivity.this);
					footerView_flag3 = false;
				}

				if (activity.adapter3 == null)
				{
					activity.adapter3 = new OrderManageTrainAdapter(activity, activity.listMap_train,
							R.layout.orders_manage_train_item, from3, to3);

					if ("".equals(footerView3.getText().toString()) || footerView3 == null)
					{
						footerView3.setText("数据加载中，请等待......");
						activity.listview_train.addFooterView(footerView3);
					}

					activity.listview_train.setAdapter(activity.adapter3);
					activity.mLoading3 = false;
				}
				else
				{
					activity.adapter3.notifyDataSetChanged();
					activity.mLoading3 = false;
				}
				listview_train.onRefreshComplete();
				activity.dismiss();
				break;

			case 6:
				activity.mLoading3 = false;
				if (footerView3 != null)
				{
					activity.listview_train.removeFooterView(footerView3);
					footerView_flag3 = true;
				}
				listview_train.onRefreshComplete();
				activity.dismiss();

				break;

			case 7:
				// Same paging rule as case 3, applied to the train counters and footer.
				if (pageindex3 < totalPages3)
				{
					if (!mLoading3)
					{
						pageindex3++;
						mLoading3 = true;
						nodialogJson3();
					}
				}
				else
				{
					if (activity.listview_train.getFooterViewsCount() > 0 && footerView3 != null)
					{
						activity.listview_train.removeFooterView(footerView3);
						footerView_flag3 = true;
					}
				}
				break;

			case 8:
				activity.mLoading3 = false;
				if (footerView3 != null)
				{
					activity.listview_train.removeFooterView(footerView3);
					footerView_flag3 = true;
				}
				Toast.makeText(OrdersManageActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
				listview_train.onRefreshComplete();
				activity.dismiss();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Main-thread half of the hotel loader, using the same four codes as the flight cases of
	 * MyHandler: 1 success, 2 no data, 3 scroll paging, 4 failure.
	 */
	class MyHandler2 extends Handler
	{
		WeakReference<OrdersManageActivity> mActivity;

		public MyHandler2(OrdersManageActivity activity)
		{
			if (mActivity == null)
			{
				mActivity = new WeakReference<OrdersManageActivity>(activity);
			}
		}

		@Override
		public void handleMessage(Message msg)
		{
			OrdersManageActivity activity = mActivity.get();
			switch (msg.what)
			{
			case 1:// 酒店
				activity.listMap_house.addAll(tpmListMap2);
				activity.tpmListMap2.clear();

				// The hotel adapter receives the same key and view arrays as the flight adapter.
				String[] from = new String[] { "Ord_Oid", "Ord_ID", "Ord_State", "Ord_UserPayPrice" };
				int[] to = new int[] { R.id.order_number, R.id.order_number_id, R.id.order_status, R.id.total_prices };

				if (footerView2 == null || footerView_flag2)
				{
					footerView2 = new TextView(OrdersManageActivity.this);
					footerView_flag2 = false;
				}

				if (activity.adapter2 == null)
				{
					activity.adapter2 = new OrderManageHouseAdapter(activity, activity.listMap_house,
							R.layout.house_orders_manage_item, from, to);

					if ("".equals(footerView2.getText().toString()) || footerView2 == null)
					{
						footerView2.setText("数据加载中，请等待......");
						activity.listview_house.addFooterView(footerView2);
					}

					activity.listview_house.setAdapter(activity.adapter2);
					activity.mLoading2 = false;
				}
				else
				{
					activity.adapter2.notifyDataSetChanged();
					activity.mLoading2 = false;
				}
				listview_house.onRefreshComplete();
				activity.dismiss();
				break;

			case 2:// 酒店
				activity.mLoading2 = false;
				if (footerView2 != null)
				{
					activity.listview_house.removeFooterView(footerView2);
					footerView_flag2 = true;
				}
				listview_house.onRefreshComplete();
				activity.dismiss();

				break;

			case 3:// 酒店

				// Hotel pages are requested one at a time until pageindex2 reaches totalPages2,
				// and then the footer is removed.
				if (pageindex2 < totalPages2)
				{
					if (!mLoading2)
					{
						pageindex2++;
						mLoading2 = true;
						nodialogJson2();
					}
				}
				else
				{
					if (activity.listview_house.getFooterViewsCount() > 0 && footerView2 != null)
					{
						activity.listview_house.removeFooterView(footerView2);
						footerView_flag2 = true;
					}
				}
				break;

			case 4:// 酒店
				activity.mLoading2 = false;
				if (footerView2 != null)
				{
					activity.listview_house.removeFooterView(footerView2);
					footerView_flag2 = true;
				}
				Toast.makeText(OrdersManageActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
				listview_house.onRefreshComplete();
				activity.dismiss();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;

		case R.id.select:
			startSelect(btn_type);
			break;

		case R.id.more_search:
			Intent detail_intent = new Intent(OrdersManageActivity.this, OrdersManageMoreActivity.class);
			detail_intent.putExtra("btn_type", btn_type);
			// The request codes 3, 4 and 5 select the flight, hotel or train branch of
			// onActivityResult.
			startActivityForResult(detail_intent, btn_type + 3);
			break;

		case R.id.start_time:
			Intent start_intent = new Intent(OrdersManageActivity.this, CalendarSelectActivity.class);
			start_intent.putExtra("type", "7");
			startActivityForResult(start_intent, 1);
			break;

		case R.id.end_time:
			Intent end_intent = new Intent(OrdersManageActivity.this, CalendarSelectActivity.class);
			end_intent.putExtra("type", "8");
			startActivityForResult(end_intent, 2);
			break;

		case R.id.title_btn_layout:
			title_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.min_up_arrow_white));
			// The popup entries follow the tab order 0 flight, 1 hotel, 2 train, and the same
			// popupWindow is passed to the adapter and to the display helper.
			String[] pop_data = new String[] { "机票订单", "酒店订单", "火车票订单" };
			popAdapter = new PopListOrderManageAdapter(OrdersManageActivity.this, pop_data, R.layout.popup_window_text,
					popupWindow);
			UtilCollection.showPopupWindowOrder(0, 0, OrdersManageActivity.this,
					OrdersManageActivity.this.getWindowManager().getDefaultDisplay(), title_btn_layout, popAdapter,
					pop_data, popupWindow);
			break;

		default:
			break;
		}
	}

	/**
	 * Switches to a tab and reloads it. It shows that tab's list, copies the date fields into its
	 * filters, clears its other filters, drops its adapter and rows, and fetches page 1 with the
	 * dialog. A btn_type other than 0–2 only updates the field.
	 */
	public void startSelect(int btn_type)
	{
		this.btn_type = btn_type;
		if (btn_type == 0)
		{
			listview_ticket.setVisibility(View.VISIBLE);
			listview_house.setVisibility(View.GONE);
			listview_train.setVisibility(View.GONE);
			detail_start_time_more = start_time.getText().toString();
			detail_end_time_more = end_time.getText().toString();
			detail_flight_number_start_time = "";
			detail_order_status = "";
			detail_traveller = "";
			detail_department_text = "";

			if (adapter != null)
			{
				adapter = null;
				listMap_ticket.clear();
				pageindex = 1;
			}

			// Ensures an empty footer exists so that the first success attaches it to the list.
			if (footerView == null || footerView_flag)
			{
				footerView = new TextView(OrdersManageActivity.this);
				footerView_flag = false;
			}
			title_btn.setText("机票订单");

			Json();
		}
		else if (btn_type == 1)
		{
			listview_ticket.setVisibility(View.GONE);
			listview_house.setVisibility(View.VISIBLE);
			listview_train.setVisibility(View.GONE);
			detail_start_time_more2 = start_time.getText().toString();
			detail_end_time_more2 = end_time.getText().toString();
			detail_order_status2 = "";

			if (adapter2 != null)
			{
				adapter2 = null;
				listMap_house.clear();
				pageindex2 = 1;
			}

			if (footerView2 == null || footerView_flag2)
			{
				footerView2 = new TextView(OrdersManageActivity.this);
				footerView_flag2 = false;
			}
			title_btn.setText("酒店订单");

			Json2();
		}
		else if (btn_type == 2)
		{
			listview_ticket.setVisibility(View.GONE);
			listview_house.setVisibility(View.GONE);
			listview_train.setVisibility(View.VISIBLE);
			detail_start_time_more3 = start_time.getText().toString();
			detail_end_time_more3 = end_time.getText().toString();
			detail_order_status3 = "";

			// Clearing the adapter and rows here makes the train reply rebuild the list from the
			// first page.
			if (adapter3 != null)
			{
				adapter3 = null;
				listMap_train.clear();
				pageindex3 = 1;
			}

			if (footerView3 == null || footerView_flag3)
			{
				footerView3 = new TextView(OrdersManageActivity.this);
				footerView_flag3 = false;
			}
			title_btn.setText("火车票订单");

			Json3();
		}
	}
}
