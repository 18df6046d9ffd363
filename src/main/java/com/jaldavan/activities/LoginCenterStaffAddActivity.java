/*
 * Collects a new staff member's phone and department, checks them, and hands them on to
 * LoginCenterStaffManagementAlterActivity as the "phone" and "depart" extras, which that screen
 * reads to fill its fields. onCreate registers the activity with SysApplication and inflates the
 * layout. It then runs init, which binds the views and builds the progress dialog and message
 * handler, and add_listener, which sends the form controls' clicks to onClick. onClick keeps the
 * three payment check boxes mutually exclusive, and mtype, discount and pi turn the form state
 * into a ksoap2 PropertyInfo list held in pis.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.PropertyInfo;

public class LoginCenterStaffAddActivity extends Activity implements View.OnClickListener{

	private ImageView back;	//返回
	private EditText name;		//联系人
	private EditText card_number;	//身份证号
	private EditText pass;			//登陆密码
	private EditText mobile;		//手机号
	private EditText depart;		//部门
	private EditText company;		//公司
	private EditText mailbox;		//邮箱
	private EditText remark;		//备注
	private EditText discount;	//折扣率
	private TextView yes;		//确认
	private RadioButton sex_nan;//男
	private RadioButton sex_nv; //女
	private ToggleButton toggleButton1;//开关
	/**
	 * Sent as the _sp parameter; onClick sets it to "1" while the toggle is checked and "0"
	 * otherwise.
	 */
	private String toggleButton1_types = "0";
	/**
	 * Text shown by handler messages 1 and 2; it holds this default text until something assigns
	 * it.
	 */
	private String toast = "出现异常";
	private String toastR = "0";
	private Handler handler;
	private Dialog dialog;
	private ProgressDialog pdialog;
	private String type = "0";
	/**
	 * Last computed user category; mtype() only overwrites it when a payment box is checked, so
	 * with none checked it returns this initial "2".
	 */
	private String mtype = "2";
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	//支付方式
	private CheckBox discount_btn,payment_now,payment_month;
	private LinearLayout discount_layout,now_pay_layout,payment_month_layout,discount_btn_layout;
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_center_staff_add);

		// init must run before add_listener, because add_listener calls setOnClickListener on the
		// views that init looks up; in the other order those fields are still null and the call
		// throws NullPointerException.
		init();
		add_listener();
	}

	//初始化控件
	private void init() {
		//开关
		toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);

		//支付方式
		payment_now = (CheckBox) findViewById(R.id.payment_now);
		payment_month = (CheckBox) findViewById(R.id.payment_month);
		discount_btn = (CheckBox) findViewById(R.id.discount_btn);
		discount = (EditText) findViewById(R.id.discount);
		now_pay_layout = (LinearLayout) findViewById(R.id.now_pay_layout);
		discount_layout = (LinearLayout) findViewById(R.id.discount_layout);
		payment_month_layout = (LinearLayout) findViewById(R.id.payment_month_layout);
		discount_btn_layout = (LinearLayout) findViewById(R.id.discount_btn_layout);

		
		// Built once and reused; dismiss() hides it only when it is showing, so calling dismiss
		// more than once has no further effect.
		pdialog = new ProgressDialog(this);
	    pdialog.setTitle("提示");
	    pdialog.setMessage("正在提交，请等待...");
		back = (ImageView) findViewById(R.id.back);
		name = (EditText) findViewById(R.id.name);
		mobile = (EditText) findViewById(R.id.mobile);
		pass = (EditText) findViewById(R.id.pass);
		card_number = (EditText) findViewById(R.id.card_number);
		depart = (EditText) findViewById(R.id.depart);
		company = (EditText) findViewById(R.id.company);
		mailbox = (EditText) findViewById(R.id.mailbox);
		remark = (EditText) findViewById(R.id.remark);
		yes = (TextView) findViewById(R.id.yes);
		sex_nan = (RadioButton) findViewById(R.id.sex_nan);
		sex_nv = (RadioButton) findViewById(R.id.sex_nv);
		// Created on the main thread in onCreate, so messages are handled there. Code 1 shows
		// toast and closes the dialog, 2 does the same and also finishes the screen, and 4 shows a
		// fixed network error; any other code is ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					Toast.makeText(LoginCenterStaffAddActivity.this, toast, Toast.LENGTH_LONG).show();
					dismiss();
					break;
				case 2:
					Toast.makeText(LoginCenterStaffAddActivity.this, toast, Toast.LENGTH_LONG).show();
					dismiss();
					finish();
					break;
				case 4:	//异常
					Toast.makeText(LoginCenterStaffAddActivity.this, "对不起，网络异常", Toast.LENGTH_LONG).show();
					dismiss();
					break;
				default:
					break;
				}
			}

		};
	}
	
	
	//关闭进度框
	private void dismiss(){
		if(pdialog.isShowing()){
			pdialog.dismiss();
		}
	}

	private void add_listener() {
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

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void init_pis() {
		// A fresh list on each call keeps parameters from an earlier build from being sent twice.
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		// Parameters go into pis in the order of these pi calls.
		pi("_admid", SysApplication.getInstance().getLogin_message().getM_Aid());//员工的Aid
		pi("_mid", "0");//员工主键
		pi("_mtype", mtype());//员工用户类别
		pi("_discount", discount());//折扣
		pi("_admguid", "B1865534-C3C3-4A00-90D1-A09BA536FB76");//员工用户guid
		pi("_pwd", pass.getText().toString());//员工登录密码
		pi("_realName", name.getText().toString());//员工真实姓名
		pi("_sex", "0");//性别
		pi("_cardno", card_number.getText().toString());//身份证号
		pi("_depart", depart.getText().toString());//部门信息
		pi("_mobile", mobile.getText().toString());//手机号码
		pi("_remark", remark.getText().toString());//备注
		pi("_sp", toggleButton1_types);
		//只记录参数名，不记录密码等参数值
		StringBuilder names = new StringBuilder();
		for (PropertyInfo p : pis) names.append(p.getName()).append(' ');
		Log.i("query条件", names.toString());
	}

	//获取折扣率
	private String discount() {
		// Blank or whitespace-only input gives "0". Anything else is returned trimmed but not
		// checked as a number, so "8.5 " becomes "8.5" and "abc" stays "abc".
		String discountS = "0";
		if("".equals(discount.getText().toString().trim())){
			discountS = "0";
		}else{
			discountS = discount.getText().toString().trim();
		}
		return discountS;
	}

	//员工用户类别
	private String mtype() {
		// The checks run in priority order (monthly, then discount, then immediate) and give "0",
		// "1" or "2"; onClick normally leaves at most one box checked.
		if(payment_month.isChecked()){
			mtype = "0";
		}else if(discount_btn.isChecked()){
			mtype = "1";
		}else if(payment_now.isChecked()){
			mtype = "2";
		}
		return mtype;
	}
	
	//性别
	private String sex_type(){
		String mtype;
		if(sex_nan.isChecked())  mtype = "1";
		else mtype = "2";
		return mtype;
	}


	//添加一个请求参数
	private void pi(String name, Object object) {
		// Each call creates a new PropertyInfo and appends it, so pis must already exist, as
		// init_pis ensures; the pi field only keeps the last one added.
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(object);
		pis.add(pi);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.yes: //确定
			// Rejects blank input first, then anything UtilCollection.is_mobile_number refuses;
			// each failure shows a toast and returns without leaving the screen.
			if("".equals(mobile.getText().toString().trim()) || !UtilCollection.is_mobile_number(mobile.getText().toString().trim())){
				Toast.makeText(LoginCenterStaffAddActivity.this, "请正确填写手机", Toast.LENGTH_LONG).show();
				return ;
			}
			if("".equals(depart.getText().toString().trim())){
				Toast.makeText(LoginCenterStaffAddActivity.this, "请填写员工部门", Toast.LENGTH_LONG).show();
				return ;
			}
			// Only the phone and department are passed on, and these extra keys must match the
			// getStringExtra keys read in LoginCenterStaffManagementAlterActivity.init.
			Intent intent = new Intent(this, LoginCenterStaffManagementAlterActivity.class);
			intent.putExtra("phone", mobile.getText().toString().trim());
			intent.putExtra("depart",  depart.getText().toString().trim());
			startActivity(intent);
			break;
			//开关
			case R.id.toggleButton1:
				Log.i("toggleButton1:", "" + toggleButton1.isChecked());
				if(toggleButton1.isChecked()){
					toggleButton1_types = "1";
				}else{
					toggleButton1_types = "0";
				}
				break;
			//支付方式，点击整行时切换勾选后按对应选框处理
			case R.id.now_pay_layout:
				if(payment_now.isChecked()) payment_now.setChecked(false);
				else payment_now.setChecked(true);
			case R.id.payment_now:
				payment_month.setChecked(false);
				discount_btn.setChecked(false);
				discount_layout.setVisibility(View.GONE);
				break;
			// Falls through to payment_month in the same way, so toggling the row clears the
			// immediate and discount boxes.
			case R.id.payment_month_layout:
				if(payment_month.isChecked()) payment_month.setChecked(false);
				else payment_month.setChecked(true);
			case R.id.payment_month:
				payment_now.setChecked(false);
				discount_btn.setChecked(false);
				discount_layout.setVisibility(View.GONE);
				break;
			// Falls into discount_btn, which shows the discount row and hides it again if the
			// toggle left the box unchecked.
			case R.id.discount_btn_layout:
				if(discount_btn.isChecked()) discount_btn.setChecked(false);
				else  discount_btn.setChecked(true);
			case R.id.discount_btn:
				payment_now.setChecked(false);
				payment_month.setChecked(false);
				discount_layout.setVisibility(View.VISIBLE);
				if(!discount_btn.isChecked()) {
					discount_layout.setVisibility(View.GONE);
				}
				break;
			default:
				break;

		}
	}

}
