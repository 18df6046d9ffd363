/*
 * Hosts a five-tab home screen and lets the user report trip progress (arrive, leave, back) for
 * the current trip held in the login message. A prompt dialog opens when the trip status is 2, 3
 * or 4, either at start-up or when the device is shaken. Either the dialog's controls or a strong
 * shake submits the status with the current coordinates on a worker thread. The worker reports to
 * the handler, which updates the status field, writes the rebuilt trip string back to the login
 * message and starts or stops the location upload service. When no coordinates exist yet, the
 * worker waits for the static broadcast receiver to start it.
 */
package com.jaldavan.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class MainFunctionActivity extends TabActivity implements
		View.OnClickListener,SensorEventListener {
	private TabHost tabHost;
	/**
	 * Read from the launching intent in init and forwarded unchanged to the ticket tab's activity.
	 */
	private String chailv_type="0";
	private RadioButton main_function_tab_query,main_function_tab_dynamic,main_function_tab_report,main_function_tab_orders,main_function_tab_center;
	/**
	 * Built while the instance is constructed, before onCreate, so the application singleton and
	 * its login message must already exist. Index 0 is the trip id, 1 and 2 feed the city text, 3
	 * and 4 the date texts, and 5 the status code. Null when the string is empty, which is why
	 * every use first checks for the empty string.
	 */
	private String[] M_BustInfo = "".equals(SysApplication.getInstance()
			.getLogin_message().getM_BustInfo()) ? null : SysApplication
			.getInstance().getLogin_message().getM_BustInfo().split("\\|");
	private ProgressDialog pdialog;
	private Dialog dialog;
	private Handler handler;
	/**
	 * Scratch holder reused by pi2 for each parameter added to pis2.
	 */
	private PropertyInfo pi2;
	private List<PropertyInfo> pis2;

	/**
	 * Written by the worker thread with the server's "E" field and shown as a toast by the
	 * handler.
	 */
	private String toast="";

	/**
	 * Stops the prompt dialog from reopening while it is up or a submission is pending. It is set
	 * back to true on close, on cancel of the progress dialog and on every handler result.
	 */
	private boolean is_display=true;
	/**
	 * Static so the static receiver can see it: true means a submission is waiting for
	 * coordinates.
	 */
	private static boolean isDingWeiStart = false; 
	
	/* 传感器 */
	private SensorManager mSensorManager;
	private Sensor mSensor;
	/**
	 * Shake threshold in the scaled units computed in onSensorChanged.
	 */
	private int mSpeed=3000;
	/**
	 * Minimum milliseconds between two processed sensor samples.
	 */
	private int mInterval=110;
	/**
	 * Previous sample and its time; all start at zero, so the first interval is huge and the first
	 * computed speed is near zero.
	 */
	private float LastX;
	private float LastY;
	private float LastZ;
	private long LastTime;
	/*添加广播接收器*/
	public static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {	/*收到已获得经纬度的广播后，启动等待中的提交线程*/
		@Override
		public void onReceive(Context context, Intent intent) {
			// Starts the pending thread only once per request and clears the flag, so a repeated
			// broadcast does not start it again.
			if (intent.getAction().equals("已经获得经纬度")) {
				if (isDingWeiStart) {
					thread.start();
					isDingWeiStart = false;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_function);
		init();
		add_listener();
		
		// A push_type of "2" opens the orders tab and checks its radio button to match.
		if("2".equals(getIntent().getStringExtra("push_type"))){
			tabHost.setCurrentTabByTag("orders");
			main_function_tab_orders.setChecked(true);
		}
	}
	/**
	 * 物理back调用
	 */
	public boolean dispatchKeyEvent(KeyEvent kevent) {
		boolean ret = true;
		// Only back key-down events are consumed, and returning true hides them from the
		// framework; back key-up and every other key go to super.
		if (kevent.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& kevent.getAction() != KeyEvent.ACTION_UP) {
			// A repeat count of zero shows one dialog per press instead of one for each
			// auto-repeat.
			if (kevent.getRepeatCount() == 0) {
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("退出应用程序？");
				alertDialog.setPositiveButton("是",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int which) {
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						// Clears the shared passenger list before sending the user to the home
						// screen.
						SysApplication.passagers.clear();
						startActivity(i);
						dialog.dismiss();
					}
				});
				alertDialog.setNegativeButton("否",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int which) {
						Log.e("alertDialog","safdsa");  alertDialog.create().dismiss();
					}
				});
				if (!alertDialog.create().isShowing()) {
					Log.e("alertDialog2222","safdsa");  
					alertDialog.create().show();// 显示对话框
				}
			}
		} else {
			ret = super.dispatchKeyEvent(kevent);
		}
		return ret;
	}
	private void add_listener() {
		main_function_tab_query.setOnClickListener(this);
		main_function_tab_orders.setOnClickListener(this);
		main_function_tab_report.setOnClickListener(this);
		main_function_tab_center.setOnClickListener(this);
		main_function_tab_dynamic.setOnClickListener(this);
	}
	private void init() {
		// Must run before the tabs are added, because the ticket tab's intent carries this value.
		chailv_type=getIntent().getStringExtra("chailv_type");
		Intent ticket = new Intent(this, TicketQueryActivity.class);
		ticket.putExtra("chailv_type", chailv_type);
		tabHost = getTabHost();
		// These tags are the keys onClick and onCreate use with setCurrentTabByTag.
		tabHost.addTab(tabHost.newTabSpec("ticket").setIndicator("ticket").setContent(ticket));
		tabHost.addTab(tabHost.newTabSpec("dynamic").setIndicator("dynamic").setContent(new Intent(this, DynamicHomeSelectActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("report").setIndicator("report").setContent(new Intent(this, HouseQueryActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("orders").setIndicator("orders").setContent(new Intent(this, ChailvCenterActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("center").setIndicator("center").setContent(new Intent(this, CenterActivity.class)));
		main_function_tab_query = (RadioButton) findViewById(R.id.main_function_tab_query);
		main_function_tab_report = (RadioButton) findViewById(R.id.main_function_tab_report);
		main_function_tab_orders = (RadioButton) findViewById(R.id.main_function_tab_orders);
		main_function_tab_center = (RadioButton) findViewById(R.id.main_function_tab_center);
		main_function_tab_dynamic = (RadioButton) findViewById(R.id.main_function_tab_dynamic);
		Log.i("getM_BustInfo>>",SysApplication.getInstance().getLogin_message().getM_BustInfo());
		// The empty check guards the M_BustInfo lookups, since the array is null for an empty
		// string.
		if(!"".equals(SysApplication.getInstance().getLogin_message().getM_BustInfo()) && is_display){
			if("2".equals(M_BustInfo[5]) || "3".equals(M_BustInfo[5])|| "4".equals(M_BustInfo[5])){
				// Overriding cancel reopens the way for the prompt when the user backs out of the
				// progress dialog.
				pdialog = new ProgressDialog(MainFunctionActivity.this){
					@Override
					public void cancel() {
						super.cancel();
						is_display=true;
					}
				};
				pdialog.setTitle("提示");
				pdialog.setMessage("正在提交数据，请等待...");
				// showDialog2 assigns the dialog field as a side effect, so it must be called
				// before show.
				if(null==dialog){
					showDialog2();
				}
				if(!isFinishing()){
					dialog.show();
				}
				is_display=false;
			}
		}
		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				msg.getData();
				// Message 3 follows a successful arrive or leave, 4 a failed call and 5 a
				// successful back.
				switch (msg.what) {
				case 3:
					Toast.makeText(MainFunctionActivity.this, toast, Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					// Status moves forward: 2 becomes 3, 3 becomes 4, and 4 goes back to 3, so
					// arriving again allows another leave.
					if("4".equals(M_BustInfo[5])){
						M_BustInfo[5]="3";
					}else {
						M_BustInfo[5]=""+(Integer.valueOf(M_BustInfo[5])+1);
					}
					// Joining with a trailing separator, for example "9|X|Y|a|b|3|", still splits
					// back into the same six fields, because split drops trailing empty strings.
					String M_BustInfo2="";
					for (int i = 0; i < M_BustInfo.length; i++) {
						M_BustInfo2=M_BustInfo2+M_BustInfo[i]+"|";
					}
					SysApplication.getInstance().getLogin_message().setM_BustInfo(M_BustInfo2);
					is_display=true;
					break;
				case 4:
					is_display=true;
					// After a failure the upload service is started again; the status and the
					// progress dialog are left as they are.
					Intent serviceIntent = new Intent("com.jaldavan.activities.UploadLocationService");		/*新建服务intent*/
					serviceIntent.setPackage(getPackageName());
					startService(serviceIntent);
					break;
				case 5:
					Toast.makeText(MainFunctionActivity.this, toast, Toast.LENGTH_LONG).show();
					// Status 4 means the trip had an arrival after leaving, so finishing with back
					// stops the location upload service.
					if("4".equals(M_BustInfo[5])){
						Intent serviceIntent2 = new Intent("com.jaldavan.activities.UploadLocationService");		/*新建服务intent*/
						serviceIntent2.setPackage(getPackageName());
						stopService(serviceIntent2);
					}
					pdialog.dismiss();
					// Status 5 is outside 2 to 4, so neither init nor a shake offers the prompt
					// again.
					M_BustInfo[5]="5";
					String M_BustInfo3 = "";
					for (int i = 0; i < M_BustInfo.length; i++) {
						M_BustInfo3=M_BustInfo3+M_BustInfo[i]+"|";
					}
					SysApplication.getInstance().getLogin_message().setM_BustInfo(M_BustInfo3);
					is_display=true;
					break;
				default:
					break;
				}
			}
		};
		sensor_start();
	}
	@Override
	public void onClick(View v) {
		// Radio buttons only switch tabs; their checked state is handled by the layout.
		switch (v.getId()) {
		case R.id.main_function_tab_query:
			tabHost.setCurrentTabByTag("ticket");
			break;
		case R.id.main_function_tab_dynamic:
			tabHost.setCurrentTabByTag("dynamic");
			break;
		case R.id.main_function_tab_orders:
			System.out.println("orders");
			tabHost.setCurrentTabByTag("orders");
			break;
		case R.id.main_function_tab_report:
			tabHost.setCurrentTabByTag("report");
			break;
		case R.id.main_function_tab_center:
			tabHost.setCurrentTabByTag("center");
			break;

		}

	}

	/**
	 * 自定义对话框
	 */
	private Dialog showDialog2() {
		// Builds a new dialog on each call and stores it in the field that init, the sensor code
		// and json1's callers dismiss.
		dialog = new Dialog(MainFunctionActivity.this, R.style.MyDialog);						/* 创建自定义样式dialog */
		dialog.setContentView(R.layout.homedialog);												/* 设置布局 */
		RelativeLayout MianLayout = (RelativeLayout) dialog.findViewById(R.id.layout_main); 	/* 获取界面元素 */
		ImageView delete = (ImageView) MianLayout.findViewById(R.id.delete);
		TextView city = (TextView) MianLayout.findViewById(R.id.city);
		TextView button = (TextView) MianLayout.findViewById(R.id.button);
		TextView prompt = (TextView) MianLayout.findViewById(R.id.prompt);
		TextView date1 = (TextView) MianLayout.findViewById(R.id.date1);
		TextView date2 = (TextView) MianLayout.findViewById(R.id.date2);
		// Status 2 and status 4 both show the arrive image, and status 3 shows the leave image,
		// which matches what the button submits below.
		if("2".equals(M_BustInfo[5])){
			button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_home_dialog_arrive));
		}else if ("3".equals(M_BustInfo[5])) {
			button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_home_dialog_leave));
		}else if ("4".equals(M_BustInfo[5])) {
			button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_home_dialog_arrive));
		}
		city.setText(M_BustInfo[1]+"-"+M_BustInfo[2]);
		// Keeps only the text before the first space, so "d t" shows as "d"; an empty field stays
		// empty.
		date1.setText("".equals(M_BustInfo[3])?"":M_BustInfo[3].split(" ")[0]);
		date2.setText("".equals(M_BustInfo[4])?"":M_BustInfo[4].split(" ")[0]);
		
		/*设置“返回定位”文本监听器*/
		prompt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// Setting the flag first lets the broadcast receiver start the worker if json1
					// finds no coordinates yet.
					isDingWeiStart = true;
					if (isDingWeiStart) {
						Intent serviceIntent = new Intent("com.jaldavan.activities.UploadLocationService");		/*新建服务intent*/
						serviceIntent.setPackage(getPackageName());
						startService(serviceIntent);
						// Always submits "back", whatever the current status.
						json1(M_BustInfo[0],"back");
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					dialog.dismiss();
				}
			}
		});
		
		/*设置dialogX监听器*/
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Closing with the X allows the prompt to appear again on the next shake.
				is_display=true;
			}
		});
		
		/*设置“按钮”文本监听器*/
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					isDingWeiStart = true;
					if (isDingWeiStart) {
						Intent serviceIntent = new Intent("com.jaldavan.activities.UploadLocationService");		/*新建服务intent*/
						serviceIntent.setPackage(getPackageName());
						startService(serviceIntent);
						// Sends the same type that the button image showed.
						if("2".equals(M_BustInfo[5])){
							json1(M_BustInfo[0],"arrive");
						}else if ("3".equals(M_BustInfo[5])) {
							json1(M_BustInfo[0],"leave");
						}else if ("4".equals(M_BustInfo[5])) {
							json1(M_BustInfo[0],"arrive");
						}
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}
	/*申明一个线程 上传点签数据*/
	static Thread thread;  
	/**
	 * Creates a new worker each call and stores it in the static thread field that the broadcast
	 * receiver starts. The worker is started at once only when Constant.lat_lon is non-empty;
	 * otherwise it waits for that receiver. The progress dialog is shown first and is closed by
	 * the handler.
	 */
	private void json1(final String Bust_ID, final String typeState) throws Exception {		/*提交行程状态数据*/
		pdialog.show();
		thread = new Thread(new Runnable() {			/*创建一个线程调用行程状态接口*/
			@Override
			public void run() {
				try {
					// Builds the SOAP parameters on the worker, so the coordinates are read when
					// it runs, not when json1 is called.
					init_pis2(Bust_ID,typeState);
					String result = LoadData.getDatas("Fanj_MerCusBusTripType",
							pis2);
					
					JSONObject jsonObject = new JSONObject(result);
					// Only the "E" field of the JSON reply is kept, for the toast.
					toast=jsonObject.getString("E").toString();
				} catch (Exception e) {
					e.printStackTrace();
					pdialog.dismiss();
					// A failure in the call or in parsing skips the result messages, sends only
					// message 4, and leaves toast as it was.
					handler.sendEmptyMessage(4);
					return;
				}
				// Reached only when the call succeeded; a failure sent message 4 above. "back" goes
				// to message 5 and every other type to 3.
				if("back".equals(typeState)){
					handler.sendEmptyMessage(5);
				}else {
					handler.sendEmptyMessage(3);
				}
			}
		});
		// 没有经纬度时等待广播再启动线程
		if(!"".equals(Constant.lat_lon)){
			isDingWeiStart = false;
			thread.start();
		}
	}
	private void init_pis2(String Bust_ID,String typeState) {
		// A fresh list on each call keeps parameters from an earlier submission from being sent
		// again.
		pis2 = null;
		pis2 = new ArrayList<PropertyInfo>();
		try {
			// Order of parameters: _aid, _mid, _bustid, _type, _query. If query2 throws, the
			// exception is caught and logged, and the list goes out without _query.
			pi2("_aid",
					SysApplication.getInstance().getLogin_message().getM_Aid());
			pi2("_mid",
					SysApplication.getInstance().getLogin_message().getM_ID());
			pi2("_bustid", Bust_ID);
			pi2("_type", typeState);
			pi2("_query", 
					query2(Bust_ID,typeState));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Depends on init_pis2 having created pis2 first.
	 */
	private void pi2(String name, Object value) {
		pi2 = new PropertyInfo();
		pi2.setName(name);
		pi2.setValue(value);
		pis2.add(pi2);
	}
	private String query2(String Bust_ID,String typeState) {
		// Expects lat_lon as "lat,lon"; with no comma, index 1 throws and init_pis2 catches it.
		Log.i("Constant.lat_lon0", Constant.lat_lon.split(",")[0]);
		Log.i("Constant.lat_lon1", Constant.lat_lon.split(",")[1]);
		String string="";
		// With lat_lon "1.5,2.5" and type "arrive" the result is
		// {'Arrive_Latitude':'1.5','Arrive_Longitude':'2.5','Arrive_Addr':'...'} with the escaped
		// address. Any type other than start, arrive or leave uses the Back_ keys.
		if(typeState.equals("start")){
			string="{'Start_Latitude':'"+Constant.lat_lon.split(",")[0]+"','Start_Longitude':'"
				+Constant.lat_lon.split(",")[1]+"','Start_Addr':'"+ LoadData.escapeQuoted(Constant.convert_address)+"'}";
		}else if (typeState.equals("arrive")) {
			string="{'Arrive_Latitude':'"+Constant.lat_lon.split(",")[0]+"','Arrive_Longitude':'"
					+Constant.lat_lon.split(",")[1]+"','Arrive_Addr':'"+ LoadData.escapeQuoted(Constant.convert_address)+"'}";
		}else if (typeState.equals("leave")) {
			string="{'Leave_Latitude':'"+Constant.lat_lon.split(",")[0]+"','Leave_Longitude':'"
					+Constant.lat_lon.split(",")[1]+"','Leave_Addr':'"+ LoadData.escapeQuoted(Constant.convert_address)+"'}";
		}else{
			string="{'Back_Latitude':'"+Constant.lat_lon.split(",")[0]+"','Back_Longitude':'"
					+Constant.lat_lon.split(",")[1]+"','Back_Addr':'"+ LoadData.escapeQuoted(Constant.convert_address)+"'}";
		}
		return string;
	}
	private void sensor_start() {
		// Called from init and again from onResume; onPause unregisters the listener.
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		if (mSensorManager != null)	// 获得传感器的类型，这里获得的类型是加速度传感器 
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); 
		if (mSensor != null)		// 注册listener，第一个参数是listener，第二个参数是传感器的种类，第三个参数是更新数据的频率  
			mSensorManager.registerListener(this, mSensor,SensorManager.SENSOR_DELAY_GAME);
	}
	private void sensor_stop() {
		mSensorManager.unregisterListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		sensor_start();
	}
	@Override
	protected void onPause() {
		sensor_stop();
		super.onPause();
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 现在检测时间 
		long nowTime = System.currentTimeMillis();
		long timeInterval=nowTime-LastTime;
		// Samples closer than mInterval are ignored and do not move the stored time or values.
		if(timeInterval>=mInterval){ 
			LastTime=nowTime;
			// 现在传感器距离的峰值  
			float nowX = event.values[0];
			float nowY = event.values[1];
			float nowZ = event.values[2];
			float deltaX = nowX - LastX;
			float deltaY = nowY - LastY;
			float deltaZ = nowZ - LastZ;
			LastX=nowX;
			LastY=nowY;
			LastZ=nowZ;
			//加速度
			double nowSpeed=(Math.sqrt(deltaX*deltaX+deltaY*deltaY+deltaZ*deltaZ)/timeInterval)*10000;
			//按照这个加速度来摇一摇 
			if (nowSpeed >= mSpeed) {
				// A shake while the prompt is showing acts like pressing its button.
				if (null != dialog && dialog.isShowing()) {
					try {
						isDingWeiStart = true;
						if (isDingWeiStart) {
							Intent serviceIntent = new Intent("com.jaldavan.activities.UploadLocationService");		/*新建服务intent*/
							serviceIntent.setPackage(getPackageName());
							startService(serviceIntent);
							if("2".equals(M_BustInfo[5])){
								json1(M_BustInfo[0],"arrive");
							}else if ("3".equals(M_BustInfo[5])) {
								json1(M_BustInfo[0],"leave");
							}else if ("4".equals(M_BustInfo[5])) {
								json1(M_BustInfo[0],"arrive");
							}
							dialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
						dialog.dismiss();
					}
				}else if(is_display && !"".equals(SysApplication.getInstance()
						.getLogin_message().getM_BustInfo())){
					if("2".equals(M_BustInfo[5]) || "3".equals(M_BustInfo[5]) || "4".equals(M_BustInfo[5])){
						pdialog = new ProgressDialog(MainFunctionActivity.this){
							@Override
							public void cancel() {
								super.cancel();
								is_display=true;
							}
						};
						pdialog.setTitle("提示");
						pdialog.setMessage("正在提交数据，请等待...");
						showDialog2();
						if(!isFinishing()){
							dialog.show();
						}
						is_display=false;
					}
				}
			}
		}
	}
}
