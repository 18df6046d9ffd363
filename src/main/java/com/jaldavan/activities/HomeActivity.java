/*
 * Shows the home menu, where each tile opens another screen, and drives a business-trip status
 * button from the pipe-separated trip record in the login message. Field 5 of that record is a
 * stage code that sets the button label and the query type sent. A background loop posts message 1
 * every 500 ms so the handler blinks an indicator until onDestroy clears thread_state_type.
 * Tapping the status button starts the location upload service, and json1 sends the current stage
 * through init_pis2, pi2 and query2 on a worker thread. If no coordinates are known yet, that
 * thread waits for the static receiver's location broadcast; the "E" reply then becomes a toast
 * and message 3 advances and saves the stage.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class HomeActivity extends Activity implements View.OnClickListener {
	private Handler handler;
	private ProgressDialog pdialog;
	/**
	 * An empty record gives null; otherwise it is split on a literal pipe, escaped because split
	 * takes a regex. Index 0 is sent as the trip ID and index 5 holds the stage code.
	 */
	private String []M_BustInfo = "".equals(SysApplication.getInstance().getLogin_message().getM_BustInfo())?null:SysApplication.getInstance().getLogin_message().getM_BustInfo().split("\\|");
	private LinearLayout shenqing_layout,airplane_layout,hotel_layout,train_layout,message_layout,chailv_layout,call_layout,client_layout,staff_management_layout,shenpi_layout;
	private RelativeLayout chuchahi_state_layout;
	private TextView chuchahi_state;
	private TextView chuchahi_state_image;
	private Thread thread_state;
	/**
	 * The blink loop runs while this is true, and onDestroy clears it so the loop ends after its
	 * current sleep.
	 */
	private boolean thread_state_type=true;
	private PropertyInfo pi2;
	private List<PropertyInfo> pis2;
	private String toast = "";
	/**
	 * It is static so the static receiver can start the request thread that json1 built but could
	 * not start for lack of coordinates.
	 */
	static Thread thread;
	/**
	 * Set when a status tap is waiting for coordinates. The receiver starts the pending thread
	 * only while it is true, then clears it so the thread is not started twice.
	 */
	private static boolean isDingWeiStart = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		init();
		add_listener();
	}
	@Override
	protected void onDestroy() {
		thread_state_type = false;
		super.onDestroy();
	}
	private void add_listener() {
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
		staff_management_layout.setOnClickListener(this);
		shenpi_layout.setOnClickListener(this);
	}

	//出差状态提交参数集合
	private void init_pis2(String Bust_ID, String typeState){
		// Each call builds a new list, so parameters from an earlier request never reach the next
		// one.
		pis2 = null;
		pis2 = new ArrayList<PropertyInfo>();
		// The order is _aid, _mid, _bustid, _type, _query. An exception leaves the list holding
		// only the entries added before it.
		try {
			pi2("_aid",SysApplication.getInstance().getLogin_message().getM_Aid());
			pi2("_mid",SysApplication.getInstance().getLogin_message().getM_ID());
			pi2("_bustid",Bust_ID);
			pi2("_type",typeState);
			pi2("_query",query2(Bust_ID, typeState));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//添加数据
	private void pi2(String name,Object value){
		// A new PropertyInfo is made on each call, so every list entry is its own object rather
		// than one instance renamed over and over.
		pi2 = new PropertyInfo();
		pi2.setName(name);
		pi2.setValue(value);
		pis2.add(pi2);
	}	
	private String query2(String Bust_ID, String typeState){
		// Constant.lat_lon is split on a comma into latitude and longitude, and the address is
		// passed through LoadData.escapeQuoted before it goes into the single-quoted text. For
		// example, "31.2,121.4" with typeState "start" gives
		// 'Start_Latitude':'31.2','Start_Longitude':'121.4'.
		String query = null;
		if(typeState.equals("start")){
			query="{" +
					"'Start_Latitude':'"+Constant.lat_lon.split(",")[0]+"'," +
					"'Start_Longitude':'"+Constant.lat_lon.split(",")[1]+"'," +
					"'Start_Addr':'"+LoadData.escapeQuoted(Constant.convert_address)+"'" +
					"}";
		}else if(typeState.equals("arrive")){
			query="{" +
					"'Arrive_Latitude':'"+Constant.lat_lon.split(",")[0]+"'," +
					"'Arrive_Longitude':'"+Constant.lat_lon.split(",")[1]+"'," +
					"'Arrive_Addr':'"+LoadData.escapeQuoted(Constant.convert_address)+"'" +
					"}";
		}else if(typeState.equals("leave")){
			query="{" +
					"'Leave_Latitude':'"+Constant.lat_lon.split(",")[0]+"'," +
					"'Leave_Longitude':'"+Constant.lat_lon.split(",")[1]+"'," +
					"'Leave_Addr':'"+LoadData.escapeQuoted(Constant.convert_address)+"'" +
					"}";
		}else{
			query="{" +
					"'Back_Latitude':'"+Constant.lat_lon.split(",")[0]+"'," +
					"'Back_Longitude':'"+Constant.lat_lon.split(",")[1]+"'," +
					"'Back_Addr':'"+LoadData.escapeQuoted(Constant.convert_address)+"'" +
					"}";
		}
		return query;
	}
	private void json1(final String Bust_ID, final String typeState) throws Exception {
		// The dialog shows before the coordinate check, so while location is pending it stays up
		// until the delayed thread finishes and message 3 dismisses it.
		pdialog.show();
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					init_pis2(Bust_ID, typeState);
					// The remote call blocks, which is why it runs off the UI thread. The reply is
					// then handed to the handler through the toast field and message 3.
					String result = LoadData.getDatas("Fanj_MerCusBusTripType", pis2);
					JSONObject jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					// A failure only dismisses the dialog, and no message 3 is sent, so the stage
					// in M_BustInfo is not advanced.
					e.printStackTrace();
					pdialog.dismiss();
				}
			}
		});
		// With no coordinates yet the thread is kept unstarted, and isDingWeiStart, already set by
		// the click, stays true so the receiver starts it later.
		if(!"".equals(Constant.lat_lon)){
			isDingWeiStart = false;
			thread.start();
		}
	}
	
	public static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){         
        @Override
        public void onReceive(Context context, Intent intent) {
           // The action is compared with a fixed string literal. The flag check keeps a location
           // broadcast from starting a thread when no status tap is waiting.
           if(intent.getAction().equals("已经获得经纬度")&&isDingWeiStart){
        		thread.start();
        		isDingWeiStart = false;
           }
        }
    };

	private void init() {
		// The dialog is built once per activity and reused for every status request.
		pdialog = new ProgressDialog(this){  
			@Override
			public void cancel(){
				super.cancel();  
			}  
		};
		pdialog.setTitle("提示");
		pdialog.setMessage("正在提交数据，请等待...");
		shenqing_layout = (LinearLayout) findViewById(R.id.shenqing_layout);
		chuchahi_state_layout = (RelativeLayout) findViewById(R.id.chuchahi_state_layout);
		airplane_layout = (LinearLayout) findViewById(R.id.airplane_layout);
		hotel_layout = (LinearLayout) findViewById(R.id.hotel_layout);
		train_layout = (LinearLayout) findViewById(R.id.train_layout);
		message_layout = (LinearLayout) findViewById(R.id.message_layout);
		chailv_layout = (LinearLayout) findViewById(R.id.chailv_layout);
		call_layout = (LinearLayout) findViewById(R.id.call_layout);
		client_layout = (LinearLayout) findViewById(R.id.client_layout);
		staff_management_layout = (LinearLayout) findViewById(R.id.staff_management_layout);
		shenpi_layout = (LinearLayout) findViewById(R.id.shenpi_layout);
		
		chuchahi_state = (TextView) findViewById(R.id.chuchahi_state);
		chuchahi_state_image = (TextView) findViewById(R.id.chuchahi_state_image);
		
		//审批权限
		if("0".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())){
			shenpi_layout.setVisibility(View.GONE);
		}
		//商务旅行领导权限
		if("0".equals(SysApplication.getInstance().getLogin_message().getM_Type())){
			shenpi_layout.setVisibility(View.GONE);
		}
		
		//企业员工管理
		if("1".equals(SysApplication.getInstance().getLogin_message().getM_Type())){
			staff_management_layout.setVisibility(View.GONE);
		}
		
		// With no trip record the label keeps the layout's text. Stage 4 shows the same label as
		// stage 2 because a tap in stage 4 also sends "arrive".
		if(M_BustInfo == null){
		}else if("1".equals(M_BustInfo[5])){
			chuchahi_state.setText("出发");
		}else if("2".equals(M_BustInfo[5])){
			chuchahi_state.setText("抵达");
		}else if("3".equals(M_BustInfo[5])){
			chuchahi_state.setText("离开");
		}else if("4".equals(M_BustInfo[5])){
			chuchahi_state.setText("抵达");
		}
		
		
		// thread_state is an instance field, so in a newly created activity it is still null here
		// and the blink loop is started.
		if(thread_state == null || thread_state.isAlive() == false){
			thread_state = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while (thread_state_type) {
							Thread.sleep(500);
							handler.sendEmptyMessage(1);
						}
					} catch (InterruptedException e) {
						e.getStackTrace();
					}
				}
			});
			thread_state.start();
		}
		
		// The handler is created in onCreate on the main thread, so every case below runs on the
		// UI thread even when a worker thread sends the message.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				msg.getData();
				switch (msg.what) {
				case 1:
					// The view switches only between GONE and VISIBLE, one step per 500 ms tick,
					// and a view left INVISIBLE is not changed.
					if(chuchahi_state_image.getVisibility() == View.GONE){
						chuchahi_state_image.setVisibility(View.VISIBLE);
					}else if(chuchahi_state_image.getVisibility() == View.VISIBLE){
						chuchahi_state_image.setVisibility(View.GONE);
					}
					break;
				case 3:
					Toast.makeText(HomeActivity.this, toast, Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					// Stage 4 goes back to 3 and every other stage goes up by one, so 1→2→3→4→3.
					// After the first two stages, the stage then alternates between the leave and
					// arrive requests.
					if("4".equals(M_BustInfo[5])){
						M_BustInfo[5] = "3";
					}else{
						M_BustInfo[5] = (Integer.valueOf(M_BustInfo[5])+1)+"";
					}
					String value = "";
					// Joining adds a pipe after every field, for example ["7","x"] → "7|x|".
					// Because split drops trailing empty strings, reloading gives the same fields.
					for(int i=0; i<M_BustInfo.length; i++){
						value += M_BustInfo[i]+"|";
					}
					SysApplication.getInstance().getLogin_message().setM_BustInfo(value);
				break;
				case 4:
					Intent intent = new Intent("com.jaldavan.activities.UploadLocationService");
					intent.setPackage(getPackageName());
					startService(intent);
				break;
				case 5:
					Toast.makeText(HomeActivity.this, toast, Toast.LENGTH_LONG).show();
					// The location service is stopped only when the stage was 4, and the stage is
					// then set to 5. Because 5 matches none of the click branches, later taps send
					// no request.
					if("4".equals(M_BustInfo[5])){
						Intent serviceIntent = new Intent("com.jaldavan.activities.UploadLocationService");
						serviceIntent.setPackage(getPackageName());
						stopService(serviceIntent);
					}
					pdialog.dismiss();
					M_BustInfo[5] = "5";
					String value1 = "";
					for(int i=0; i<M_BustInfo.length; i++){
						value1 += M_BustInfo[i]+"|";
					}
					SysApplication.getInstance().getLogin_message().setM_BustInfo(value1);
				break;
				}
			}
		};
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shenpi_layout:
			Intent intent_shenpi_layout = new Intent(HomeActivity.this,ChailvManagementActivity.class);
			startActivity(intent_shenpi_layout);
			break;
			
		case R.id.chailv_layout:
			Intent intent_chailv_layout = new Intent(HomeActivity.this,ChailvChuchaiListActivity.class);
			startActivity(intent_chailv_layout);
			break;
			
		case R.id.staff_management_layout:
			Intent intent_staff_management_layout = new Intent(HomeActivity.this,CenterStaffManagementActivity.class);
			startActivity(intent_staff_management_layout);
			break;
			
		case R.id.hotel_layout://酒店预订
			Intent intent_hotel_layout = new Intent(HomeActivity.this,HouseQueryActivity.class);
			startActivity(intent_hotel_layout);
			break;
		case R.id.airplane_layout://飞机查询
			Intent intent_airplane_layout = new Intent(HomeActivity.this,TicketQueryActivity.class);
			startActivity(intent_airplane_layout);
			break;
		case R.id.message_layout:
			Intent intent_message_layout = new Intent(HomeActivity.this,PushMsgsActivity.class);
			startActivity(intent_message_layout);
			break;
		case R.id.call_layout:
			Intent intent_call_layout = new Intent(HomeActivity.this,CallManagementActivity.class);
			startActivity(intent_call_layout);
			break;
		case R.id.client_layout:
			Intent intent_client_layout = new Intent(HomeActivity.this,ClientManagementActivity.class);
			startActivity(intent_client_layout);
			break;
		// Navigation waits for onAnimationEnd so the press animation finishes before the new
		// screen opens. The two Constant flags are reset to "0" before the apply screen starts.
		case R.id.shenqing_layout:
			Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.home_btn);
			shenqing_layout.startAnimation(anim1);
			anim1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					Intent intent = new Intent(HomeActivity.this,ChailvManagementApplyActivity.class);
					Constant.chaichai_apply_type_parameter = "0";
					Constant.chaichai_apply_type = "0";
					startActivity(intent);
				}
			});
			break;
		case R.id.chuchahi_state_layout:
			Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.home_btn);
			chuchahi_state_layout.startAnimation(anim2);
			anim2.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					try {
						// The flag is set before json1 so the receiver can start the request if
						// coordinates arrive later. A stage outside 1–4 clears it without sending
						// anything.
						isDingWeiStart = true;
						if(isDingWeiStart){
							Intent intent = new Intent("com.jaldavan.activities.UploadLocationService");
							intent.setPackage(getPackageName());
							startService(intent);
							if("1".equals(M_BustInfo[5])){
								json1(M_BustInfo[0], "start");
							}else if("2".equals(M_BustInfo[5])){
								json1(M_BustInfo[0], "arrive");
							}else if("3".equals(M_BustInfo[5])){
								json1(M_BustInfo[0], "leave");
							}else if("4".equals(M_BustInfo[5])){
								json1(M_BustInfo[0], "arrive");
							}else{
								isDingWeiStart = false;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						isDingWeiStart = false;
					}
				};
			});
			break;
		}
	}
}
