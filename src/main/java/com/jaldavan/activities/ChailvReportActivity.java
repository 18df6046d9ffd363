/*
 * Reports on a business trip, shown from the intent extras when "list_type" is "1" or else from
 * the login's pipe-separated M_BustInfo. The typed text, coordinates and address are sent to
 * "Fanj_MerCusBusTripType". json builds the upload thread and starts it at once when
 * Constant.lat_lon is set. Otherwise the static receiver starts it when the location broadcast
 * arrives, coordinated through the static thread and isDingWeiStart. The handler reacts to message
 * 3 when "R" is "1", to 1 for any other reply and to 2 for an exception.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.VoiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ChailvReportActivity extends Activity implements View.OnClickListener{
	/**
	 * An empty string gives null, yet init and onClick index it whenever list_type is not "1".
	 * Fields used are 0 trip id, 1 and 2 places, 3 and 4 start and end, 5 status, and 6 reason.
	 */
	private String[] M_BustInfo = "".equals(SysApplication.getInstance().getLogin_message().getM_BustInfo()) ?
			null : SysApplication.getInstance().getLogin_message().getM_BustInfo().split("\\|");
	private ImageView back;
	private TextView addr,reason,time,voice_end;
	private EditText content;
	private Button yes;
	private Handler handler;
	private ProgressDialog pdialog;
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	/**
	 * list_type stays "" unless the extra is "1"; "" marks the M_BustInfo trip and enables the
	 * status rewrite after success.
	 */
	private String toast="",toastR="",Bust_ID="",list_type = "";
	private LinearLayout voice_end_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chailv_report);
		init();
		add_listener();
	}
	//初始化变量
	private void init(){
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在提交数据，请等待...");
		back = (ImageView) findViewById(R.id.back);
		addr = (TextView) findViewById(R.id.addr);
		reason = (TextView) findViewById(R.id.reason);
		time = (TextView) findViewById(R.id.time);
		content = (EditText) findViewById(R.id.content);
		yes = (Button) findViewById(R.id.yes);
		voice_end_layout = (LinearLayout) findViewById(R.id.voice_end_layout);
		voice_end = (TextView) findViewById(R.id.voice_end);
		Intent intent = getIntent();
		if("1".equals(intent.getStringExtra("list_type"))){
			Bust_ID = intent.getStringExtra("Bust_ID");
			list_type = intent.getStringExtra("list_type");
			addr.setText(intent.getStringExtra("addr"));
			reason.setText(intent.getStringExtra("reason"));
			time.setText(intent.getStringExtra("time"));
		}else{
			addr.setText(M_BustInfo[1]+"-"+M_BustInfo[2]);
			// Six fields mean there is no reason. For "id|A|B|S x|E y|2", addr becomes "A-B",
			// reason "", and time joins "S" and "E" around the separator.
			reason.setText(M_BustInfo.length == 6 ? "" : M_BustInfo[6]);
			time.setText(M_BustInfo[3].split(" ")[0]+"至"+M_BustInfo[4].split(" ")[0]);
		}
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					Toast.makeText(ChailvReportActivity.this, toast, Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					break;
				case 2:
					Toast.makeText(ChailvReportActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
					pdialog.dismiss();
					break;
				case 3:
					Toast.makeText(ChailvReportActivity.this, toast, Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					if("".equals(list_type)){
						String tostr = "";
						// Each field is followed by "|", trailing one included; split("\\|") drops
						// trailing empty strings, so re-splitting gives the same fields.
						M_BustInfo[5] = "2";//提交成功后将状态改为2
						for(int i=0; i<M_BustInfo.length; i++){
							tostr = tostr + M_BustInfo[i] + "|";
						}
						SysApplication.getInstance().getLogin_message().setM_BustInfo(tostr);
					}
					finish();
					break;
				}
			}
		};
	}
	//监听
	private void add_listener(){
		yes.setOnClickListener(this);
		back.setOnClickListener(this);
		voice_end_layout.setOnClickListener(this);
	}
	//初始化请求参数
	private void init_pis(String Bust_ID,String typeState){
		pis = null;
		// A new list per submission keeps repeated taps from piling up duplicate properties.
		pis = new ArrayList<PropertyInfo>();
		try {
			pi("_aid", SysApplication.getInstance().getLogin_message().getM_Aid());
			pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
			pi("_bustid", Bust_ID);
			pi("_type", "content");
			pi("_query", query(Bust_ID, typeState));
			System.out.println("_aid="+SysApplication.getInstance().getLogin_message().getM_Aid());
			System.out.println("_mid="+SysApplication.getInstance().getLogin_message().getM_ID());
			System.out.println("_bustid="+Bust_ID);
			System.out.println("_type="+content.getText().toString().replace("\\|", "").replace("\\#", ""));
			System.out.println("_query="+query(Bust_ID, typeState));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//pi赋值
	private void pi(String name,Object value){
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}
	//拼接
	private String query(String Bust_ID,String typeState){
				// Removes "|", "#" and "'" from the text so it cannot break the single-quoted
				// body. lat_lon must contain a comma: "30.5,114.3" gives latitude '30.5' and
				// longitude '114.3', and without a comma the index 1 access throws.
				return 
				"{'Bust_ALInfo':'"+content.getText().toString().replace("|", "").replace("#", "").replace("'", "")+"'" +
				",'Bust_Latitude':'" + Constant.lat_lon.split(",")[0] + "','Bust_Longitude':'" + 
				Constant.lat_lon.split(",")[1] + "','Bust_Addr':'" + LoadData.escapeQuoted(Constant.convert_address) + "'}";
	}
	//连网
	private void json(final String Bust_ID,final String typeState) throws Exception{
		pdialog.show();
		// Kept static so the receiver can start it later; a Thread can be started only once.
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					init_pis(Bust_ID, typeState);
					for (PropertyInfo pi : pis) {
						System.out.println(pi.name+"--->"+pi.getValue());
					}
					String result = LoadData.getDatas("Fanj_MerCusBusTripType",pis);
					JSONObject jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();
					toastR = jsonObject.getString("R").toString();
					System.out.println("result="+result);
					if("1".equals(toastR))handler.sendEmptyMessage(3);
					else handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		});
		// Clearing the flag before starting keeps a later broadcast from starting the same thread
		// again, which would throw IllegalThreadStateException.
		if(!"".equals(Constant.lat_lon)){//lat_lon为空时等待定位广播再启动
			isDingWeiStart = false;
			thread.start();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clearing both stops a pending upload from being started by the receiver after this
		// screen is gone.
		isDingWeiStart = false;
		thread = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button, setting Constant.chaichai_list_type to 7 only when opened with
		// list_type "1".
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() != KeyEvent.ACTION_UP){
			if("1".equals(getIntent().getStringExtra("list_type"))){
				Constant.chaichai_list_type = 7;
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if("1".equals(getIntent().getStringExtra("list_type"))){
				Constant.chaichai_list_type = 7;
			}
			finish();
			break;
		case R.id.yes:
			// The flag marks a submission as waiting for a location; branches that send nothing
			// reset it.
			isDingWeiStart = true;
			if (isDingWeiStart) {
				Intent intent = new Intent(
						"com.jaldavan.activities.UploadLocationService");
				intent.setPackage(getPackageName());
				startService(intent);
				if("".equals(list_type)){
					// The M_BustInfo trip is sent only while its status field is "2"; otherwise
					// nothing is submitted.
					if("2".equals(M_BustInfo[5])){
						try {
							json(M_BustInfo[0],"report");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						isDingWeiStart = false;
					}
				}else{
					try {
						json(Bust_ID,"report");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.voice_end_layout:
			// Voice input is written into content, which query later reads.
			new VoiceUtil(ChailvReportActivity.this, content, voice_end, true, true).click_event();
			break;
		}
	}
	
	static Thread thread;
	private static boolean isDingWeiStart = false;
	//获得经纬度后启动等待中的提交线程
	public static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("已经获得经纬度")) {
				// Only a submission still waiting from onClick is started, and the flag is then
				// cleared so a repeated broadcast does nothing.
				if (isDingWeiStart) {
					thread.start();
					isDingWeiStart = false;
				}
			}
		}
	};
}
