/*
 * Collects a new staff member's details on a form and submits them to a remote SOAP-style service.
 * Clicks on the settlement rows and checkboxes keep at most one of monthly, discount or cash pay
 * selected. The discount row's visibility follows the discount choice. Pressing confirm posts
 * message 3 to the handler, which validates the fields on the main thread and then calls json().
 * json() builds the parameter list from the widgets, then sends it on a worker thread. The worker
 * reports back through handler messages 1, 2 or 4, and the handler shows the server's text and
 * closes the progress dialog.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 个人中心-----添加员工
 */
public class CenterStaffAddActivity extends Activity implements View.OnClickListener {
	private EditText name,mobile,pass,card_number,depart,mailbox,remark,discount;//姓名，手机号，密码，身份证号，部门，邮箱，备注，折扣
	private RadioButton sex_nan,sex_nv;//性别 男女
	private CheckBox payment_month,discount_btn,payment_now ;//结算方式
	private TextView yes;//确定按钮
	private ImageView back;
	private ToggleButton toggleButton1;//是否提供发票
	private LinearLayout discount_layout,now_pay_layout,payment_month_layout,discount_btn_layout;//折扣，现付，月结
	private Handler handler;
	/**
	 * toast and toastR are written by the worker thread in json() and read by the handler
	 * afterwards; mtype keeps the last code chosen by mtype(), and toggleButton1_types holds the
	 * invoice flag sent as _sp.
	 */
	private String toast="出现异常",toastR="0",type="0",mtype="",toggleButton1_types="0";//type="0"新加
	private ProgressDialog pdialog;
	private ScrollView scrollView;
	private List<Map<String, Object>> listMap=new ArrayList<Map<String,Object>>();
	private PropertyInfo pi;
	/**
	 * Rebuilt on every submission by init_pis(), so repeated submits never accumulate parameters;
	 * pi only ever refers to the most recently appended entry.
	 */
	private List<PropertyInfo> pis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_staff_add);
		init();
		add_listener();
	}
	
	private void init(){
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
		payment_now = (CheckBox) findViewById(R.id.payment_now);
		payment_month = (CheckBox) findViewById(R.id.payment_month);
		discount_btn = (CheckBox) findViewById(R.id.discount_btn);
		discount = (EditText) findViewById(R.id.discount);
		now_pay_layout = (LinearLayout) findViewById(R.id.now_pay_layout);
		discount_layout = (LinearLayout) findViewById(R.id.discount_layout);
		payment_month_layout = (LinearLayout) findViewById(R.id.payment_month_layout);
		discount_btn_layout = (LinearLayout) findViewById(R.id.discount_btn_layout);
		pdialog = new ProgressDialog(CenterStaffAddActivity.this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在提交，请等待...");
		
		back = (ImageView) findViewById(R.id.back);
		name = (EditText) findViewById(R.id.name);
		mobile = (EditText) findViewById(R.id.mobile);
		pass = (EditText) findViewById(R.id.pass);
		card_number = (EditText) findViewById(R.id.card_number);
		depart = (EditText) findViewById(R.id.depart);
		mailbox = (EditText) findViewById(R.id.mailbox);
		remark = (EditText) findViewById(R.id.remark);
		yes = (TextView) findViewById(R.id.yes);
		sex_nan  = (RadioButton) findViewById(R.id.sex_nan);
		sex_nv = (RadioButton) findViewById(R.id.sex_nv);
		// Account type "1" hides the cash-pay row and "0" hides the monthly and discount rows; any
		// other value leaves all three rows visible.
		if(SysApplication.getInstance().getLogin_message().getM_DisCountType().equals("1") ){//预付账户
			now_pay_layout.setVisibility(View.GONE);
		}else if(SysApplication.getInstance().getLogin_message().getM_DisCountType().equals("0")){//月结账户
			payment_month_layout.setVisibility(View.GONE);
			discount_btn_layout.setVisibility(View.GONE);
		}
		
		
		type = getIntent().getStringExtra("type");
		Log.i("type>>>>>>",type);
		"0".equals(type);
		
		// Created on the main thread, so the worker's sendEmptyMessage calls land here and may
		// touch views: 1 means the server rejected the request, 2 means success and closes the
		// screen, 3 means validate and submit, and 4 means the request or its parsing threw.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1://失败
					Toast.makeText(CenterStaffAddActivity.this, toast, Toast.LENGTH_LONG).show();
					dismiss();
					break;
				case 2://成功
					Toast.makeText(CenterStaffAddActivity.this, toast, Toast.LENGTH_LONG).show();
					dismiss();
					finish();
					break;
				case 3:
					// Checks run in a fixed order and only the first failing one is reported:
					// name, then a non-empty mobile that UtilCollection.is_mobile_number accepts,
					// then department, then ID card number, then at least one settlement option;
					// email, password and remark are not checked.
					if(!"".equals(name.getText().toString().trim())){
						if(!"".equals(mobile.getText().toString().trim()) && UtilCollection.is_mobile_number(mobile.getText().toString().trim())){
							if(!"".equals(depart.getText().toString().trim())){
								if(!"".equals(card_number.getText().toString().trim())){
									if(payment_month.isChecked() || discount_btn.isChecked() || payment_now.isChecked()){
										if(discount_btn.isChecked()){
											// The discount must lie in the range (1, 10]: "8.5"
											// and "10" pass, "1" is rejected by d<=1, and "abc"
											// fails to parse, leaves d at 0 and is rejected as
											// well.
											float d=0;
											if(!"".equals(discount.getText().toString().trim())){
												try{
													d = Float.parseFloat(discount.getText().toString().trim());
												}catch (Exception e) {
													e.printStackTrace();
													Toast.makeText(CenterStaffAddActivity.this, "请正确填写折扣额度", Toast.LENGTH_LONG).show();
												}
											}
											System.out.println("折扣额："+d);
											if(d > 10 || d<=1 || "".equals(discount.getText().toString().trim())){
												Toast.makeText(CenterStaffAddActivity.this, "请正确填写折扣额度", Toast.LENGTH_LONG).show();
											}else{
												try {
													pdialog.show();
													json();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}else{
											// Monthly and cash-pay submissions skip the discount
											// check entirely.
											try {
												pdialog.show();
												json();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}else{
										Toast.makeText(CenterStaffAddActivity.this, "请选择支付方式", Toast.LENGTH_LONG).show();
									}
								}else{
									Toast.makeText(CenterStaffAddActivity.this, "请填写身份证号", Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(CenterStaffAddActivity.this, "请填写员工部门", Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(CenterStaffAddActivity.this, "请正确填写手机", Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(CenterStaffAddActivity.this, "请填写员工姓名", Toast.LENGTH_LONG).show();
					}
	
					break;
				case 4:
					Toast.makeText(CenterStaffAddActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
					dismiss();
					break;
				}
			}
		};
	}
	
	/**
	 * init_pis() reads the widgets here on the main thread before the worker starts, so the worker
	 * only performs the network call and parses the JSON. The reply's "E" value becomes the toast
	 * text, and an "R" of "1" counts as success. Any exception, including a missing key, is
	 * reported as message 4.
	 */
	private void json() throws Exception{
		init_pis();
		new Thread(new Runnable(){//网络请求必须放在子线程
			@Override
			public void run() {
				try {
					String Method= "Fanj_MerMember_Change";
					String result=LoadData.getDatas(Method, pis);
					JSONObject jo=new JSONObject(result);
					toast=jo.getString("E").toString();
					toastR=jo.getString("R").toString();
					System.out.println("toast="+toast);
					System.out.println("result="+result);
				if("1".equals(toastR)){
						handler.sendEmptyMessage(2);
					}else{
						handler.sendEmptyMessage(1);
					}
				}catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}
	
	/**
	 * Guarded so that handler cases can call it even when the dialog was never shown.
	 */
	private void dismiss(){
		if(pdialog.isShowing())
			pdialog.dismiss();		
	}

	
	private void add_listener(){
		back.setOnClickListener(this);
		yes.setOnClickListener(this);
		discount_btn.setOnClickListener(this);
		payment_now.setOnClickListener(this);
		payment_month.setOnClickListener(this);
		discount_btn_layout.setOnClickListener(this);
		now_pay_layout.setOnClickListener(this);
		payment_month_layout.setOnClickListener(this);
		toggleButton1.setOnClickListener(this);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	 /**
	  * Each pi() call appends one named property in call order. The settlement code and discount
	  * come from mtype() and discount(), and the sex code comes from sex_type().
	  */
	 private void init_pis(){
         pis=null;
         pis=new ArrayList<PropertyInfo>();
         pi("_admid",SysApplication.getInstance().getLogin_message().getM_Aid());//账户ID
         pi("_mid","0");//员工ID（预留字段
         pi("_mtype",mtype());//结算类型
         pi("_discount",discount());//	结算折扣
         pi("_admguid","YOUR_ADM_GUID");
         pi("_realName",name.getText().toString());//员工姓名
         pi("_sex",sex_type());//	性别
         pi("_cardno",card_number.getText().toString());//	用户身份证
         pi("_depart",depart.getText().toString());//员工部门名称
         pi("_mobile",mobile.getText().toString());//员工联系电话
         pi("_remark",remark.getText().toString());//	备注（预留字段）
         pi("_sp",toggleButton1_types);//是否提供发票（1，提供、0，不提供）
         Log.i("query条件",pis.toString());
         
	 }
	 
	 
	 /**
	  * An empty field is sent as "0". Non-empty text is sent as typed even when discount is not
	  * the chosen settlement, because the field is not cleared when switching.
	  */
	 private String discount(){
		 String d="";
		 if("".equals(discount.getText().toString().trim())){
			 d = "0";
		 }else{
			 d=discount.getText().toString().trim();
		 }
		 return d;
	 }
	 
	 /**
	  * Checked in the order monthly, discount, cash. If none is checked the previous mtype value
	  * is returned, which case 3 prevents by requiring one option before submitting.
	  */
	 private String mtype(){// 0--月结，1--折扣，2--现付
		 if(payment_month.isChecked()){//月结 0
			 mtype = "0";
		 }else if(discount_btn.isChecked()){//折扣 1
			 mtype = "1";
		 }else if(payment_now.isChecked()){
			 mtype = "2";
		 }
		 return mtype;
	 }

	 /**
	  * Anything other than the male button being checked, including neither being checked, yields
	  * "2".
	  */
	 private String sex_type(){//1--男，2--女
		String api="";
		if(sex_nan.isChecked()){//性别：男
			api = "1";
		}else{//女
			api = "2";
		}
		return api;
	 }
	private void pi(String name,Object value){
        pi=new PropertyInfo();
        pi.setName(name);
        pi.setValue(value);
        pis.add(pi);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts on the key-down rather than the key-up event, consuming it and doing the same as
		// the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			Constant.type_order_more = 7;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://返回
			Constant.type_order_more = 7;
			finish();
			break;
		case R.id.yes:
			handler.sendEmptyMessage(3);
			break;
		// Row clicks do not reach the checkbox, so the row flips it by hand and then clears the
		// other two options. For example, tapping an unchecked cash row checks cash and unchecks
		// monthly and discount.
		case R.id.now_pay_layout://现付
			if(payment_now.isChecked()){
				payment_now.setChecked(false);
			}else{
				payment_now.setChecked(true);
			}
			payment_month.setChecked(false);
			discount_btn.setChecked(false);
			discount_layout.setVisibility(View.GONE);
			break;
		// A direct checkbox click has already toggled itself, so only the other options are
		// cleared here.
		case R.id.payment_now:
			payment_month.setChecked(false);
			discount_btn.setChecked(false);
			discount_layout.setVisibility(View.GONE);
			break;
		case R.id.payment_month_layout://月结
			if(payment_month.isChecked()){
				payment_month.setChecked(false);
			}else{
				payment_month.setChecked(true);
			}
			payment_now.setChecked(false);
			discount_btn.setChecked(false);
			discount_layout.setVisibility(View.GONE);
			break;
		case R.id.payment_month:
			payment_now.setChecked(false);
			discount_btn.setChecked(false);
			discount_layout.setVisibility(View.GONE);
			break;
		case R.id.discount_btn_layout://折扣
			if(discount_btn.isChecked()){
				discount_btn.setChecked(false);
			}else{
				discount_btn.setChecked(true);
			}
			payment_now.setChecked(false);
			payment_month.setChecked(false);
			// The discount row is shown first and hidden again if the tap just unchecked discount,
			// so it ends up visible exactly when discount is selected.
			discount_layout.setVisibility(View.VISIBLE);
			if(!discount_btn.isChecked()){
				discount_layout.setVisibility(View.GONE);
			}
			UtilCollection.scroll_to_bottom(scrollView, handler);//显示折扣框
			break;
		// Same as the discount row above, minus the manual toggle, since the checkbox has already
		// changed its own state.
		case R.id.discount_btn:
			payment_now.setChecked(false);
			payment_month.setChecked(false);
			discount_layout.setVisibility(View.VISIBLE);
			if(!discount_btn.isChecked()){
				discount_layout.setVisibility(View.GONE);
			}
			UtilCollection.scroll_to_bottom(scrollView, handler);//显示折扣框
			break;
			
			
		case R.id.toggleButton1:
			Log.i("toggleButton1:",""+toggleButton1.isChecked());
			// The invoice flag is recorded only when the toggle is clicked, so it stays "0" until
			// the user changes it.
			if(toggleButton1.isChecked()){
				toggleButton1_types="1";				
			}else{
				toggleButton1_types="0";
			}
			break;
		default:
			break;
		}
	}
}
