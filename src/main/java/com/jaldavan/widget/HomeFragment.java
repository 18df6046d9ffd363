/*
 * Builds the home screen: a grid of shortcut tiles, a three-page banner that rotates on its own,
 * and a trip status panel, all drawn from the logged-in user's data held by SysApplication.
 * onActivityCreated finds the views in init() and then attaches listeners in add_listener().
 * onStart re-reads the pipe-separated trip record M_BustInfo to decide whether the panel offers a
 * start action, a report action or nothing. Tapping the panel either asks handler for a report
 * popup (message 2) or starts the location service and calls json1, which sends a start or back
 * request on a worker thread and reports the outcome to handler as message 3, 4, 5 or 6. The
 * static fields handler, pdialog, mActivity, M_BustInfo and thread are shared with the static
 * back() method and the broadcast receiver, so onActivityCreated must have run before either of
 * them is used.
 */
package com.jaldavan.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.activities.BillMainActivity;
import com.jaldavan.activities.CallManagementActivity;
import com.jaldavan.activities.CenterStaffManagementActivity;
import com.jaldavan.activities.ChailvChuchaiListActivity;
import com.jaldavan.activities.ChailvManagementActivity;
import com.jaldavan.activities.ChailvManagementApplyActivity;
import com.jaldavan.activities.ClientManagementActivity;
import com.jaldavan.activities.HouseQueryActivity;
import com.jaldavan.activities.LoginCenterStaffAddActivity;
import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.activities.TicketQueryActivity;
import com.jaldavan.activities.TrainQueryActivity;
import com.jaldavan.adapters.MainpageAdapter;
import com.jaldavan.adapters.PopChailvAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.ImageDownLoader;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements OnClickListener so that a single onClick method handles every tile, choosing the
 * action by view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * 申请状态在这做,出差状态
	 */
	private static FragmentActivity mActivity;
	private View mParent;
	private TextView mText;
	/**
	 * Created in init; json1 shows it, and whichever of handler cases 3 to 6 the request ends in
	 * dismisses it.
	 */
	private static ProgressDialog pdialog;
	private TextView chuchahi_state_done;
	private LinearLayout two_code;
	/**
	 * Scratch parameter object; init_pis2 rebuilds the list pis2 from scratch for each request.
	 */
	private static PropertyInfo pi2;
	private static List<PropertyInfo> pis2;
	/**
	 * Created in init. Message codes: 1 moves the banner on, 2 shows the report popup, 3 means the
	 * start was accepted, 4 means the server refused, 5 means the back was accepted, 6 means the
	 * request threw an exception.
	 */
	private static Handler handler;
	private LinearLayout shenqing_layout;
	private TextView shenqing_image;
	private TextView shenqing_image_text;
	private LinearLayout bill_shenqing;
	private LinearLayout airplane_layout;
	private LinearLayout hotel_layout;
	private LinearLayout train_layout;
	private LinearLayout message_layout;
	private LinearLayout staff_management_layout;
	private LinearLayout bill_layout;

	private LinearLayout chailv_layout;
	private LinearLayout shenpi_layout;
	private LinearLayout client_layout;
	private LinearLayout call_layout;
	private TextView chuchahi_state_image;
	private AnimationDrawable animationDrawable;
	private ViewPager mainpage_viewpager;
	private IndicationDotListHome mainpage_dotlist;
	private static Context context;
	private LinearLayout chuchahi_state_layout;
	private TextView chuchahi_state;
	private Display display;

	// 消息队列的内容
	private static String toast = "";
	/**
	 * The worker thread fills these from the response's "R" and "E" fields, and handler reads them
	 * on the main thread; "1" in toastR means success.
	 */
	private static String toastR = "";
	/**
	 * The latest request thread built by json1. It is started at once when Constant.lat_lon is
	 * non-empty; otherwise it waits for mBroadcastReceiver to start it when a location arrives.
	 */
	static Thread thread;
	private TextView title;
	private ImageDownLoader mImageDownLoader;
	private RelativeLayout viewpager_layout;
	/**
	 * Set true when the location service is started, so that the receiver starts the pending
	 * thread once and then clears the flag; json1 also clears it when it starts the thread itself.
	 */
	private static boolean isDingWeiStart = false;
	/**
	 * The trip record split on "|", or null when the stored string is empty. Index 0 is the trip
	 * id, indexes 1 and 2 are shown joined by "-", and index 5 is the status ("1" not yet
	 * departed, "2" departed, "5" set after a successful back). For example, "7|A|B|c|d|1" gives
	 * status "1" and the panel text "A-B".
	 */
	private static String[] M_BustInfo = "".equals(SysApplication.getInstance().getLogin_message().getM_BustInfo())?null:SysApplication.getInstance().getLogin_message().getM_BustInfo().split("\\|");
	private TextView name;
	private TextView shenpi_image;
	private TextView staff_management_image;
	private TextView shenpi_image_text;
	private TextView staff_management_text;
	private Dialog dialog_first;
	
	/**
	 * 页面显示的广播
	 */
	public static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Starts the request that json1 built but could not start because no coordinates were
			// known yet.
			if(intent.getAction().equals("已经获得经纬度")) {
				if(isDingWeiStart) {
					thread.start();
					isDingWeiStart = false;
				}
			}
		}
	};

	/**
	 * Stores the index in the arguments bundle, which survives fragment recreation; getShownIndex
	 * reads it back with a default of 0.
	 */
	public static HomeFragment newInstance(int index) {
		HomeFragment f = new HomeFragment();
		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mActivity must be set before init() and before the static methods, because all of them
		// use it.
		mActivity=getActivity();
		mParent=getView();
		init();
		add_listener();
	}
	
	/**
	 * 轮播图的时间间隔
	 */
    @Override
    public void onResume() {
    	super.onResume();
		// Removing any pending message 1 first keeps a second rotation loop from starting; case 1
		// then reschedules itself every 6000 ms.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 6000L);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
		// Re-read on every start, because handler cases 3 and 5 write a changed record back
		// through setM_BustInfo.
		M_BustInfo = "".equals(SysApplication.getInstance().getLogin_message().getM_BustInfo())?null:SysApplication.getInstance().getLogin_message().getM_BustInfo().split("\\|");
		animationDrawable.start();
		// 出差申请状态判断
		if(M_BustInfo != null && "1".equals(M_BustInfo[5])) {
			// Status "1" offers departure and status "2" offers reporting, both with the animated
			// icon; a null record or any other status shows the no-operation text and hides the
			// icon.
			chuchahi_state_done.setText(M_BustInfo[1] +"-"+ M_BustInfo[2]);
			chuchahi_state.setText("出发");
			chuchahi_state_image.setBackgroundResource(R.anim.frame);
			chuchahi_state_image.setVisibility(View.VISIBLE);
		} else if (M_BustInfo != null && "2".equals(M_BustInfo[5])) {
			chuchahi_state_done.setText(M_BustInfo[1] + "-" + M_BustInfo[2]);
			chuchahi_state.setText("汇报");
			chuchahi_state_image.setBackgroundResource(R.anim.frame);
			chuchahi_state_image.setVisibility(View.VISIBLE);
		} else {
			chuchahi_state_done.setText("暂无出差操作");
			chuchahi_state.setText("无操作");
			chuchahi_state_image.setVisibility(View.GONE);
		}
    }
	
	@Override
	public void onStop() {
		super.onStop();
		// Stops the banner loop while the fragment is not visible; onResume starts it again.
		handler.removeMessages(1);
	}

	private void add_listener() {
		// Keeps the dot indicator on the same index as the page being shown.
		mainpage_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mainpage_dotlist.setIndex(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		bill_shenqing.setOnClickListener(this);
		bill_layout.setOnClickListener(this);
		chuchahi_state_layout.setOnClickListener(this);
		shenqing_layout.setOnClickListener(this);
		airplane_layout.setOnClickListener(this);
		staff_management_layout.setOnClickListener(this);
		hotel_layout.setOnClickListener(this);
		train_layout.setOnClickListener(this);
		message_layout.setOnClickListener(this);
		chailv_layout.setOnClickListener(this);
		call_layout.setOnClickListener(this);
		client_layout.setOnClickListener(this);
		shenpi_layout.setOnClickListener(this);
		two_code.setOnClickListener(this);
	}

	private MainpageAdapter adapter;
	private List<View> views;
	private BaseAdapter popAdapter;
	private Thread thread_state;
	private boolean thread_state_type = true;
	private String pop_type="";
	
	/**
	 * 返回时上报
	 * @param id 出差ID
	 */
	public static void back(String id) {
		// Sets the flag so that, if json1 cannot start its thread for lack of coordinates, the
		// receiver starts it later. A "back" is submitted only when the status is "2".
		isDingWeiStart = true;
		if (isDingWeiStart) {
			Intent intent = new Intent("com.jaldavan.activities.UploadLocationService");
			intent.setPackage(mActivity.getPackageName());
			mActivity.startService(intent);
			if("2".equals(M_BustInfo[5])) {
				try {
					json1(id,"back");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Builds the SOAP parameters in a fixed order: account id, member id, trip id, type, and the
	 * location text from query2. If an exception occurs it is printed, and the list holds only the
	 * entries added before it.
	 */
	private static void init_pis2(final String Bust_ID, final String type) {
		pis2 = null;
		pis2 = new ArrayList<PropertyInfo>();
		try {
			pi2("_aid",SysApplication.getInstance().getLogin_message().getM_Aid());
			pi2("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
			pi2("_bustid", Bust_ID);
			pi2("_type", type);
			pi2("_query", query2(Bust_ID,type));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void pi2(String name, Object value) {
		pi2 = new PropertyInfo();
		pi2.setName(name);
		pi2.setValue(value);
		pis2.add(pi2);
	}

	/**
	 * @param Bust_ID
	 * @param type
	 * @return 返回是开始还是结束的真正的地址通过format json方式
	 */
	private static String query2(final String Bust_ID, final String type) {
		// Builds single-quoted JSON-like text from Constant.lat_lon ("lat,lon") and the escaped
		// address. For example, "30.1,120.2" with "start" gives
		// {'Start_Latitude':'30.1','Start_Longitude':'120.2','Start_Addr':'...'}. Any type other
		// than "start" gets the Back_ keys.
		if (type.equals("start")) {
			return "{'Start_Latitude':" + "'" + Constant.lat_lon.split(",")[0]+ "'" + "," +"'Start_Longitude':" + "'"+ Constant.lat_lon.split(",")[1] +"'"+ "," +"'Start_Addr':" + "'"+ LoadData.escapeQuoted(Constant.convert_address) + "'" + "}";
		} else {
			return "{'Back_Latitude':" + "'" + Constant.lat_lon.split(",")[0]+ "'" +"," + "'Back_Longitude':" + "'" +Constant.lat_lon.split(",")[1] + "'" + "," + "'Back_Addr':" + "'" +LoadData.escapeQuoted(Constant.convert_address) + "'"+ "}";
		}
	}

	/**
	 * 提交出发或返回的状态及位置
	 * @param Bust_ID 出差ID
	 * @param type start或back
	 * @throws Exception
	 */
	public static void json1(final String Bust_ID, final String type)
			throws Exception {
		// The dialog is shown before the thread exists; if lat_lon is empty it stays up until the
		// receiver starts the thread and a result message dismisses it.
		pdialog.show();
		thread = new Thread(new Runnable() {
			public void run() {
				try {
					init_pis2(Bust_ID, type);
					
					// Calls the service method with pis2, then pulls the success code "R" and the
					// message "E" out of the JSON reply.
					String result = LoadData.getDatas(
							"Fanj_MerCusBusTripType", pis2);
					JSONObject jsonObject = new JSONObject(result);
					toastR = jsonObject.getString("R").toString();
					toast = jsonObject.getString("E").toString();
					Log.i("result=",result);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, whether network or parsing, sends message 6 and returns before
					// the success check.
					handler.sendEmptyMessage(6);
					return;
				}
				// A success code of "1" sends 5 for a back and 3 for a start; any other code sends
				// 4, which shows the server's message.
				if ("1".equals(toastR)) {
					if ("back".equals(type)) {
						handler.sendEmptyMessage(5);
					} else {
						handler.sendEmptyMessage(3);
					}
				} else {
					handler.sendEmptyMessage(4);
				}
			}
		});
		// The thread starts here only when coordinates are already known; otherwise it is left for
		// mBroadcastReceiver.
		if (!"".equals(Constant.lat_lon)) {
			isDingWeiStart = false;
			thread.start();
		}
	}

	/**
	 * 引导页
	 */
	private Dialog showDialog2() {
		// Builds a guide dialog and stores it in dialog_first for the caller to show. Tapping the
		// yes image opens LoginCenterStaffAddActivity, and tapping anywhere else in the layout
		// closes the dialog.
		dialog_first = new Dialog(mActivity, R.style.MyDialog);
		dialog_first.setContentView(R.layout.home_first_homedialog);
		RelativeLayout layout_main = (RelativeLayout) dialog_first
				.findViewById(R.id.layout_main);
		final ImageView yes = (ImageView)layout_main.findViewById(R.id.yes); 
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					Intent intent = new Intent(mActivity, LoginCenterStaffAddActivity.class);
					startActivity(intent);
					dialog_first.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					dialog_first.dismiss();
				}
				
				
			}
		});
		layout_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog_first.dismiss();
			}
		});
		return dialog_first;
	}

	/**
	 * 引导页
	 */
	private Dialog showDialog3() {
		// Guide dialog for Type "1" accounts. The second listener replaces the first, so a tap
		// only closes the dialog.
		dialog_first = new Dialog(mActivity, R.style.MyDialog);
		dialog_first.setContentView(R.layout.home_first_homedialog_geren);
		RelativeLayout layout_main = (RelativeLayout) dialog_first
				.findViewById(R.id.layout_main);
		layout_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					dialog_first.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					dialog_first.dismiss();
				}
			}
		});
		layout_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog_first.dismiss();
			}
		});
		return dialog_first;
	}
	
	private void init() {
		// The "flag" entry defaults to true, so the Type "1" guide appears only on the first init;
		// the flag is cleared below whether or not the guide was shown.
		final SharedPreferences preferences = mActivity.getSharedPreferences("is_first", Context.MODE_PRIVATE);
		display = mActivity.getWindowManager().getDefaultDisplay();
		Log.i("M_BustInfo",""+M_BustInfo);
		pdialog = new ProgressDialog(mActivity);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在提交数据，请等待...");
		shenqing_image = (TextView) mParent.findViewById(R.id.shenqing_image);
		shenqing_image_text = (TextView) mParent.findViewById(R.id.shenqing_image_text);
		
		two_code = (LinearLayout) mParent.findViewById(R.id.two_code);
		bill_shenqing = (LinearLayout)mParent.findViewById(R.id.bill_shenqing);
		bill_layout = (LinearLayout) mParent.findViewById(R.id.bill_layout);
		chuchahi_state_done = (TextView) mParent.findViewById(R.id.chuchahi_state_done);
		shenqing_layout = (LinearLayout) mParent.findViewById(R.id.shenqing_layout);
		title = (TextView) mParent.findViewById(R.id.title);
		chuchahi_state_layout = (LinearLayout) mParent.findViewById(R.id.chuchahi_state_layout);
		airplane_layout = (LinearLayout) mParent.findViewById(R.id.airplane_layout);
		hotel_layout = (LinearLayout) mParent.findViewById(R.id.hotel_layout);
		train_layout = (LinearLayout) mParent.findViewById(R.id.train_layout);
		message_layout = (LinearLayout) mParent.findViewById(R.id.message_layout);
		chailv_layout = (LinearLayout) mParent.findViewById(R.id.chailv_layout);
		call_layout = (LinearLayout) mParent.findViewById(R.id.call_layout);
		client_layout = (LinearLayout) mParent.findViewById(R.id.client_layout);
		staff_management_layout = (LinearLayout) mParent.findViewById(R.id.staff_management_layout);
		shenpi_layout = (LinearLayout) mParent.findViewById(R.id.shenpi_layout);
		chuchahi_state = (TextView) mParent.findViewById(R.id.chuchahi_state);
		chuchahi_state_image = (TextView) mParent.findViewById(R.id.chuchahi_state_image);
		shenpi_image = (TextView) mParent.findViewById(R.id.shenpi_image);
		staff_management_image = (TextView)mParent.findViewById(R.id.staff_management_image);
		name = (TextView) mParent.findViewById(R.id.name);
		staff_management_text = (TextView)mParent.findViewById(R.id.staff_management_text);
		shenpi_image_text = (TextView) mParent.findViewById(R.id.shenpi_image_text);
		
		/**
		 * 判断权限，没有权限将审批变灰
		 */
		if(!"0".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())&&!"0".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
			
		} else{
			// The approval tile turns gray unless both AppRoval and Type are non-"0"; onClick
			// applies the same test.
			shenpi_image.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.approval_gray_icon));
			shenpi_image_text.setTextColor(Color.parseColor("#BBBBBB"));
		}
		
		// For Type "1" the staff management tile turns gray; for every other type the application
		// tile does instead.
		if("1".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
			staff_management_image.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.staff_gray_icon));
			staff_management_text.setTextColor(Color.parseColor("#BBBBBB"));
			
		} else {
			shenqing_image.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.bill_gray_icon));
			shenqing_image_text.setTextColor(Color.parseColor("#BBBBBB"));
		}
		
		viewpager_layout = (RelativeLayout) mParent.findViewById(R.id.viewpager_layout);
		
		
		
		// This guide depends only on Type "0" with MemberCount "0", not on the preference flag, so
		// it can appear on every init.
		if ("0".equals(SysApplication.getInstance().getLogin_message().getM_MemberCount())&&"0".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
			showDialog2();
			dialog_first.show();
		}
		
		if(preferences.getBoolean("flag", true)&&"1".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
			showDialog3();
			dialog_first.show();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("flag", false);
		editor.commit();
		display = mActivity.getWindowManager().getDefaultDisplay();
		// Falls back to the short company name when the full name is empty.
		if("".equals(SysApplication.getInstance().getLogin_message().getM_ComName())) {
			title.setText(SysApplication.getInstance().getLogin_message().getM_ComShortName());
		} else {
			title.setText(SysApplication.getInstance().getLogin_message().getM_ComName());
		}
		
		// Type "1" users are greeted with their real name, and everyone else with their user name.
		if("1".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
			name.setText("欢迎您！" + SysApplication.getInstance().getLogin_message().getM_RealName());
		} else {
			name.setText("欢迎您！" + SysApplication.getInstance().getLogin_message().getM_UserName());
		}
		
		int width = display.getWidth();
		mainpage_viewpager = (ViewPager) mParent
				.findViewById(R.id.mainpage_viewpager);
		views = new ArrayList<View>();
		add_view();
		adapter = new MainpageAdapter(mActivity,views);
		mainpage_viewpager.setAdapter(adapter);
		context = getActivity();

		// 轮播的圆点显示
		mainpage_dotlist = (IndicationDotListHome) mParent.findViewById(R.id.mainpage_dotlist);
		// The dot count matches the number of banner pages built by add_view.
		mainpage_dotlist.setCount(views.size());
		//动画图片的设置,只是个动画，该判断在页面跳转之后进行赋值
		chuchahi_state_image.setBackgroundResource(R.anim.frame);
		animationDrawable = (AnimationDrawable) chuchahi_state_image.getBackground();

		// Created on the main thread, so messages posted by the worker thread update the views
		// there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					int totalcount = views.size();
					int currentItem = mainpage_viewpager.getCurrentItem();
					int i;
					// Wraps around: with 3 pages, page 2 goes to 0, and page 0 goes to 1.
					if (currentItem + 1 == totalcount) {
						i = 0;
					} else {
						i = currentItem + 1;
					}
					mainpage_viewpager.setCurrentItem(i, true);
					sendEmptyMessageDelayed(1, 6000L);
					break;
				case 2:
					final PopupWindow popupWindow1 = new PopupWindow(mActivity);
					// Shows the pop_data choices in a popup anchored to chuchahi_state and offset
					// by the negative screen width; the adapter is given the trip id
					// M_BustInfo[0].
					popAdapter = new PopChailvAdapter(mActivity,pop_data,R.layout.popup_window_text_home,popupWindow1,M_BustInfo[0]);
					UtilCollection.showPopupWindow2(-display.getWidth(), 0,mActivity, display,chuchahi_state, popAdapter,pop_data, popupWindow1);
					break;
				case 3:// 获取到真正地址,上传经纬度以及状态
					// Start accepted: the status becomes "2" and the fields are joined again with
					// a "|" after each one, so ["7","A","B","c","d","2"] becomes "7|A|B|c|d|2|".
					// split("\\|") drops the trailing empty string, so onStart reads back the same
					// six fields.
					Constant.can_destroy = false;
					Toast.makeText(mActivity, toast, Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					String m_BustInfo = "";
					M_BustInfo[5]="2";
					for (int fieldIndex = 0; fieldIndex < M_BustInfo.length; fieldIndex++) {
						m_BustInfo += M_BustInfo[fieldIndex] + "|";
					}
					SysApplication.getInstance().getLogin_message().setM_BustInfo(m_BustInfo);
					chuchahi_state.setText("汇报");
					break;
				case 4:// 请求上传数据失败
					Toast.makeText(mActivity, toast, Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					break;
				case 5:// 返回成功
					Toast.makeText(mActivity, toast, Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					String m_BustInfo_back = "";
					// Back accepted: the status becomes "5", so the next onStart falls into the
					// no-operation branch; the panel is reset and the location service is stopped.
					M_BustInfo[5]="5";
					for (int fieldIndex = 0; fieldIndex < M_BustInfo.length; fieldIndex++) {
						m_BustInfo_back += M_BustInfo[fieldIndex] + "|";
					}
					SysApplication.getInstance().getLogin_message().setM_BustInfo(m_BustInfo_back);
					
					// 操作设置为无操作
					chuchahi_state.setText("无操作");
					chuchahi_state_done.setText("暂无出差操作");
					chuchahi_state_image.setVisibility(View.GONE);
					Constant.can_destroy = true;
					Intent intent_back = new Intent("com.jaldavan.activities.UploadLocationService");
					intent_back.setPackage(mActivity.getPackageName());
					mActivity.stopService(intent_back);
					break;
				case 6://访问异常
					Toast.makeText(mActivity, "网络连接异常", Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					break;
				default:
					break;
				}
			};
		};
	}

	/**
	 * The two choices listed in the report popup opened by handler case 2.
	 */
	private String[] pop_data = { "汇报工作", "出差完成" };

	/**
	 * Creates three full-width ImageViews 150 px tall as the banner pages; this method sets no
	 * image on them.
	 */
	private void add_view() {
		ImageView img1 = new ImageView(mActivity);
		img1.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageView img2 = new ImageView(mActivity);
		img2.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageView img3 = new ImageView(mActivity);
		img3.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		img1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 150));
		img2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 150));
		img3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 150));
		views.add(img1);
		views.add(img2);
		views.add(img3);
	}
	
	@Override
	public Animation onCreateAnimation(int transit, boolean enter,
			int nextAnim) {
		// Restarts the status icon's frame animation whenever the fragment takes part in a
		// transition.
		animationDrawable.start();
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	Dialog dialog_two_code;
	/**
	 * Builds a new dialog on each call that shows the QR image; tapping the image closes it.
	 */
	public Dialog getDialog() {
		final Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_two_code);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
		imageView.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.two_dimension_code_img));
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shenpi_layout://待审批
			// Uses the same permission test as init; without permission the tile is only grayed
			// again.
			if(!"0".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())&&!"0".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
				Intent intent_shenpi_layout = new Intent(mActivity,ChailvManagementActivity.class);
				startActivity(intent_shenpi_layout);
			} else{
				shenpi_image.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.approval_gray_icon));
			}
			
			break;
		case R.id.chailv_layout://出差
			Intent intent_chailv_layout = new Intent(mActivity,ChailvChuchaiListActivity.class);
			startActivity(intent_chailv_layout);
			break;
		case R.id.staff_management_layout://员工管理
			// A Type "1" user gets no action from this tile.
			if("1".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
			
			} else {
				Intent intent_staff_management_layout = new Intent(mActivity,CenterStaffManagementActivity.class);
				startActivity(intent_staff_management_layout);
			}
			break;

		case R.id.hotel_layout:// 酒店
			Intent intent_hotel_layout = new Intent(mActivity,HouseQueryActivity.class);
			startActivity(intent_hotel_layout);
			break;
		case R.id.two_code://二维码
			dialog_two_code = getDialog();
			dialog_two_code.show();
			break;
		case R.id.airplane_layout:// 飞机
			Intent intent_airplane_layout = new Intent(mActivity,TicketQueryActivity.class);
			startActivity(intent_airplane_layout);
			break;
		case R.id.train_layout:// 火车
			 Intent intent_order = new Intent(context,TrainQueryActivity.class);
	         startActivity(intent_order);
			break;
		case R.id.bill_layout:// 报销
			// Only Type "1" users can open the bill screen; other types get no action.
			if("1".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
				Intent intent_bill_layout = new Intent(mActivity,BillMainActivity.class);
				startActivity(intent_bill_layout);
			}
			break;
		case R.id.call_layout:
			Intent intent_call_layout = new Intent(mActivity,CallManagementActivity.class);
			startActivity(intent_call_layout);
			break;
		case R.id.client_layout:
			Intent intent_client_layout = new Intent(mActivity,ClientManagementActivity.class);
			startActivity(intent_client_layout);
			break;
		case R.id.shenqing_layout:// 常规申请
			Animation clickAnimation = AnimationUtils.loadAnimation( mActivity, R.anim.home_btn);
			shenqing_layout.startAnimation(clickAnimation);
			// The listener is attached after startAnimation and still fires when the animation
			// ends, so the new screen opens only after the click animation finishes.
			clickAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Intent intent = new Intent(mActivity,ChailvManagementApplyActivity.class);
					// Sets both global apply-type values to "0" before launching the apply screen.
					Constant.chaichai_apply_type_parameter = "0";
					Constant.chaichai_apply_type = "0";
					startActivity(intent);
				}
			});
			break;
		case R.id.chuchahi_state_layout:// 出发 or 汇报
			Animation clickAnimation2 = AnimationUtils.loadAnimation(mActivity, R.anim.home_btn);
			chuchahi_state_layout.startAnimation(clickAnimation2);
			clickAnimation2.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					try {
						//当不等于无操作时可以进行点击，否则就是无操作，空操作
						if(!"无操作".equals(chuchahi_state.getText().toString().trim())) {
							// Status "2" opens the report popup through message 2. Otherwise the
							// location service is started, and only status "1" submits a start
							// request.
							if("2".equals(M_BustInfo[5])) {//已经出发，弹出汇报选项
								handler.sendEmptyMessage(2);
							} else {			//出差是出发或者去完一半，只有出发或者回来两种选择
								isDingWeiStart = true;
								if (isDingWeiStart) {
									Intent intent = new Intent("com.jaldavan.activities.UploadLocationService");
									intent.setPackage(mActivity.getPackageName());
									mActivity.startService(intent);
									if("1".equals(M_BustInfo[5])) {
										json1(M_BustInfo[0],"start");
									} 
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;
		default:
			break;
		}
	}

}
