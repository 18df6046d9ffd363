/*
 * Application object that holds process-wide state shared across screens and starts the map engine
 * and image loader. The platform calls onCreate once per process; it records itself as the
 * singleton, initializes the Baidu map manager with a toast-reporting listener, stores screen
 * dimensions statically, then configures the shared ImageLoader. Screens register through
 * addActivity, and exit finishes each registered activity before ending the process.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.jaldavan.domain.Contacter;
import com.jaldavan.domain.HouseMessage;
import com.jaldavan.domain.Itinerary;
import com.jaldavan.domain.LoginMessage;
import com.jaldavan.domain.Passager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SysApplication extends Application {

	/**
	 * Static, so these values outlive any single activity and are shared by every screen in the
	 * process; nothing here clears them.
	 */
	public static Map<Integer, Boolean> check_box_state = new HashMap<Integer, Boolean>();

	public static List<Passager> passagers = new ArrayList<Passager>();

	public static List<String> bill_url = new ArrayList<String>();

	public static Contacter contacter = null;

	public static Itinerary itinerary = null;

	public static String airport_flag = "0";

	public static boolean refresh = true;
	
	public Vibrator mVibrator01;
	
	private LoginMessage login_message;

	public LoginMessage getLogin_message() {
		return login_message;
	}

	public void setLogin_message(LoginMessage login_message) {
		this.login_message = login_message;
	}
	
	

	public HouseMessage getHouseMessage() {
		return houseMessage;
	}

	/**
	 * Created eagerly and not reassigned here, so getHouseMessage hands every caller this same
	 * object.
	 */
	private HouseMessage houseMessage = new HouseMessage();
	private List<Activity> activity_list = new LinkedList<Activity>();

	private static SysApplication instance;

	/**
	 * Returns the object the platform created once onCreate has run; a call before that builds a
	 * separate instance, which onCreate then replaces.
	 */
	public static synchronized SysApplication getInstance() {
		if (null == instance) {
			instance = new SysApplication();
		}
		return instance;

	}

	public static Activity activity;
	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		// Drops null or finishing entries first so the list does not hold finished screens; the
		// same activity added twice is stored twice.
		for (Iterator<Activity> it = activity_list.iterator(); it.hasNext();) {
			Activity a = it.next();
			if (a == null || a.isFinishing())
				it.remove();
		}
		this.activity_list.add(activity);
		// Also published statically as the most recently registered activity.
		SysApplication.activity = activity;
	}

	// 遍历所有Activity并finish
	public void exit() {
		try {
			for (Activity activity : activity_list) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even if a finish call throws, so the process still terminates.
			System.exit(0);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	@Override
	public void onCreate() {
		// Set before initEngineManager because its failure toast and the map listener reach the
		// context through getInstance.
		instance = this;
		initEngineManager(this);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		setScreenWidth(wm.getDefaultDisplay().getWidth());
		setScreenHeight(wm.getDefaultDisplay().getHeight());
		Log.d(TAG, "... Application onCreate... pid="
				+ android.os.Process.myPid());
		super.onCreate();
		initImageLoader(getApplicationContext());
	}

	public static void initImageLoader(Context context) {
		// Thread priority is NORM_PRIORITY - 2 = 3; disk files are named by MD5 hash and capped at
		// 50 * 1024 * 1024 = 52,428,800 bytes; LIFO serves the newest request first, and one size
		// per image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				// 50 Mb sd卡(本地)缓存的最大值
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	private static int screenWidth;

	private static int screenHeight;

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenWidth(int screenWidth) {
		SysApplication.screenWidth = screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static void setScreenHeight(int screenHeight) {
		SysApplication.screenHeight = screenHeight;
	}

	public boolean m_bKeyRight = true;
	// 定位相关声明
	BMapManager mBMapManager = null;

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Only codes 2 and 3 produce a long toast; any other network code is ignored.
			if (iError == 2) {
				Toast.makeText(
						SysApplication.getInstance().getApplicationContext(),
						"您的网络出错啦！", Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(
						SysApplication.getInstance().getApplicationContext(),
						"输入正确的检索条件！", Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Zero marks the key as accepted and shows a confirmation toast; any nonzero code clears
		 * m_bKeyRight without a message.
		 */
		@Override
		public void onGetPermissionState(int iError) {
			// 非零值表示key验证未通过
			if (iError != 0) {
				// 授权Key错误：
				SysApplication.getInstance().m_bKeyRight = false;
			} else {
				SysApplication.getInstance().m_bKeyRight = true;
				Toast.makeText(SysApplication.getInstance().getApplicationContext(),
						"key认证成功", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void initEngineManager(Context context) {
		// Reuses an existing manager, but init still runs with a fresh listener on every call.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		if (!mBMapManager.init(new MyGeneralListener())) {
			Toast.makeText(
					SysApplication.getInstance().getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	public static String TAG = "LocTestDemo";
	public TextView mTv;
	private String mData;
}
