/*
 * Adds a new contact or edits an existing one for the client held in
 * Constant.chuchai_list_details. init reads the "type" extra to pick the mode and fill the form,
 * then builds the Handler that every later step goes through. The confirm button posts message 3,
 * which checks the form and calls json; json's worker thread posts 2 on success or 1 on failure.
 * Each submission goes through init_pis, which packs the client id and a query string built from
 * the form into a fresh parameter list for LoadData.getDatas.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 
 * @Description: 新增或修改联系人
 *
 */
public class ClientAddContactActivity extends Activity implements View.OnClickListener{
	private ImageView back;
	private EditText contact_name;
	private EditText contact_post;
	private EditText contact_mobile;
	private EditText contact_tel;
	private EditText contact_birthday;
	private EditText contact_fax;
	private EditText contact_mailbox;
	private TextView title_name;
	private TextView yes;
	private ProgressDialog pdialog;
	/**
	 * Default text. On success the worker thread overwrites it with the reply's "E" field, and
	 * message 2 then shows it.
	 */
	private String toast = "出现异常";
	private String Cus_ID = "";
	private String Con_CusID = "";
	private String Con_ID = "";
	private RadioButton sex_nan;
	private RadioButton sex_nv;
	/**
	 * Mode taken from the "type" extra. "0" means add; any other value, including a missing extra
	 * (null), takes the edit branch.
	 */
	private String type = "0";
	private ToggleButton toggleButton1;
	/**
	 * In edit mode these fields are pointed at the shared maps in Constant themselves, not at
	 * copies, so they see any later change to those maps.
	 */
	private Map<String,Object> map = new HashMap<String, Object>();
	private Map<String,Object> map_child = new HashMap<String, Object>();
	private LinearLayout main_contact_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_add_contact);
		init();
		add_listener();
	}
	private Handler handler;
	private void init(){
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在提交，请等待...");
		back = (ImageView) findViewById(R.id.back);
		title_name = (TextView) findViewById(R.id.title_name);
		contact_name = (EditText) findViewById(R.id.contact_name);
		contact_post = (EditText) findViewById(R.id.contact_post);
		contact_mobile = (EditText) findViewById(R.id.contact_mobile);
		contact_tel = (EditText) findViewById(R.id.contact_tel);
		contact_birthday = (EditText) findViewById(R.id.contact_birthday);
		contact_fax = (EditText) findViewById(R.id.contact_fax);
		contact_mailbox = (EditText) findViewById(R.id.contact_mailbox);
		yes = (TextView) findViewById(R.id.yes);
		sex_nan = (RadioButton) findViewById(R.id.sex_nan);
		sex_nv = (RadioButton) findViewById(R.id.sex_nv);
		toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
		main_contact_layout = (LinearLayout) findViewById(R.id.main_contact_layout);
		type = getIntent().getStringExtra("type");
		Log.i("type>>>>>>",String.valueOf(type));
		// In add mode both Cus_ID and Con_CusID take the current client's Cus_ID, and Con_ID is
		// sent as "0".
		if("0".equals(type)){
			//新增
			//客户ID
			Cus_ID = Constant.chuchai_list_details.get("Cus_ID")
					.toString();
			Con_CusID = Constant.chuchai_list_details.get("Cus_ID")
					.toString();
			Con_ID = "0";
			title_name.setText("新增联系人");
		}else{
			//编辑
			try {
				title_name.setText("修改联系人");
				map = Constant.chuchai_list_details;
				map_child = Constant.chuchai_list_details_childmap;
				// A contact whose Con_Main is "1" gets main_contact_layout hidden; any other value
				// shows it.
				if("1".equals(map_child.get("Con_Main").toString())){
					main_contact_layout.setVisibility(View.GONE);
				}else{
					main_contact_layout.setVisibility(View.VISIBLE);
				}
				//客户ID
				Cus_ID = map.get("Cus_ID")
						.toString();
				Con_CusID = map_child.get("Con_CusID")
						.toString();
				Con_ID = map_child.get("Con_ID").toString();
				// Each value is read with toString, so a missing key throws. The catch below then
				// stops the fill at that point and the remaining fields stay blank.
				contact_name.setText(map_child.get("Con_Name").toString());
				contact_post.setText(map_child.get("Con_Position").toString());
				contact_mobile.setText(map_child.get("Con_Mobile").toString());
				contact_tel.setText(map_child.get("Con_Tel").toString());
				contact_birthday.setText(map_child.get("Con_BirthDay").toString());
				contact_fax.setText(map_child.get("Con_Fax").toString());
				contact_mailbox.setText(map_child.get("Con_Email").toString());
				// Any Con_Sex other than "男" checks the second radio button.
				if("男".equals(map_child.get("Con_Sex").toString())){
					sex_nan.setChecked(true);
				}else{
					sex_nv.setChecked(true);
				}
				if("1".equals(map_child.get("Con_Main").toString())){
					//是
					toggleButton1.setChecked(true);
				}else{
					toggleButton1.setChecked(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// All UI work for a submission runs here on the thread that created the Handler. The
		// worker thread only posts message codes 1 and 2, and the click only posts 3.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					Toast.makeText(ClientAddContactActivity.this, "对不起，网络连接异常", Toast.LENGTH_LONG).show();
					dismiss();
					break;
				case 2:
					Toast.makeText(ClientAddContactActivity.this, toast, Toast.LENGTH_LONG).show();
					//刷新列表
					Intent intent = new Intent(ClientAddContactActivity.this,ClientManagementActivity.class);
					// If ClientManagementActivity is already in the task, CLEAR_TOP removes the
					// activities above it instead of stacking a new copy on top.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
					startActivity(intent);  
					dismiss();
					break;
				case 3:
					// A blank name is reported first. Only after that is the mobile checked: it
					// must be non-blank and pass UtilCollection.is_mobile_number. The progress
					// dialog is shown before json so that it covers the request.
					if(!"".equals(contact_name.getText().toString().trim())){
						if(!"".equals(contact_mobile.getText().toString().trim()) && UtilCollection.is_mobile_number(contact_mobile.getText().toString().trim())){
							try {
								pdialog.show();
								json();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else {
							Toast.makeText(ClientAddContactActivity.this, "请正确填写联系人手机", Toast.LENGTH_LONG).show();
						}
					}else {
						Toast.makeText(ClientAddContactActivity.this, "请填写联系人姓名", Toast.LENGTH_LONG).show();
					}
					break;

				default:
					break;
				}
			}
		};
	}
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	/**
	 * 解析JOSN
	 * @throws Exception
	 */
	private void json() throws Exception{
		// pis is rebuilt on the calling thread before the worker starts, so the request carries
		// the form values from the moment of the tap.
		init_pis();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any failure lands in the catch and posts 1, which shows a network error.
					// That covers the call itself, a reply that is not JSON, or a reply with no
					// "E".
					String result =LoadData.getDatas("Fanj_MerCusContacterAdd",pis);
					JSONObject jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();
					System.out.println("toast="+toast);
					System.out.println("result="+result);
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
	private void dismiss(){
		// Both handler branches call this, and the check lets it run whether or not the dialog is
		// showing.
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}
	private void add_listener(){
		back.setOnClickListener(this);
		yes.setOnClickListener(this);
	}
	/**
	 * 初始化
	 */
	private void init_pis() {
		// A new list for each submission keeps a second tap from adding duplicate parameters.
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi("_cusid", Cus_ID);
		// _type is always sent empty.
		pi("_type", "");
		pi("_query", query());
		Log.i("pis............",pis.toString());
	}
	/**
	 * 查询语句
	 * @return
	 */
	private String query(){
		// Form text is inlined between single quotes exactly as typed. For example, a name of X
		// gives ...'Con_Name':'X',... in the result. Con_NameQuan, Con_NameJian and Con_Content
		// are always empty.
		String query = "";
		query = "{'Con_ID':'"+Con_ID+"','Con_CusID':'"+Con_CusID+"','Con_Main':'"+Con_Main()+"','Con_Name':'"+contact_name.getText().toString()
				+"','Con_NameQuan':'','Con_NameJian':'','Con_Position':'"+contact_post.getText().toString()+"','Con_Mobile':'"+contact_mobile.getText().toString()
				+"','Con_Tel':'"+contact_tel.getText().toString()+"','Con_Sex':'"+sex_type()+"','Con_BirthDay':'"+contact_birthday.getText().toString()
				+"','Con_Fax':'"+contact_fax.getText().toString()+"','Con_Email':'"+contact_mailbox.getText().toString()+"','Con_Content':''}";
		return query;
	}
	/**
	 * 是否主要联系人
	 * @return
	 */
	private String Con_Main(){
		String Con_Main = "0";
		// "1" when the toggle is on, otherwise "0", matching the Con_Main values read in edit
		// mode.
		if(toggleButton1.isChecked()){
			//如果打开
			Con_Main = "1";
		}
		return Con_Main;
	}
	/**
	 * 性别
	 * @return
	 */
	private String sex_type(){
		String sex = "";
		// Gives "男" only when the first button is checked. Otherwise it gives "女", including when
		// neither button is checked.
		if(sex_nan.isChecked()){
			//男
			sex = "男";
		}else{
			//女
			sex = "女";
		}
		return sex;
	}
	/**
	 * 参数传值集合
	 * @param name
	 * @param value
	 */
	private void pi(String name, Object value) {
		// A new PropertyInfo is made on every call, so each list entry is a separate object even
		// though the field pi is reused.
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.yes:
			// The tap only posts message 3; the checks and the submission happen in the handler.
			handler.sendEmptyMessage(3);
			break;
		default:
			break;
		}
	}
}
