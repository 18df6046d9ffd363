/*
 * Shows a paged message list for one of three tabs, with btn_type 2, 1 or 0 sent as the request
 * type. json starts a worker thread that calls LoadData.getDatas and posts each result to
 * MyHandler on the UI thread. In the message, what is the outcome, arg1 the request generation and
 * arg2 the page count. Json resets to page 1 before a tab reload, and onScroll asks for the next
 * page when the list reaches its bottom. requestGen, mLoading and thread_is_run are shared between
 * these paths, so replies from a superseded request are dropped.
 */
package com.jaldavan.widget;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.adapters.MessageAdapter;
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

public class MessageFragment extends Fragment implements OnClickListener {

	private MessageFragment messageFragment;
	private View mParent;
	private FragmentActivity mActivity;
	private TextView base_information_left, base_information_right, base_information_center;
	private ImageView push_msgs_tel, image_center, image_right, image_left;

	private MyHandler mHandler;
	private ListView push_listview;
	private MessageAdapter adapter;

	/**
	 * Rows of every loaded page, appended in page order and cleared by Json.
	 */
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> tpmListMap;
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	private ProgressDialog pdialog;

	/**
	 * Request type of the current tab; 2 is the default when the screen opens.
	 */
	private int btn_type = 2;
	private int flag_int = 0;
	private Thread thread;
	/**
	 * Read by the worker loop; setting it true while a request runs asks that worker for one more
	 * pass.
	 */
	private boolean thread_is_run = true;
	/**
	 * Set when a scroll starts a page load and cleared by every handler outcome, so one bottom
	 * reach triggers only one load.
	 */
	private boolean mLoading = false;
	/**
	 * Incremented for each request; volatile because the worker thread compares it against its own
	 * captured value.
	 */
	private volatile int requestGen = 0;
	private TextView footerView = null; 
	/**
	 * From the server's total count, and 0 until the first page arrives, so scrolling does not
	 * load more before then.
	 */
	private int totalPages = 0;//总页数
	private int pagesize = 10;//每页显示10条
	private int pageindex = 1;//当前页数

	/**
	 * True once the footer has been removed; the next successful page then builds a fresh footer
	 * TextView.
	 */
	private boolean footerView_flag = false;

	/**
	 * Stores index in the arguments; getShownIndex reads it back and falls back to 0.
	 */
	public static MessageFragment newInstance(int index) {
		MessageFragment f = new MessageFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}
	
	

	public void setAlertMessage(IAlertMessage iAlertMessage) {
		mIAlertMessage = iAlertMessage;
	}

	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}

	public interface IAlertMessage {
		public void exe();
	}

    private IAlertMessage mIAlertMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.push_msgs, container, false);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mParent = getView();
		mActivity = getActivity();
		// init must run before add_listener, because the listeners are attached to views that init
		// looks up.
		init();
		add_listener();
		// A push_type of "0" opens on tab 0 with a full reset and dialog; otherwise the default
		// tab loads with no dialog shown.
		if (mActivity.getIntent().getStringExtra("push_type") != null && "0".equals(mActivity.getIntent().getStringExtra("push_type"))) {
			btn_type = 0;
			image_right.setVisibility(View.VISIBLE);
			image_center.setVisibility(View.INVISIBLE);
			image_left.setVisibility(View.INVISIBLE);
			Json();
		} else {
			nodialogJson();
		}
		
		Log.i("MessageFragment,onActivityCreated", "111111111");
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.i("MessageFragment,onResume", "111111111");
	}

	/**
	 * 监听
	 */
	private void add_listener() {
		try {
			push_msgs_tel.setOnClickListener(this);
			base_information_left.setOnClickListener(this);
			base_information_center.setOnClickListener(this);
			base_information_right.setOnClickListener(this);
			push_listview.setOnScrollListener(onScrollListener);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	private void init() {
		// The Handler is also created here, on the thread running onActivityCreated, so its
		// messages are handled on that thread.
		pdialog = new ProgressDialog(mActivity);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载数据，请等待...");
		
		base_information_left = (TextView) mParent.findViewById(R.id.base_information_left);
		base_information_right = (TextView) mParent.findViewById(R.id.base_information_right);
		base_information_center = (TextView) mParent.findViewById(R.id.base_information_center);
		image_center = (ImageView) mParent.findViewById(R.id.image_center);
		image_right = (ImageView) mParent.findViewById(R.id.image_right);
		image_left = (ImageView) mParent.findViewById(R.id.image_left);
		push_msgs_tel = (ImageView) mParent.findViewById(R.id.push_msgs_tel);
		mHandler = new MyHandler();
		push_listview = (ListView) mParent.findViewById(R.id.push_listview);
		Log.i("MessageFragment,init", "111111111");
		
	}
	/**
	 * 清空重新加载
	 */
	public void Json() {
		// Clears the rows and refreshes the adapter before any new data arrives, so a tab switch
		// never shows the old tab's rows.
		pdialog.show();
		listMap.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// 每次加载数据的时候，将原有的底标签删除
		if (footerView != null) {
			push_listview.removeFooterView(footerView);
			footerView_flag = true;
		}
		pageindex = 1;//重置页码为1
		thread_is_run = true;
		// 调用网络连接方法
		nodialogJson();
	}

	/**
	 * If starting the request throws, a failure message is posted with the current generation so
	 * the handler still clears loading state.
	 */
	private void nodialogJson() {
		try {
			// 调用网络连接方法
			json();
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.obtainMessage(4, requestGen, 0).sendToTarget();
		}
	}

	/**
	 * 定义属性
	 */
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	/**
	 * A fresh list for each request, so a worker keeps its own parameters even after a later
	 * request rebuilds pis; pageindex is read at this moment.
	 */
	private void init_pis() {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi("_aid", SysApplication.getInstance().getLogin_message().getM_Aid());
		pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		pi("_type", btn_type);
		pi("_pagesize", pagesize);
		pi("_pageindex", pageindex);
	}

	private void dismiss() {
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}

	/**
	 * 功能描述 : 网络连接
	 * 
	 * @exception Exception
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void json() throws Exception {
		init_pis();
		// The worker captures its generation; once another request increments requestGen, its loop
		// ends and its posted messages are ignored.
		final int gen = ++requestGen;
		final List<PropertyInfo> reqPis = pis;
			thread = new Thread(new Runnable() {
				@Override
				public void run() {

					// The flag is cleared before the request, so each start makes one request. It
					// repeats only if thread_is_run is set true again during that request and no newer one started.
					boolean first = true;
					while (gen == requestGen && (first || thread_is_run)) {
						first = false;
						thread_is_run = false;
						try {
							String result = LoadData.getDatas("Fanj_Message_List", reqPis);
							// An empty reply counts as a failure; continue goes back to the loop
							// test, which repeats only if thread_is_run was set again.
							if (result == null || "".equals(result)) {
								mHandler.obtainMessage(4, gen, 0).sendToTarget();
								continue;
							}
							JSONObject jsonObject = new JSONObject(result);
							System.out.println("result>>>>>>>>" + result);
							System.out.println("RString>>>>>>>>" + jsonObject.getString("R").toString());
							// R is the server's total row count and E holds this page's rows; a
							// count of 0 or less is reported as "no data" (what 2).
							if (Integer.parseInt((jsonObject.getString("R").toString())) > 0) {
								// Rounded up, e.g. R = 25 with pagesize 10 gives 3.
								int pages = (Integer.parseInt((jsonObject.getString("R").toString())) + pagesize - 1) / pagesize;
								System.out.println("totalPages>>>" + pages);
								JSONArray data = jsonObject.optJSONArray("E");
								List<Map<String, Object>> pageList = JsonUtil.jsonListMap(data
										.toString());
								// The page count travels in arg2 and the parsed rows in obj, so
								// totalPages is only written on the UI thread.
								mHandler.obtainMessage(1, gen, pages, pageList).sendToTarget();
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

	/**
	 * 判断滚动到底部
	 */
	private OnScrollListener onScrollListener = new OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				Log.d("OrdersManageActivity's ScrollListener", "onScrollStateChanged:scrollState=" + scrollState);
			}

		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// 滚动到最后一条时加载数据

			if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 1) {

				// 判断是否还有可加载的数据
				if (pageindex < totalPages) {
					if (!mLoading) {// 判断当线程有没有执行完成
						thread_is_run = true;
						pageindex = pageindex + 1;
						mLoading = true;
						nodialogJson();
					}
				} else {
					if (push_listview.getFooterViewsCount() > 0 && footerView != null) {
						push_listview.removeFooterView(footerView);
						footerView_flag = true;
					}
				}
			}

		}
	};

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Drops replies from any request other than the latest, e.g. gen 1 still loading when
			// a tab tap starts gen 2.
			if (msg.arg1 != requestGen) {
				return;
			}
			if (pdialog.isShowing()) {
				pdialog.cancel();
			}
			switch (msg.what) {
			case 1:
				// tpmListMap is taken from the worker's message and emptied here once it has been appended.
				tpmListMap = (List<Map<String, Object>>) msg.obj;
				totalPages = msg.arg2;
				// Appends this page to the displayed rows.
				listMap.addAll(tpmListMap);
				tpmListMap.clear();
				String[] from = new String[0];
				int[] to = new int[0];
				if (footerView == null || footerView_flag) {
					footerView = new TextView(mActivity);
					footerView_flag = false;
				}
				// The adapter is built only on the first successful page; later pages call
				// notifyDataSetChanged.
				if (adapter == null) {
					adapter = new MessageAdapter(mActivity, listMap, R.layout.push_item, from, to);
					push_listview.setAdapter(adapter);
					// 设置底部并跟新标识->footerview_flag
					if ("".equals(footerView.getText().toString()) || (footerView) == null) {

						footerView.setText("数据加载中，请等待......");
						push_listview.addFooterView(footerView);

					}
					push_listview.setAdapter(adapter);
					mLoading = false;
				} else {
					adapter.notifyDataSetChanged();
					mLoading = false;
				}
				// Each outcome clears Constant.is_message and mLoading and closes the dialog.
				Constant.is_message = false;
				dismiss();
				break;
			case 2:
				Log.i("没数据", "1111111111111111");
				// No rows: the footer is removed and flagged so a later success rebuilds it.
				if (footerView != null) {
					push_listview.removeFooterView(footerView);
					footerView_flag = true;
				}
				Log.i("没数据", "222222222222222222");
				mLoading = false;
				Constant.is_message = false;

				dismiss();
				break;

			case 4:
				// Failure: same footer and loading cleanup as above, plus a toast.
				if (footerView != null) {
					push_listview.removeFooterView(footerView);
					footerView_flag = true;
				}
				mLoading = false;
				Constant.is_message = false;
				Toast.makeText(mActivity, "对不起，网络异常", Toast.LENGTH_LONG).show();
				dismiss();
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.push_msgs_tel://电话
			UtilCollection.call(mActivity);
			break;
		case R.id.base_information_left://可领取
			// 判断是不是同一个view
			if (2 != btn_type) {
				btn_type = 2;// 2可领取;1系统推荐;0我的推荐
				image_right.setVisibility(View.INVISIBLE);
				image_center.setVisibility(View.INVISIBLE);
				image_left.setVisibility(View.VISIBLE);
				Json();
			}
			break;
		case R.id.base_information_center://系统推荐
			// 判断是不是同一个view
			if (1 != btn_type) {
				btn_type = 1;// 2可领取;1系统推荐;0我的推荐
				image_center.setVisibility(View.VISIBLE);
				image_right.setVisibility(View.INVISIBLE);
				image_left.setVisibility(View.INVISIBLE);
				// 重置
				Json();
			}
			break;
		case R.id.base_information_right://我的推荐
			// 判断是不是同一个view
			if (btn_type != 0) {
				btn_type = 0;// 2可领取;1系统推荐;0我的推荐
				image_right.setVisibility(View.VISIBLE);
				image_center.setVisibility(View.INVISIBLE);
				image_left.setVisibility(View.INVISIBLE);
				Json();
			}
			break;

		}
	}
}
