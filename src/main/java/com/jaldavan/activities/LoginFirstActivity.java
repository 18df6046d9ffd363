/*
 * Collects first-login details for either a personal account or a business account. It checks them
 * on the UI thread and sends them to a remote service on a background thread. Two radio buttons
 * switch which form is visible, and the personal form has an ID-type dropdown whose choice comes
 * back through the handler field. Each submission builds a list of named PropertyInfo values and
 * calls LoadData.getDatas with a method name. The JSON reply's R and E keys decide a code posted
 * to handle, which hides the progress dialog, shows the message and, on success, opens
 * LoginActivity with the credentials filled in.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;
import com.daldavel.commonlib.util.Md5Utils;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.widget.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class LoginFirstActivity extends Activity implements View.OnClickListener {
	private Button login;
	private ImageView back;
	/**
	 * Server message set by the worker threads before they post a code, so handle shows the text
	 * from that reply.
	 */
	private String toast="";
	/**
	 * Holds the R value of the last successful business reply as a string; case 6 opens the login
	 * screen only when it differs from this initial "0".
	 */
	private String business_toastR="0";
	private LinearLayout number_type_layout;
	private TextView number_type;
	private EditText number_text,phone_text,business_username,business_pass,business_pass_istrue,business_name,business_linkman,business_linkman_tel,geren_pass_istrue;
	private EditText name_text,geren_pass;
	private ProgressDialog pdialog;
	private PropertyInfo pi,pi2;
	private List<PropertyInfo> pis,pis2;
	/**
	 * Taken from the starting Intent; indices 1 to 4 are read, index 1 being the phone number, so
	 * a personal submission needs at least five entries.
	 */
	private String[] gerenStr;
	private LinearLayout geren_layout,business_layout;
	private Button business_next;
	private RadioButton geren_register,business_register;
	private Handler handler;
	private Map<String, Object> map;
	/*弹窗相关*/
	private OptionsPopupWindow number_type_popupWindow;
	private ArrayList<String> number_type_datas=new ArrayList<String>();
	/**
	 * Becomes true once the views are bound; onClick opens the ID-type dropdown only when it is
	 * true and the popup exists.
	 */
	private boolean flag=false;
	private int number_type_width;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);// 在Activity集合中添加一个Activity对象
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_first);
		// The loop body runs once, since flag is set to true inside it.
		while(!flag){
			pdialog = new ProgressDialog(this);
			pdialog.setTitle("提示");
			pdialog.setMessage("正在提交...");
			gerenStr=getIntent().getStringArrayExtra("gerenStr");
			geren_pass_istrue=(EditText) findViewById(R.id.geren_pass_istrue);
			back=(ImageView) findViewById(R.id.back);
			login=(Button) findViewById(R.id.login);
			phone_text=(EditText) findViewById(R.id.phone_text);
			name_text=(EditText) findViewById(R.id.name_text);
			geren_pass=(EditText) findViewById(R.id.geren_pass);
			number_type=(TextView) findViewById(R.id.number_type);
			number_text=(EditText) findViewById(R.id.number_text);
			geren_layout=(LinearLayout)findViewById(R.id.geren_layout);
			business_layout=(LinearLayout)findViewById(R.id.business_layout);
			business_username=(EditText)findViewById(R.id.business_username);
			business_pass=(EditText)findViewById(R.id.business_pass);
			business_pass_istrue=(EditText)findViewById(R.id.business_pass_istrue);
			business_name=(EditText)findViewById(R.id.business_name);
			business_linkman=(EditText)findViewById(R.id.business_linkman);
			business_linkman_tel=(EditText)findViewById(R.id.business_linkman_tel);
			business_next=(Button)findViewById(R.id.business_next);
			geren_register=(RadioButton)findViewById(R.id.geren_register);
			business_register=(RadioButton)findViewById(R.id.business_register);
			number_type_layout=(LinearLayout) findViewById(R.id.number_type_layout);
			geren_layout.setVisibility(View.VISIBLE);
			business_layout.setVisibility(View.GONE);
			flag=true;
			// Receives choices from the ID-type popup as what 1, with parent_id and selIndex in
			// the data bundle; for example selIndex 1 writes "护照" into number_type and closes the
			// popup.
			handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					Bundle data = msg.getData();
					switch (msg.what) {
					case 1:
//						选择类型
						int parent_id = data.getInt("parent_id");
						int selIndex  = data.getInt("selIndex");
						// The popup is built with number_type_layout's id, so this check ties the
						// message to that dropdown.
						if (parent_id == number_type_layout.getId()) {
							number_type.setText(number_type_datas.get(selIndex));
							dismiss(number_type_popupWindow);
						}
						break;
					default:
						break;
					}
				}
			};
		}
		login.setOnClickListener(this);
		back.setOnClickListener(this);
		business_next.setOnClickListener(this);
		geren_register.setOnClickListener(this);
		business_register.setOnClickListener(this);
		number_type_layout.setOnClickListener(this);
		// getWidth returns 0 until layout has run, so the popup is built 500 ms later; until then
		// number_type_popupWindow is null and taps on the dropdown do nothing.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				init_popupwindow();
			}
		}, 500);
	}
	/**初始化*/
	private void init_pis() {
		// A fresh list on each call, so values from an earlier attempt are not sent again.
		pis=null;
		pis=new ArrayList<PropertyInfo>();
		pi=new PropertyInfo();
		pi.setName("_username");
		pi.setValue(gerenStr[1]);//手机号
		pis.add(pi);
		pi=new PropertyInfo();
		pi.setName("_userpwd");
		// Only the MD5 of the trimmed password goes to the service; the plain text is passed to
		// LoginActivity on success.
		pi.setValue(Md5Utils.md5(geren_pass.getText().toString().trim()));
		pis.add(pi);
		pi=new PropertyInfo();
		pi.setName("_company");
		// Joined with "|" as gerenStr[4] followed by gerenStr[2].
		pi.setValue(gerenStr[4]+"|"+gerenStr[2]);
		pis.add(pi);
		pi=new PropertyInfo();
		pi.setName("_depart");
		pi.setValue(gerenStr[3]);
		pis.add(pi);
		pi=new PropertyInfo();
		pi.setName("_realname");
		pi.setValue(name_text.getText().toString().trim());//真实姓名
		pis.add(pi);
		pi=new PropertyInfo();
		pi.setName("_idcard");
		// For example number "G1234567" with type 护照 is sent as "G1234567|护照".
		pi.setValue(number_text.getText().toString().trim()+"|"+number_type.getText().toString().trim());//证件号+证件类型
		pis.add(pi);
	}
	private void init_pis2() {
		pis2=null;
		pis2=new ArrayList<PropertyInfo>();
		pi2=new PropertyInfo();
		pi2.setName("_username");
		pi2.setValue(business_username.getText().toString().trim());//登录名
		pis2.add(pi2);
		pi2=new PropertyInfo();
		pi2.setName("_password");
		// Sent trimmed, without hashing.
		pi2.setValue(business_pass.getText().toString().trim());//密码
		pis2.add(pi2);
		pi2=new PropertyInfo();
		pi2.setName("_admname");
		pi2.setValue(business_name.getText().toString().trim());//企业名称
		pis2.add(pi2);
		pi2=new PropertyInfo();
		pi2.setName("_admcontactor");
		pi2.setValue(business_linkman.getText().toString().trim());//联系人
		pis2.add(pi2);
		pi2=new PropertyInfo();
		pi2.setName("_admcontel");
		pi2.setValue(business_linkman_tel.getText().toString().trim());//联系人电话
		pis2.add(pi2);
	}
	/**个人注册*/
	private void json() throws Exception{
		init_pis();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result="";
					// Blocking web call, run off the UI thread; a null or empty reply is treated
					// as a service error (code 2).
					result=LoadData.getDatas("Fanj_Member_FirstLogin", pis);
					if(result!=null&&!"".equals(result)){
						JSONObject jsonObject=new JSONObject(result);
						// R must parse as an integer: "1" means success (code 1), while "0" or
						// "-1" means failure (code 4) with E shown; a non-number throws and ends
						// in code 2.
						if(Integer.parseInt(jsonObject.getString("R").toString())>0){//成功
							toast=jsonObject.getString("E").toString();
							handle.sendEmptyMessage(1);
						}else{//失败
							toast=jsonObject.getString("E").toString();
							handle.sendEmptyMessage(4);
						}
					}else{
						handle.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handle.sendEmptyMessage(2);
				}
			}
		}).start();
	}
	/**企业注册*/
	private void json2() throws Exception{
		init_pis2();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result="";
					// Same reply handling as the personal call, but success posts code 6 and also
					// keeps R in business_toastR.
					result=LoadData.getDatas("Fanj_Admin_Add", pis2);
					if(result!=null&&!"".equals(result)){
						JSONObject jsonObject=new JSONObject(result);
						if(Integer.parseInt(jsonObject.getString("R").toString())>0){//成功
							jsonObject.optJSONObject("E");
							business_toastR=jsonObject.getString("R").toString();
							System.out.println("result"+result);
							toast=jsonObject.getString("E").toString();
							handle.sendEmptyMessage(6);
						}else{//失败
							toast=jsonObject.getString("E").toString();
							handle.sendEmptyMessage(4);
						}
					}else{
						handle.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handle.sendEmptyMessage(2);
				}
			}
		}).start();
	}
	protected void dismiss(PopupWindow popupWindow) {
		popupWindow.dismiss();
	}
	private void init_popupwindow() {
		init_datas();
		// The popup gets the anchor layout's width so the dropdown lines up with it.
		number_type_width=number_type_layout.getWidth();
		number_type_popupWindow=new OptionsPopupWindow(this, number_type_datas, handler, number_type_width, number_type_layout.getId());
	}
	private void init_datas() {
		number_type_datas.clear();
		number_type_datas.add("身份证");
		number_type_datas.add("护照");
		number_type_datas.add("其他");
	}
	private void popupWindwShowing(View parent,PopupWindow popupwindow) {
		// Shows below the anchor, 1 pixel lower, with no horizontal shift.
		popupwindow.showAsDropDown(parent, 0, 1);
	}
	/**
	 * Created with the activity on the main thread, so codes posted from worker threads run here
	 * and may touch views. Codes are 1 for personal success, 2 for no reply or an exception, 4 for
	 * a server-reported failure, 5 to check the business form, and 6 for business success.
	 */
	private Handler handle=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			msg.getData();
			switch (msg.what) {
			case 1:
				try {
					//个人
					Toast.makeText(LoginFirstActivity.this, toast, Toast.LENGTH_LONG).show();
					// Set to 7 before opening the login screen; the business path sets the same
					// value.
					Constant.type_order_more=7;
					Intent login_intent=new Intent(LoginFirstActivity.this,LoginActivity.class);
					login_intent.putExtra("phone_text", gerenStr[1]);
					login_intent.putExtra("password_text", geren_pass.getText().toString().trim());
					// With CLEAR_TOP, if a LoginActivity is already in the task, the activities
					// above it are finished.
					login_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(login_intent);
					pdialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					pdialog.dismiss();
					Toast.makeText(LoginFirstActivity.this, "对不起，服务异常", Toast.LENGTH_LONG).show();
				}
				break;
			case 4:
				pdialog.dismiss();
				Toast.makeText(LoginFirstActivity.this, toast, Toast.LENGTH_LONG).show();
				break;
			case 2:
				pdialog.dismiss();
				Toast.makeText(LoginFirstActivity.this, "对不起，服务异常", Toast.LENGTH_LONG).show();
				break;
			case 5:
				//business
				if(!"".equals(business_username.getText().toString())){
					if(business_pass.getText().toString().length()>5){
						if(business_pass_istrue.getText().toString().equals(business_pass.getText().toString())){
							if(!"".equals(business_name.getText().toString().trim())){
								if(!"".equals(business_linkman.getText().toString().trim())){
									if(!"".equals(business_linkman_tel.getText().toString().trim())){
										try {
											// The dialog shows before the worker thread starts,
											// and the code that thread posts dismisses it.
											pdialog.show();
											json2();
										} catch (Exception e) {
											e.printStackTrace();
											pdialog.dismiss();
										}
									}else{
										Toast.makeText(LoginFirstActivity.this, "请正确输入联系电话", Toast.LENGTH_LONG).show();
									}
								}else{
									Toast.makeText(LoginFirstActivity.this, "请填写企业联系人", Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(LoginFirstActivity.this, "请填写企业名称", Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(LoginFirstActivity.this, "请重新确认密码", Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(LoginFirstActivity.this, "请设置不少于6位数的密码", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(LoginFirstActivity.this, "用户名不能为空", Toast.LENGTH_LONG).show();
				}
				break;
			case 6:
				pdialog.dismiss();
				Toast.makeText(LoginFirstActivity.this, toast, Toast.LENGTH_LONG).show();
				if(!"0".equals(business_toastR)){
					Constant.type_order_more=7;
					Intent login_intent=new Intent(LoginFirstActivity.this,LoginActivity.class);
					login_intent.putExtra("phone_text", business_username.getText().toString());
					login_intent.putExtra("password_text", business_pass.getText().toString());
					Log.i("phone_text", business_username.getText().toString());
					login_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(login_intent);
				}
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.business_register:
			// The selected tab gets grey text 0xff555555 and the other gets white.
			geren_register.setTextColor(0xffffffff);
			business_register.setTextColor(0xff555555);
			geren_layout.setVisibility(View.GONE);
			business_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.geren_register:
			geren_register.setTextColor(0xff555555);
			business_register.setTextColor(0xffffffff);
			geren_layout.setVisibility(View.VISIBLE);
			business_layout.setVisibility(View.GONE);
			break;
		case R.id.number_type_layout:
			if (flag && number_type_popupWindow != null) {
				popupWindwShowing(number_type_layout, number_type_popupWindow);
			}
			break;
		case R.id.login:
			//个人注册
			if(!"".equals(name_text.getText().toString())){
				if(!"".equals(geren_pass.getText().toString().trim())&&geren_pass.getText().toString().trim().length()>5){
					if(geren_pass_istrue.getText().toString().equals(geren_pass.getText().toString())){
						// The ID number rule depends on the chosen type: 其他 needs any non-empty
						// number, 护照 must pass is_passport, and 身份证 must pass check_card_number.
						// Any other text in number_type matches no branch, so nothing is submitted
						// or shown.
						if("其他".equals(number_type.getText().toString())){
							if(!"".equals(number_text.getText().toString())){
								try {
									pdialog.show();
									json(); 
								} catch (Exception e) {
									e.printStackTrace();
									pdialog.dismiss();
								}
							}else{
								Toast.makeText(this, "证件号不能为空", Toast.LENGTH_LONG).show();
							}
						}else if("护照".equals(number_type.getText().toString())){
							if(!"".equals(number_text.getText().toString())&&UtilCollection.is_passport(number_text.getText().toString())){
								try {
									pdialog.show();
									json(); 
								} catch (Exception e) {
									e.printStackTrace();
									pdialog.dismiss();
								}
							}else{
								Toast.makeText(this, "请正确输入护照号", Toast.LENGTH_LONG).show();
							}
						}else if("身份证".equals(number_type.getText().toString())){
							if(!"".equals(number_text.getText().toString())&&UtilCollection.check_card_number(number_text.getText().toString())){
								try {
									pdialog.show();
									json(); 
								} catch (Exception e) {
									e.printStackTrace();
									pdialog.dismiss();
								}
							}else{
								Toast.makeText(this, "请正确输入身份证号", Toast.LENGTH_LONG).show();
							}
						}
						
					}else{
						Toast.makeText(this, "请重新确认密码", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(this, "密码不能为空且不小于6位", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.business_next:
			// Checking and submitting the business form both happen in handle's case 5.
			handle.sendEmptyMessage(5);
			break;
		default:
			break;
		}
	}
}
