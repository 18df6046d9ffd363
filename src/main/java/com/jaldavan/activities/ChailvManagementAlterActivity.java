package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.ChailvChuchaiListDetailAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonParser;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.utils.Utility;
import com.iflytek.cloud.speech.DataDownloader;
import com.iflytek.cloud.speech.DataUploader;
import com.iflytek.cloud.speech.RecognizerListener;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ChailvManagementAlterActivity extends Activity implements View.OnClickListener {
	private TextView traffic_tool,details_addr;
	private ScrollView scrollView;
	private ProgressDialog pdialog;
	private LinearLayout bottom_layout;
	private ImageView back;
	private Button yes;
	
	private TextView name, select_agree, shenqing_time, depart, arrive, depart_time, arrive_time, reason , go_depart_airplane_number, go_time,
			go_depart_time, go_depart_airport, go_arrive_time, go_arrive_airport, go_cabin_type, go_pay_price, go_discount, go_reason ,
			back_depart_airplane_number, back_time, back_depart_time, back_depart_airport, back_arrive_time, back_arrive_airport, back_cabin_type, back_pay_price, back_discount, back_reason;
	private CheckBox agree, agree_add_commit, refuse;
	private EditText remark_agree_edit, remark_refuse_edit;
	private LinearLayout select_agree_layout, agree_add_commit_layout, remark_refuse_layout,operate_layout, chailv_apply_flight_layout_go, chailv_apply_flight_layout_back;

	private String toast = "", Bust_Aid = "", mid = "", Bust_ID = "", appname = "", ID = "", Bust_Go_FlightInfo = "", Bust_Back_FlightInfo = "";
	private PropertyInfo pi;
	private List<PropertyInfo> pis;
	
	private ListView listview; // 出差列表
	private ChailvChuchaiListDetailAdapter adapter;
	private static final String TAG = "IatDemoActivity";

	private Handler handler;
	private RecognizerDialog iatDialog;
	private SpeechRecognizer iatRecognizer;
	private SharedPreferences mSharedPreferences;
	private DataUploader dataUploader;
	private DataDownloader dataDownloader;
	private String mDownloadResult = "";

	private Map<String, Object> map = new HashMap<String, Object>();
	private List<PropertyInfo> pis2 = new ArrayList<PropertyInfo>();
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private LinearLayout voice_recognition_layout,voice_recognition_refuse_layout;
	private TextView voice_recognition,voice_recognition_refuse;
	private int flag = 0 ;// 判断是「同意」还是「拒绝」
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chailv_management_alter);

		init();
		add_listener();
	}

	private void init() {
		traffic_tool = (TextView) findViewById(R.id.traffic_tool);
		details_addr = (TextView) findViewById(R.id.details_addr);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在提交审批结果，请等待...");
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		back = (ImageView) findViewById(R.id.back);
		yes = (Button) findViewById(R.id.yes);
		name = (TextView) findViewById(R.id.name);
		select_agree = (TextView) findViewById(R.id.select_agree);
		shenqing_time = (TextView) findViewById(R.id.shenqing_time);
		depart = (TextView) findViewById(R.id.depart);
		arrive = (TextView) findViewById(R.id.arrive);
		depart_time = (TextView) findViewById(R.id.depart_time);
		arrive_time = (TextView) findViewById(R.id.arrive_time);
		reason = (TextView) findViewById(R.id.reason);
		
		agree = (CheckBox) findViewById(R.id.agree);
		agree_add_commit = (CheckBox) findViewById(R.id.agree_add_commit);
		refuse = (CheckBox) findViewById(R.id.refuse);

		remark_agree_edit = (EditText) findViewById(R.id.remark_agree_edit);
		remark_refuse_edit = (EditText) findViewById(R.id.remark_refuse_edit);

		select_agree_layout = (LinearLayout) findViewById(R.id.select_agree_layout);
		agree_add_commit_layout = (LinearLayout) findViewById(R.id.agree_add_commit_layout);
		remark_refuse_layout = (LinearLayout) findViewById(R.id.remark_refuse_layout);
		
		operate_layout = (LinearLayout) findViewById(R.id.operate_layout);
		
		// 机票信息
		chailv_apply_flight_layout_go = (LinearLayout) findViewById(R.id.chailv_apply_flight_layout_go); // 机票布局隐藏还是显示
		chailv_apply_flight_layout_back = (LinearLayout) findViewById(R.id.chailv_apply_flight_layout_back); // 机票布局隐藏还是显示

		go_depart_airplane_number = (TextView) findViewById(R.id.go_depart_airplane_number);
		go_time = (TextView) findViewById(R.id.go_time);
		go_depart_time = (TextView) findViewById(R.id.go_depart_time);
		go_depart_airport = (TextView) findViewById(R.id.go_depart_airport);
		go_arrive_time = (TextView) findViewById(R.id.go_arrive_time);
		go_arrive_airport = (TextView) findViewById(R.id.go_arrive_airport);
		go_cabin_type = (TextView) findViewById(R.id.go_cabin_type);
		go_pay_price = (TextView) findViewById(R.id.go_pay_price);
		go_discount = (TextView) findViewById(R.id.go_discount);
		go_reason = (TextView) findViewById(R.id.go_reason);
		
		back_reason = (TextView) findViewById(R.id.back_reason);
		
		back_depart_airplane_number = (TextView) findViewById(R.id.back_depart_airplane_number);
		back_time = (TextView) findViewById(R.id.back_time);
		back_depart_time = (TextView) findViewById(R.id.back_depart_time);
		back_depart_airport = (TextView) findViewById(R.id.back_depart_airport);
		back_arrive_time = (TextView) findViewById(R.id.back_arrive_time);
		back_arrive_airport = (TextView) findViewById(R.id.back_arrive_airport);
		back_cabin_type = (TextView) findViewById(R.id.back_cabin_type);
		back_pay_price = (TextView) findViewById(R.id.back_pay_price);
		back_discount = (TextView) findViewById(R.id.back_discount);

		// 出差列表
		listview = (ListView) findViewById(R.id.listview);

		// Runs on the main thread. Worker threads set toast or listMap first and then post a code.
		// 1 and 5 show a message and close the progress dialog. 2 shows the message and finishes
		// the screen. 3 repeats the submit check. 4 does nothing in the switch, and like 3 it
		// breaks out to the approver loop below. Every other code returns before reaching that
		// loop.
		handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					Toast.makeText(ChailvManagementAlterActivity.this, toast, Toast.LENGTH_LONG).show();
					dismiss();
					return;
				case 2:
					Toast.makeText(ChailvManagementAlterActivity.this, toast, Toast.LENGTH_LONG).show();
					finish();
					dismiss();
					return;
				case 3:
					if (agree_add_commit.isChecked() || refuse.isChecked() || agree.isChecked()) {
						if (agree_add_commit.isChecked()) {
							if (!"".equals(ID) && !"".equals(appname)) {
								try {
									pdialog.show();
									json();
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								Toast.makeText(ChailvManagementAlterActivity.this, "请选择审批人", Toast.LENGTH_LONG).show();
							}
						} else {
							try {
								pdialog.show();
								json();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						Toast.makeText(ChailvManagementAlterActivity.this, "请选择审批项", Toast.LENGTH_LONG).show();
					}
					break;
				case 4:
					break;
				case 5:
					Toast.makeText(ChailvManagementAlterActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
					dismiss();
					return;
				default:
					return;
				}
				// 选出与当前用户同部门的审批人
				for (int i = 0; i < listMap.size(); i++) {
					// Matches by department name. If several entries match, the last one wins,
					// because each match overwrites appname, ID and the Constant copies. If none
					// match, the approver stays unset and forwarding is refused until one is
					// picked by hand.
					if (listMap.get(i).get("Department").toString()
							.equals(SysApplication.getInstance().getLogin_message().getM_Department())) {
						appname = listMap.get(i).get("Name").toString();
						select_agree.setText(listMap.get(i).get("Name").toString());
						ID = listMap.get(i).get("ID").toString();

						Constant.shenpi_man = listMap.get(i).get("Name").toString();
						Constant.shenpi_man_ID = listMap.get(i).get("ID").toString();
					}

				}
				dismiss();
			}
		};
		
		// The handler has to exist before jsonStart, because its thread posts codes 1 and 4 to it.
		// A non-empty Constant.shenpi_man means an approver was already chosen in this process, so
		// the list request is skipped and that choice is reused.
		try {
			if ("".equals(Constant.shenpi_man)) {
				jsonStart();
			} else {
				appname = Constant.shenpi_man;
				select_agree.setText(Constant.shenpi_man);
				ID = Constant.shenpi_man_ID;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Every key read below is expected in this map. A missing key makes toString() throw, and
		// nothing in init catches it outside the flight block.
		map = Constant.chuchai_list_details;
		Bust_Aid = map.get("Bust_Aid").toString();
		mid = SysApplication.getInstance().getLogin_message().getM_ID();
		Log.i("mid审批条件mid审批条件", mid);
		Log.i("Bust_Audit", map.get("Bust_Audit").toString());
		Log.i("map.............", map.toString());
		Bust_ID = map.get("Bust_ID").toString();
		// "||/" is removed before the text is parsed as JSON. An empty string or "{}" means there
		// is no flight for that leg, so its layout stays hidden and parsing is skipped.
		Bust_Go_FlightInfo = map.get("Bust_Go_FlightInfo").toString().replace("||/", "");
		Bust_Back_FlightInfo = map.get("Bust_Back_FlightInfo").toString().replace("||/", "");


		if ("{}".equals(Bust_Go_FlightInfo.trim()) || "".equals(Bust_Go_FlightInfo.trim())) {
			chailv_apply_flight_layout_go.setVisibility(View.GONE);
		} else {
			chailv_apply_flight_layout_go.setVisibility(View.VISIBLE);
		}
		
		if ("{}".equals(Bust_Back_FlightInfo.trim()) || "".equals(Bust_Back_FlightInfo.trim())) {
			chailv_apply_flight_layout_back.setVisibility(View.GONE);
		} else {
			chailv_apply_flight_layout_back.setVisibility(View.VISIBLE);
		}

		try {

			if (!"{}".equals(Bust_Go_FlightInfo.trim()) && !"".equals(Bust_Go_FlightInfo.trim())) {
				Map<String, Object> mapGo = new HashMap<String, Object>();
				mapGo = JsonUtil.jsonMap(Bust_Go_FlightInfo);
				// flightInfo is pipe-separated. Index 0+1 is the flight number, 2 the date, 3/4
				// the depart/arrive times, 5/6 the airports, 8 the price and 9 the discount. Index
				// 7 is not shown. Fewer than 10 fields throws, and the catch below leaves the rest
				// of the flight views blank.
				String flightInfo[] = mapGo.get("flightInfo").toString().split("\\|");
				
				String flight[] = mapGo.get("flight").toString().split("\\|");
				System.out.println("go ------- > " + flight[flight.length -1]);
				System.out.println("len ------- > " + flight.length);
				// Only a flight record with more than 17 fields carries a trailing reason for not
				// taking the cheapest fare. A blank last field keeps the reason line hidden.
				if (flight.length > 17) {
					if( !"".equals(flight[flight.length -1].toString().trim()) ){
						go_reason.setVisibility(View.VISIBLE);
						go_reason.setText("因"+flight[flight.length -1]+"原因，选择此非最低价航班");						
					}
				}
				go_depart_airplane_number.setText(flightInfo[0] + flightInfo[1]);
				go_time.setText(flightInfo[2]);
				go_depart_time.setText(flightInfo[3]);
				go_arrive_time.setText(flightInfo[4]);
				go_depart_airport.setText(flightInfo[5]);
				go_arrive_airport.setText(flightInfo[6]);
				go_pay_price.setText(flightInfo[8]);
				go_discount.setText(flightInfo[9]);
				go_cabin_type.setText("");
			} 
			

			if (!"{}".equals(Bust_Back_FlightInfo.trim()) && !"".equals(Bust_Back_FlightInfo.trim())) {
				Map<String, Object> mapBack = new HashMap<String, Object>();
				mapBack = JsonUtil.jsonMap(Bust_Back_FlightInfo);
				String flight[] = mapBack.get("flight").toString().split("\\|");
				System.out.println("back ------- > " + flight[flight.length -1]);
				if (  flight.length > 17  ) {
					if( !"".equals(flight[flight.length -1].toString().trim()) ){
						back_reason.setVisibility(View.VISIBLE);						
						back_reason.setText("因"+flight[flight.length -1]+"原因，选择此非最低价航班");						
					}
				}
				
				String flightInfo_back[] = mapBack.get("flightInfo").toString().split("\\|");
				back_depart_airplane_number.setText(flightInfo_back[0] + flightInfo_back[1]);
				back_time.setText(flightInfo_back[2]);
				back_depart_time.setText(flightInfo_back[3]);
				back_arrive_time.setText(flightInfo_back[4]);
				back_depart_airport.setText(flightInfo_back[5]);
				back_arrive_airport.setText(flightInfo_back[6]);
				back_pay_price.setText(flightInfo_back[8]);
				back_discount.setText(flightInfo_back[9]);
				back_cabin_type.setText("");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Trip-type codes 0 to 7 map to a transport name. Any other value leaves traffic_tool with
		// its layout text.
		if ("0".equals(map.get("Bust_TripType").toString())) traffic_tool.setText("飞机");
		else if ("1".equals(map.get("Bust_TripType").toString())) traffic_tool.setText("火车");
		else if ("2".equals(map.get("Bust_TripType").toString())) traffic_tool.setText("汽车");
		else if ("3".equals(map.get("Bust_TripType").toString())) traffic_tool.setText("其他");
		else if ("4".equals(map.get("Bust_TripType").toString())) traffic_tool.setText("轮船");
		else if ("5".equals(map.get("Bust_TripType").toString())) traffic_tool.setText("出租车");
		else if ("6".equals(map.get("Bust_TripType").toString())) traffic_tool.setText("公交车");
		else if ("7".equals(map.get("Bust_TripType").toString())) traffic_tool.setText("自助交通工具");
		details_addr.setText(map.get("Bust_EndAddress").toString());
		shenqing_time.setText(map.get("Bust_Addtimes").toString());
		depart.setText(map.get("Bust_StartAddr").toString());
		arrive.setText(map.get("Bust_EndAddr").toString());
		// Drops the last three characters, so "08:30:45" becomes "08:30". An empty value is shown
		// as empty rather than cut.
		depart_time.setText("".equals(map.get("Bust_Stimes").toString()) ? "" : map.get("Bust_Stimes").toString().substring(0, map.get("Bust_Stimes").toString().length() - 3));
		arrive_time.setText("".equals(map.get("Bust_Etimes").toString()) ? "" : map.get("Bust_Etimes").toString().substring(0, map.get("Bust_Etimes").toString().length() - 3));
		reason.setText(map.get("Bust_Content").toString());

		/* 若没有审批权限，隐藏审批操作栏 */
		if ("1".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())) {
			// Only "1" and "0" change visibility. Any other value leaves the approval controls as
			// the layout defines them.
			operate_layout.setVisibility(View.VISIBLE);
		} else if ("0".equals(SysApplication.getInstance().getLogin_message().getM_AppRoval())) {
			operate_layout.setVisibility(View.GONE);
			yes.setVisibility(View.GONE);
		}
		
		/*查看已经审批完成的出差申请*/
		if ("1".equals(map.get("Bust_Audit").toString())) {
				// An application with Bust_Audit "1" is already decided, so all approval and
				// submit controls are hidden and only the history list is built.
				operate_layout.setVisibility(View.GONE);
				bottom_layout.setVisibility(View.GONE);
		}
		
		name.setText(map.get("Bust_Mname").toString());
		
		/*出差查询*/
		if("1".equals(map.get("Bust_Audit").toString())){
			// Each entry is "time  text" with exactly two spaces, because isLater() splits on
			// that separator to read the time.
			List<String> data = new ArrayList<String>();
			
			if(!"".equals(map.get("Bust_SetOutTimes").toString()) && !"".equals(map.get("Bust_SetOutInfo").toString())){
				// Field 2 of the pipe-separated info is shown, and any '#' is stripped from the
				// whole line.
				data.add((map.get("Bust_SetOutTimes").toString()+"  出发登记"+"("+map.get("Bust_SetOutInfo").toString().split("\\|")[2]+")").replaceAll("#", ""));
			}
			
			if(!"".equals(map.get("Bust_ALInfo").toString())){
				// Bust_ALInfo holds '#'-separated reports, each "time|content". A report without a
				// '|' throws here.
				String[] strdataArrived = map.get("Bust_ALInfo").toString().split("\\#");
				for(int i=0;i<strdataArrived.length;i++){
					data.add(strdataArrived[i].split("\\|", -1)[0]+"  汇报内容："+strdataArrived[i].split("\\|", -1)[1]);
				}
			}
			
			if(!"".equals(map.get("Bust_BackTimes").toString()) && !"".equals(map.get("Bust_BackInfo").toString())){
				data.add((map.get("Bust_BackTimes").toString()+"  出差归来"+"("+map.get("Bust_BackInfo").toString().split("\\|")[2]+")").replaceAll("#", ""));
			}
			
			// Swap sort into ascending time order. isLater() returns true only when the
			// earlier entry is later, so entries whose time cannot be parsed keep their relative
			// place.
			for(int i=0;i<data.size();i++){
				for(int j=i+1;j<data.size();j++){
					if(isLater(data.get(i), data.get(j))){
						String temp = data.get(i);
						data.set(i, data.get(j));
						data.set(j, temp);
					}
				}
			}
			
			adapter = new ChailvChuchaiListDetailAdapter(this, data, R.layout.chailv_chuchai_detail_item);
			listview.setAdapter(adapter);
			Utility.setListViewHeightBasedOnChildren(listview);
		}
		
		// The list is hidden only when all six of these fields are empty, whichever audit state
		// applies.
		if("".equals(map.get("Bust_SetOutTimes").toString()) && "".equals(map.get("Bust_SetOutInfo").toString()) 
			&& "".equals(map.get("Bust_ALInfo").toString()) && "".equals(map.get("Bust_LeaveInfo").toString())
			&& "".equals(map.get("Bust_BackTimes").toString()) && "".equals(map.get("Bust_BackInfo").toString())){
			listview.setVisibility(View.GONE);
		}
		
		/*语音功能的初始化*/
		voice_recognition_layout = (LinearLayout) findViewById(R.id.voice_recognition_layout);
		voice_recognition = (TextView) findViewById(R.id.voice_recognition);
		
		voice_recognition_refuse_layout = (LinearLayout) findViewById(R.id.voice_recognition_refuse_layout);
		voice_recognition_refuse = (TextView) findViewById(R.id.voice_recognition_refuse);
		
		mToast = Toast.makeText(this,"",Toast.LENGTH_LONG);
		
		dataUploader = new DataUploader(this);
		dataDownloader = new DataDownloader(this);
		
		mSharedPreferences = getSharedPreferences(getPackageName(),MODE_PRIVATE);
		
		// 初始化识别对象
		iatRecognizer = SpeechRecognizer.createRecognizer(this);
		iatDialog = new RecognizerDialog(this);
	}

	/*比较年月大小*/
	private boolean isLater(String i, String j) {
		// Returns true when i's time is strictly later than j's. Equal times and parse failures
		// both return false.
		boolean flag = false;
		String stri = i.split("  ")[0];
		String strj = j.split("  ")[0];

		// 12小时制的话用hh，24小时制的话用HH
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// The pattern is "yyyy/MM/dd HH:mm:ss", and only the text before the first two spaces is
		// parsed.
		try {
			Date dt1 = df.parse(stri);
			Date dt2 = df.parse(strj);
			if (dt1.getTime() > dt2.getTime()) {
				flag = true;
			} else if (dt1.getTime() < dt2.getTime()) {
				flag = false;
			} else {
				flag = false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Loads the approver list for the company _aid and posts 1 on a server error (R "0") or 4 on
	 * success.
	 */
	private void jsonStart() throws Exception {
		pdialog.show();
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("_aid");
		pi2.setValue(SysApplication.getInstance().getLogin_message().getM_Aid());
		// pis2 is a field, so each call adds another _aid entry to the same list.
		pis2.add(pi2);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_Apper_List", pis2);
					JSONObject jsonObject = new JSONObject(result);
					if ("0".equals(jsonObject.getString("R").toString())) {
						toast = jsonObject.getString("E").toString();
						handler.sendEmptyMessage(1);
					} else {
						
						listMap = JsonUtil.jsonListMap(jsonObject.getString("E").toString());
						Log.i("result选择审批人", result);
						handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	/**
	 * Returns the second and third '/'-separated parts, so "a/b/c/d" gives "b/c". Fewer than three
	 * parts throws.
	 */
	private String split(String s) throws Exception {
		return s.split("\\/")[1] + "/" + s.split("\\/")[2];
	}

	/**
	 * Submits the decision and posts 1 when R is "0", which leaves the screen open. Any other R
	 * posts 2, which closes it, and an exception posts 5. toast is set before either post, so the
	 * handler shows the server's E text.
	 */
	private void json() throws Exception {
		init_pis();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_MyAduit_Chuli", pis);
					JSONObject jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();
					System.out.println("toast=" + toast);
					System.out.println("result=" + result);
					if ("0".equals(jsonObject.getString("R").toString())) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	/**
	 * Guarded because several handler paths call this when the dialog may never have been shown.
	 */
	private void dismiss() {
		if (pdialog.isShowing())
			pdialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the approver picker started in onClick. Storing the choice in
		// Constant makes the next open of this screen reuse it instead of fetching the list.
		if (requestCode == 1 && data != null) {
			appname = data.getStringExtra("name");
			ID = data.getStringExtra("ID");

			select_agree.setText(appname);

			Constant.shenpi_man = data.getStringExtra("name");
			Constant.shenpi_man_ID = data.getStringExtra("ID");

		}
	}

	private void init_pis() {
		// Rebuilt on every submit so repeated taps do not pile up duplicate parameters.
		pis = null;
		pis = new ArrayList<PropertyInfo>();

		pi("_aid", Bust_Aid);
		pi("_mid", mid);
		pi("_chuli", "bust");
		pi("_query", query());
		Log.i("query审批条件", query());
		Log.i("mid审批条件", mid);
		Log.i("map审批条件", map.toString());
	}

	private String query() {
		// 备注为用户输入，转义后再拼入单引号字符串
		String remark = remark_select().replace("\\", "\\\\").replace("'", "\\'");
		// Builds a single-quoted JSON-like string by concatenation. Backslashes are escaped before
		// quotes, because the reverse order would double the backslash added for each quote.
		// it's\x becomes it\'s\\x. The other values are inserted unescaped.
		return "{'Bust_ID':'" + Bust_ID + "','Bust_AuditID':'" + mid + "','Bust_AuditName':'"
				+ SysApplication.getInstance().getLogin_message().getM_RealName() + "','Bust_Audit':'" + checkbox_select() + "','Bust_AuditCon':'"
				+ remark + "','Bust_AppAuditID':'" + ID() + "','Bust_AppAuditName':'" + appname() + "'}";
	}

	/**
	 * The chosen approver is sent only when forwarding to another approver. Plain agree or refuse
	 * sends empty strings.
	 */
	private String ID() {
		return agree_add_commit.isChecked() ? ID : "";
	}

	private String appname() {
		return agree_add_commit.isChecked() ? appname : "";
	}

	/**
	 * 1 = agree, 2 = refuse, 3 = agree and forward. Empty is never submitted, because onClick and
	 * handler code 3 require one box to be checked.
	 */
	private String checkbox_select() {
		return agree.isChecked() ? "1" : refuse.isChecked() ? "2" : agree_add_commit.isChecked() ? "3" : "";
	}

	/**
	 * Agree and refuse share the remark box in remark_refuse_layout. Only forwarding reads
	 * remark_agree_edit.
	 */
	private String remark_select() {
		return agree.isChecked() ? remark_refuse_edit.getText().toString() : refuse.isChecked() ? remark_refuse_edit
				.getText().toString() : agree_add_commit.isChecked() ? remark_agree_edit.getText().toString() : "";
	}

	/**
	 * Reuses the pi field but adds a new PropertyInfo each time, so earlier entries in pis are
	 * untouched.
	 */
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	private void add_listener() {
		back.setOnClickListener(this);
		yes.setOnClickListener(this);

		refuse.setOnClickListener(this);
		agree.setOnClickListener(this);
		agree_add_commit.setOnClickListener(this);

		select_agree_layout.setOnClickListener(this);
		voice_recognition_layout.setOnClickListener(this);
		voice_recognition_refuse_layout.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Acts on key down, not key up. chaichai_list_type is set to 7 before finishing, the same
		// as the back button does.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			Constant.chaichai_list_type = 7;
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Constant.chaichai_list_type = 7;
			finish();
			break;
		case R.id.yes:// 提交
			// Same rule as handler code 3. One option must be checked, and forwarding also needs
			// both an approver ID and a name.
			if (agree_add_commit.isChecked() || refuse.isChecked() || agree.isChecked()) {
				if (agree_add_commit.isChecked()) {
					if (!"".equals(ID) && !"".equals(appname)) {
						try {
							pdialog.show();
							json();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(this, "请选择审批人", Toast.LENGTH_LONG).show();
					}
				} else {
					try {
						pdialog.show();
						json();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				Toast.makeText(this, "请选择审批项", Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.agree:
			UtilCollection.scroll_to_bottom(scrollView, handler);
			// A CheckBox has already toggled itself before onClick runs, so isChecked() here is
			// the new state. Clearing the other two keeps the three options mutually exclusive.
			agree_add_commit.setChecked(false);
			refuse.setChecked(false);
			agree_add_commit_layout.setVisibility(View.GONE);
			// Unchecking agree hides the remark box again.
			if (refuse.isChecked() || agree.isChecked()) {
				remark_refuse_layout.setVisibility(View.VISIBLE);
			} else {
				remark_refuse_layout.setVisibility(View.GONE);
			}

			break;

		case R.id.agree_add_commit:
			UtilCollection.scroll_to_bottom(scrollView, handler);
			agree.setChecked(false);
			refuse.setChecked(false);
			agree_add_commit_layout.setVisibility(View.VISIBLE);
			remark_refuse_layout.setVisibility(View.GONE);
			// The forward panel is shown first and hidden again if this tap unchecked the box.
			if (!agree_add_commit.isChecked()) {
				agree_add_commit_layout.setVisibility(View.GONE);
			}
			break;

		case R.id.refuse:
			UtilCollection.scroll_to_bottom(scrollView, handler);
			agree.setChecked(false);
			agree_add_commit.setChecked(false);
			agree_add_commit_layout.setVisibility(View.GONE);
			if (refuse.isChecked() || agree.isChecked()) {
				remark_refuse_layout.setVisibility(View.VISIBLE);
			} else {
				remark_refuse_layout.setVisibility(View.GONE);
			}
			break;
		case R.id.select_agree_layout:
			Intent list_intent = new Intent(this, ChailvManagementAlterAddActivity.class);
			list_intent.putExtra("Tra_Aid", Bust_Aid);
			list_intent.putExtra("type", "1");
			// The result comes back in onActivityResult with request code 1.
			startActivityForResult(list_intent, 1);
			break;
		case R.id.voice_recognition_layout:
			// flag decides which remark box the recognition listeners append to. 0 is
			// remark_agree_edit and 1 is remark_refuse_edit. It must be set before recognition
			// starts.
			flag = 0;
			
			/* 科大讯飞语音识别*/
			boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.preference_key_iat_show), true);
			if (isShowDialog) {
				showIatDialog();
			} else {
				if (iatRecognizer == null) {
					// 创建识别对象
					iatRecognizer = SpeechRecognizer.createRecognizer(this);
				}

				if (iatRecognizer.isListening()) {
					iatRecognizer.stopListening();
					showTip("停止录音");
					// Tapping while listening stops recording. The label stays disabled until
					// onError or the last result enables it again.
					voice_recognition.setEnabled(false);
				} else {
					showIatInvisble();
					voice_recognition.setText(getString(R.string.text_iat_stop));
				}
			}
			
			break;
			
		case R.id.voice_recognition_refuse_layout:
			flag = 1;
			
			/* 科大讯飞语音识别*/
			boolean isShowDialog1 = mSharedPreferences.getBoolean(getString(R.string.preference_key_iat_show), true);
			if (isShowDialog1) {
				showIatDialog();
			} else {
				if (iatRecognizer == null) {
					// 创建识别对象
					iatRecognizer = SpeechRecognizer.createRecognizer(this);
				}

				if (iatRecognizer.isListening()) {
					iatRecognizer.stopListening();
					showTip("停止录音");
					voice_recognition_refuse.setEnabled(false);
				} else {
					showIatInvisble();
					voice_recognition_refuse.setText(getString(R.string.text_iat_stop));
				}
			}
			break;
		default:
			break;
		}
	}
	
	//非界面识别（无UI，使用SpeechRecognizer对象），使用recognizerListener
	public void showIatInvisble() {
		if (iatRecognizer == null) {
			// 创建识别对象
			iatRecognizer = SpeechRecognizer.createRecognizer(this);
		}
		
		// 设置参数
		String engine;
		engine = mSharedPreferences.getString(getString(R.string.preference_key_iat_engine),
				getString(R.string.preference_default_iat_engine));
		iatRecognizer.setParameter("cloud_grammar", null);
		iatRecognizer.setParameter("domain", engine);
		String rate = mSharedPreferences.getString(getString(R.string.preference_key_iat_rate),
				getString(R.string.preference_default_iat_rate));
		if (rate.equals("rate8k")) {
			iatRecognizer.setParameter("sample_rate", "8000");
		} else {
			iatRecognizer.setParameter("sample_rate", "16000");
		}

		if ("poi".equals(engine)) {
			String region = mSharedPreferences.getString(getString(R.string.preference_key_poi_province),
					getString(R.string.preference_default_poi_province));
			String city = mSharedPreferences.getString(getString(R.string.preference_key_poi_city),
					getString(R.string.preference_default_poi_city));
			iatRecognizer.setParameter("search_area", region + city);
		}
		iatRecognizer.startListening(recognizerListener);
		showTip(getString(R.string.text_iat_begin));
		
	}
	
	public void showIatDialog() {
		if (iatDialog == null) {
			// 创建识别对象
			iatDialog = new RecognizerDialog(this);
		}
		// 设置参数
		String engine;
		engine = mSharedPreferences.getString(getString(R.string.preference_key_iat_engine),
				getString(R.string.preference_default_iat_engine));
		iatDialog.setParameter("cloud_grammar", null);
		iatDialog.setParameter("domain", engine);
		String rate = mSharedPreferences.getString(getString(R.string.preference_key_iat_rate),
				getString(R.string.preference_default_iat_rate));
		if (rate.equals("rate8k")) {
			iatDialog.setParameter("sample_rate", "8000");
		} else {
			iatDialog.setParameter("sample_rate", "16000");
		}

		if ("poi".equals(engine)) {
			String region = mSharedPreferences.getString(getString(R.string.preference_key_poi_province),
					getString(R.string.preference_default_poi_province));
			String city = mSharedPreferences.getString(getString(R.string.preference_key_poi_city),
					getString(R.string.preference_default_poi_city));
			iatDialog.setParameter("search_area", region + city);
		}
		
		iatDialog.setListener(recognizerDialogListener);

		iatDialog.show();
		showTip(getString(R.string.text_iat_begin));
		
	}

	
	private Toast mToast;

	RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError err) {
			// Puts the label back to its idle text for whichever box started recognition.
			if(flag == 0){
				voice_recognition.setText(getString(R.string.text_iat));
				voice_recognition.setEnabled(true);
			}else if(flag == 1){
				voice_recognition_refuse.setText(getString(R.string.text_iat));
				voice_recognition_refuse.setEnabled(true);
			}
			
		}

		@Override
		public void onEndOfSpeech() {
			showTip("结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());
			System.out.println("内容------->" + text);
			// Partial results are appended as they arrive, and the cursor is moved to the end
			// after each one.
			if(flag == 0){
				remark_agree_edit.append(text);
				remark_agree_edit.setSelection(remark_agree_edit.length());
			}else if(flag == 1){
				remark_refuse_edit.append(text);
				remark_refuse_edit.setSelection(remark_refuse_edit.length());
			}
			// Only the final result re-enables the label that was disabled when recording was
			// stopped.
			if (isLast) {
				if(flag == 0){
					voice_recognition.setText(getString(R.string.text_iat));
					voice_recognition.setEnabled(true);
				}else if(flag == 1){
					voice_recognition_refuse.setText(getString(R.string.text_iat));
					voice_recognition_refuse.setEnabled(true);
				}
			}
		}

		@Override
		public void onVolumeChanged(int volume) {
			showTip("当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, String msg) {

		}
	};

	RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());
			System.out.println("监听内容------->" + text);
			if(flag == 0){
				remark_agree_edit.append(text);
				remark_agree_edit.setSelection(remark_agree_edit.length());
			}else if(flag == 1){
				remark_refuse_edit.append(text);
				remark_refuse_edit.setSelection(remark_refuse_edit.length());
			}
		}

		@Override
		public void onError(SpeechError error) {
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		
		// 科大讯飞语音识别
		// 设置参数
		String engine = mSharedPreferences.getString(getString(R.string.preference_key_iat_engine),
				getString(R.string.preference_default_iat_engine));

		getResources().getStringArray(R.array.preference_entries_iat_engine);

		String[] typeValues = getResources().getStringArray(R.array.preference_values_iat_engine);

		for (int i = 0; i < typeValues.length; i++) {
			if (typeValues[i].equals(engine)) {
			
				break;
			}
		}
		
	}
	
	@Override
	protected void onStop() {
		// Cancels any running recognition when the screen stops, so no result is appended after
		// the user has left.
		mToast.cancel();
		
		// 退出时释放连接
		if (iatRecognizer != null) {
			iatRecognizer.cancel();
		}
		if (iatDialog != null) {
			iatDialog.cancel();
		}
		
		super.onStop();
	}

	private void showTip(final String str) {
		if (!TextUtils.isEmpty(str)) {
			mToast.setText(str);
			mToast.show();
		}
	}
	
	
}
