package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 外出审批
 */
public class ChailvWaichuManagementAlterActivity extends Activity implements
		View.OnClickListener {

	private String toast = "";
	private String Go_Aid = "";
	private String mid = "";
	private String Go_ID = "";
	private PropertyInfo pi;
	private List<PropertyInfo> pis;
	private TextView name;
	private TextView select_agree;
	private CheckBox agree, agree_add_commit, refuse;
	private EditText remark_agree_edit, remark_refuse_edit;
	private LinearLayout select_agree_layout, agree_add_commit_layout,
			remark_refuse_layout,operate_layout;
	private String appname = "";
	private String ID = "";
	private SharedPreferences preferences;
	
	private TextView  shenqing_time, date, start_time, end_time, reason;


	private Map<String,Object> map = new HashMap<String,Object>();


	private Button waichu_yes;
	private ImageView waichu_back;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate so the application keeps track of this screen.
		SysApplication.getInstance().addActivity(this); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chailv_waichu_management_alter);
		init();
		add_listener();
	}

	
	
	/**
	 * 初始化
	 */
	private void init() {
		  
		
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在提交审批，请等待...");

		waichu_back = (ImageView) findViewById(R.id.waichu_back);
		waichu_yes = (Button) findViewById(R.id.waichu_yes);
		name = (TextView) findViewById(R.id.name);
		select_agree = (TextView) findViewById(R.id.select_agree);
		agree = (CheckBox) findViewById(R.id.agree);
		agree_add_commit = (CheckBox) findViewById(R.id.agree_add_commit);
		refuse = (CheckBox) findViewById(R.id.refuse);
		remark_agree_edit = (EditText) findViewById(R.id.remark_agree_edit);
		remark_refuse_edit = (EditText) findViewById(R.id.remark_refuse_edit);

		select_agree_layout = (LinearLayout) findViewById(R.id.select_agree_layout);
		agree_add_commit_layout = (LinearLayout) findViewById(R.id.agree_add_commit_layout);
		remark_refuse_layout = (LinearLayout) findViewById(R.id.remark_refuse_layout);
		operate_layout = (LinearLayout) findViewById(R.id.operate_layout);
		
		

		name = (TextView) findViewById(R.id.name);
		shenqing_time = (TextView) findViewById(R.id.shenqing_time);
		date = (TextView) findViewById(R.id.date);
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		reason = (TextView) findViewById(R.id.reason);
		

		// Every key read below must be present; a missing key throws NullPointerException in
		// toString().
		map = Constant.chuchai_list_details;
		
		shenqing_time.setText(map.get("Go_Addtimes").toString());
		name.setText(map.get("Go_Mname").toString());
		date.setText(map.get("Go_Date").toString());
		start_time.setText(map.get("Go_Stime").toString());
		end_time.setText(map.get("Go_Etime").toString());
		reason.setText(map.get("Go_Content").toString());
		
		

		// 保存的审批人ID，有ID有name
		preferences = getSharedPreferences("save_ID_appname"
				+ SysApplication.getInstance().getLogin_message()
						.getM_UserName(), MODE_PRIVATE);
		ID = preferences.getString("ID", "");
		appname = preferences.getString("appname", "");
		select_agree.setText(appname);
		Go_Aid = map.get("Go_Aid").toString();
		mid = SysApplication.getInstance().getLogin_message()
				.getM_ID();
		
		Log.i("mid审批条件mid审批条件", mid);

		Go_ID = map.get("Go_ID").toString();

		if ("1".equals(SysApplication.getInstance().getLogin_message()
				.getM_AppRoval())) {
			operate_layout.setVisibility(View.VISIBLE);
		} else if ("0".equals(SysApplication.getInstance().getLogin_message()
				.getM_AppRoval())) {
			operate_layout.setVisibility(View.GONE);
			waichu_yes.setVisibility(View.GONE);
		}

		// Checked after the approval-rights test, so an already audited record (Go_Audit "1")
		// hides the controls even for approvers.
		if (map
				.get("Go_Audit")
				.toString().equals("1")) {
			operate_layout.setVisibility(View.GONE);
			waichu_yes.setVisibility(View.GONE);
		}

		
		name.setText(map
				.get("Go_Mname").toString());
		
		
		
		
		// what 1 is a request failure, 2 is a server reply, and 3 is a confirm tap.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				// 服务器异常
				case 1:
					Toast.makeText(ChailvWaichuManagementAlterActivity.this,
							"对不起，网络连接异常", Toast.LENGTH_LONG).show();
					dismiss();
					break;
				// 服务器正常
				case 2:
					Toast.makeText(ChailvWaichuManagementAlterActivity.this,
							toast, Toast.LENGTH_LONG).show();

					// chaichai_list_type2 is set to 7 on every exit path: success, the back button
					// and the back key.
					Constant.chaichai_list_type2 = 7;
					finish();
					dismiss();

					break;

				// 用户点击了确认
				case 3:
					if (agree_add_commit.isChecked() || refuse.isChecked()
							|| agree.isChecked()) {
						if (agree_add_commit.isChecked()) {

							// Forwarding needs an approver; the ID and name come from preferences
							// or from the picker result.
							if ("".equals(ID) || "".equals(appname)) {

								Toast.makeText(
										ChailvWaichuManagementAlterActivity.this,
										"请选择审批人", Toast.LENGTH_LONG).show();
							} else {
								try {
									pdialog.show();
									json();
								} catch (Exception e) {
									e.printStackTrace();
								}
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
						Toast.makeText(ChailvWaichuManagementAlterActivity.this,
								"请选择审批项", Toast.LENGTH_LONG).show();
					}
					break;

				}
			}
		};

	}
	
	
	
	/**
	 * 取以“/”分隔的第二、三段
	 */
	private String split(String modified_date) throws Exception {

		return modified_date.split("\\/")[1] + "/"
				+ modified_date.split("\\/")[2];
	}

	
	/**
	 * 网络访问操作
	 */
	private void json() throws Exception {
		// Parameters are built here on the UI thread because they read checkbox and EditText
		// state.
		init_pis();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = "";
				try {

					result = LoadData.getDatas(
							"Fanj_MyAduit_Chuli",
							pis);

					JSONObject jsonObject = new JSONObject(result);
					// toast is set on the worker thread before message 2 is sent, so the handler
					// reads the server's "E" text.
					toast = jsonObject.getString("E").toString();

					System.out.println("toast=" + toast);
					System.out.println("result=" + result);

					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, including a reply without "E", shows the network error.
					handler.sendEmptyMessage(1);

				}
			}
		}).start();

	}

	
	/**
	 * 隐藏
	 */
	private void dismiss() {
		if (pdialog.isShowing()) {

			pdialog.dismiss();

		}
	}

	/**
	 * 获取返回的内容
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the approver picker. A null result keeps the previous approver.
		if (requestCode == 1) {
			if (data != null) {

				appname = data.getStringExtra("name");
				ID = data.getStringExtra("ID");
				select_agree.setText(appname);
			}
		}
	}

	/**
	 * pis集合
	 */
	private void init_pis() {
		// A new list on every submit keeps repeated taps from adding duplicate parameters.
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi("_aid", Go_Aid);
		pi("_mid", mid);
		pi("_chuli", "go");
		pi("_query", query());
		Log.i("query审批条件", query());
		Log.i("mid审批条件", mid);
		Log.i("map审批条件", map.toString());
	}

	private String query() {
		// Values are placed inside single quotes, so each one goes through escape(); an approver
		// remark of it's arrives as it\'s. Go_Audit is 1, 2 or 3, or empty when nothing is
		// checked.
		return "{'Go_ID':'" + escape(Go_ID) + "'," + "'Go_AuditID':'"
				+ escape(mid) + "'," + "'Go_AuditName':'"
				+ escape(SysApplication.getInstance().getLogin_message().getM_RealName())
				+ "'," + "'Go_Audit':'" + checkbox_select() + "',"
				+ "'Go_AuditCon':'" + escape(remark_select()) + "',"
				+ "'Go_AppAuditID':'" + escape(ID()) + "'," + "'Go_AppAuditName':'"
				+ escape(appname()) + "'}";
	}

	private String escape(String value) {
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks are
		// not doubled again. A null value becomes the text "null" instead of throwing.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n");
	}

	/**
	 * 获得审批人ID
	 */
	private String ID() {
		String id = "";
		// Only agree-and-forward sends an approver, and the choice is saved to preferences so it
		// is preselected next time.
		if (agree_add_commit.isChecked()) {
			save_ID_appname();
			id = ID;
		}

		return id;
	}

	/**
	 * 保存审批人ID，有ID有appname
	 */
	protected void save_ID_appname() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("ID", ID);
		editor.putString("appname", appname);
		editor.commit();

	}

	/**
	 * 获得审批人name
	 */
	private String appname() {

		return agree_add_commit.isChecked() ? appname : "";

	}

	/**
	 * 获得选择的哪一项审批
	 */
	private String checkbox_select() {
		// agree is tested first; onClick keeps the three boxes mutually exclusive, so at most one
		// normally applies.
		return agree.isChecked() ? "1" : refuse.isChecked() ? "2"
				: agree_add_commit.isChecked() ? "3" : "";
	}

	/**
	 * 获得输入框的内容
	 */
	private String remark_select() {
		// Agree sends no remark, refuse sends the refuse box, and agree-and-forward sends the
		// agree box.
		return agree.isChecked() ? "" : refuse.isChecked() ? remark_refuse_edit
				.getText().toString()
				: agree_add_commit.isChecked() ? remark_agree_edit.getText()
						.toString() : "";
	}

	/**
	 * 添加到集合
	 * 
	 * @param name
	 *            名字
	 * @param value
	 *            值
	 */
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	/**
	 * 设置监听事件
	 */
	private void add_listener() {
		waichu_back.setOnClickListener(this);
		waichu_yes.setOnClickListener(this);
		refuse.setOnClickListener(this);
		agree.setOnClickListener(this);
		agree_add_commit.setOnClickListener(this);
		select_agree_layout.setOnClickListener(this);
	}

	/**
	 * 监听返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			Constant.chaichai_list_type2 = 7;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private ProgressDialog pdialog;

	/**
	 * 各种按钮点击操作
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.waichu_back:
			Constant.chaichai_list_type2 = 7;
			finish();

			break;
		case R.id.select_agree_layout:

			Intent list_intent = new Intent(ChailvWaichuManagementAlterActivity.this,
					ChailvManagementAlterAddActivity.class);
			list_intent.putExtra("Tra_Aid", Go_Aid);
			list_intent.putExtra("type", "1");
			startActivityForResult(list_intent, 1);
			break;
		// The click has already toggled refuse, so the remark box stays visible only while refuse
		// is checked.
		case R.id.refuse:
			agree.setChecked(false);
			agree_add_commit.setChecked(false);
			remark_refuse_layout.setVisibility(View.VISIBLE);
			agree_add_commit_layout.setVisibility(View.GONE);
			if (!refuse.isChecked()) {
				remark_refuse_layout.setVisibility(View.GONE);
			}
			break;
		case R.id.agree:
			agree_add_commit.setChecked(false);
			refuse.setChecked(false);
			agree_add_commit_layout.setVisibility(View.GONE);
			remark_refuse_layout.setVisibility(View.GONE);
			break;
		case R.id.agree_add_commit:

			agree.setChecked(false);
			refuse.setChecked(false);
			agree_add_commit_layout.setVisibility(View.VISIBLE);

			remark_refuse_layout.setVisibility(View.GONE);

			// The approver and remark area stays open only while agree-and-forward is checked.
			if (!agree_add_commit.isChecked()) {
				agree_add_commit_layout.setVisibility(View.GONE);
			}
			break;

		case R.id.waichu_yes:
			handler.sendEmptyMessage(3);
			break;

		default:
			break;
		}
	}
}
