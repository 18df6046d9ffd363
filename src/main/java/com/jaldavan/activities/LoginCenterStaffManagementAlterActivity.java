/*
 * Shows the phone and department passed in by LoginCenterStaffAddActivity, together with the
 * logged-in company's name. It lets the user pick a payment mode and discount and submits them to
 * the Fanj_MerMember_Change call through LoadData. onCreate registers with SysApplication and runs
 * init before add_listener; init fills the text views from the intent and hides the payment rows
 * that the login's discount type rules out. Pressing yes validates the form, shows the progress
 * dialog and calls json, which builds pis on the calling thread and queries on a background
 * thread. The reply goes to handler, which dismisses the dialog and reports on the main thread.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class LoginCenterStaffManagementAlterActivity extends Activity implements View.OnClickListener{

	private ImageView back;
	private TextView username,name,department,companies;	//用户名，姓名，部门，公司名
	private Button yes;		//确定
	private Handler handler;
	private String toast = "";
	private String toastR = "0";
	/**
	 * The handler dismisses this dialog in each of its three reply cases (1, 2 and 3).
	 */
	private MyDialog pdialog = new MyDialog(this);
	//开关
	private ToggleButton toggleButton1;//开关
	private String toggleButton1_types = "0";
	private LinearLayout toggleButton1_layout;
	//支付方式
	private CheckBox discount_btn,payment_now,payment_month;
	private LinearLayout discount_layout,now_pay_layout,payment_month_layout,discount_btn_layout;
	/**
	 * mtype starts empty, and mtype() keeps the old value when no payment box is checked; onClick
	 * refuses to submit in that case.
	 */
	private String admid = "", mid = "", mtype = "";
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	private EditText discount;	//折扣率
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_staff_management_alter);
		init();
		add_listener();
	}

	//初始化控件
	private void init() {
		//开关
		toggleButton1_layout = (LinearLayout) findViewById(R.id.toggleButton1_layout);
		toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);

		
		back = (ImageView) findViewById(R.id.back);
		yes = (Button) findViewById(R.id.yes);
		username = (TextView) findViewById(R.id.username);
		name = (TextView) findViewById(R.id.name);
		department = (TextView) findViewById(R.id.department);
		
		//支付方式
		payment_now = (CheckBox) findViewById(R.id.payment_now);
		payment_month = (CheckBox) findViewById(R.id.payment_month);
		discount_btn = (CheckBox) findViewById(R.id.discount_btn);
		discount = (EditText) findViewById(R.id.discount);
		now_pay_layout = (LinearLayout) findViewById(R.id.now_pay_layout);
		discount_layout = (LinearLayout) findViewById(R.id.discount_layout);
		payment_month_layout = (LinearLayout) findViewById(R.id.payment_month_layout);
		discount_btn_layout = (LinearLayout) findViewById(R.id.discount_btn_layout);
		companies = (TextView) findViewById(R.id.companies);
		
		// With the toggle row hidden, _sp is sent with the initial "0" of toggleButton1_types.
		toggleButton1_layout.setVisibility(View.GONE);
		
		
		// The keys must match the extras put by LoginCenterStaffAddActivity; a missing extra gives
		// null, which TextView shows as empty.
		username.setText(getIntent().getStringExtra("phone"));
		department.setText(getIntent().getStringExtra("depart"));
		companies.setText(SysApplication.getInstance().getLogin_message().getM_ComName());
		//判断折扣类别
		if(SysApplication.getInstance().getLogin_message().getM_DisCountType().equals("1")){
			now_pay_layout.setVisibility(View.GONE);
			
		} else if(SysApplication.getInstance().getLogin_message().getM_DisCountType().equals("0")){
			payment_month_layout.setVisibility(View.GONE);
			discount_btn_layout.setVisibility(View.GONE);
		}
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1: //已成功修改公司成员
						pdialog.dismiss();
						// CLEAR_TOP: if MainFragmentActivity is already in the task, the
						// activities above it, this one included, are closed.
						Intent intent = new Intent(LoginCenterStaffManagementAlterActivity.this, MainFragmentActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						Toast.makeText(LoginCenterStaffManagementAlterActivity.this, toast, Toast.LENGTH_LONG).show();
						break;
					case 2:
						pdialog.dismiss();
						Toast.makeText(LoginCenterStaffManagementAlterActivity.this, toast, Toast.LENGTH_LONG).show();
						break;
					case 3://异常
						Toast.makeText(LoginCenterStaffManagementAlterActivity.this, "对不起，连接异常", Toast.LENGTH_LONG).show();
						pdialog.dismiss();
						break;
					default:
						break;
				}
			}
		};
	}

	//在后台线程提交修改
		private void json() throws Exception {
			// pis is built here, on the calling thread, before the worker starts, so the view
			// texts are read on the main thread and the worker only reads the finished list.
			init_pis();
			new Thread(new Runnable() {
				public void run() {
					try {
						// Any exception in the call or in parsing the JSON, including a missing
						// "E" or "R" key, lands in the catch and posts 3.
						String result = LoadData.getDatas("Fanj_MerMember_Change", pis);
						JSONObject jsonObject = new JSONObject(result);
						// The worker writes toast and toastR here, and the handler reads them
						// after sendEmptyMessage.
						toast = jsonObject.getString("E").toString();
						toastR = jsonObject.getString("R").toString();
						System.out.println("toast=" + toast);
						System.out.println("result=" + result);
						// An R of "1" means success (message 1); any other R posts 2, so the
						// server's E text is shown as the message.
						if ("1".equals(toastR)) {
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(2);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				};
			}).start();
		}
		private void init_pis() {
			// A fresh list is made for each submit, so repeated presses do not pile up parameters.
			pis = null;
			pis = new ArrayList<PropertyInfo>();
			pi("_admid", SysApplication.getInstance().getLogin_message().getM_Aid());//员工的Aid
			pi("_mid", "0");//员工主键
			pi("_mtype", mtype());//员工用户类别
			pi("_discount", discount());//折扣
			pi("_admguid", "B1865534-C3C3-4A00-90D1-A09BA536FB76");//员工用户guid
			// Fields this screen does not edit are sent empty, and _mid and _sex are fixed at "0".
			pi("_pwd", "");//员工登录密码
			pi("_realName", "");//员工真实姓名
			pi("_sex", "0");//性别
			pi("_cardno", "");//身份证号
			pi("_depart", department.getText().toString());//部门信息
			pi("_mobile", username.getText().toString());//手机号码
			pi("_remark", "");//备注
			pi("_sp", toggleButton1_types);
		}
	//获取折扣率
	private String discount() {
		// Blank input gives "0"; otherwise the trimmed text is returned, and its range was already
		// checked in onClick when the discount box is ticked.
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
			// The priority order is monthly "0", discount "1", then immediate "2"; onClick
			// guarantees one is checked before json runs.
			if(payment_month.isChecked()){
				mtype = "0";
			}else if(discount_btn.isChecked()){
				mtype = "1";
			}else if(payment_now.isChecked()){
				mtype = "2";
			}
			return mtype;
		}
		//添加一个请求参数
		private void pi(String name, Object object) {
			// Appends to pis, so it depends on init_pis having created the list first.
			pi = new PropertyInfo();
			pi.setName(name);
			pi.setValue(object);
			pis.add(pi);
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

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.yes: //确定
				//支付方式
				if(!payment_month.isChecked() && !discount_btn.isChecked() && !payment_now.isChecked()){
					Toast.makeText(this, "请选择支付方式", Toast.LENGTH_LONG).show();
					return ;
				} else {
					if(discount_btn.isChecked()){
						// Starts at 0, so blank or unparsable input fails the range check below.
						float discountF = 0;
						if(!"".equals(discount.getText().toString().trim())){
							//确定折扣率
							try {
								discountF = Float.parseFloat(discount.getText().toString().trim());
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(this, "请正确填写折扣额度", Toast.LENGTH_LONG).show();
							}
						}
						System.out.println("折扣额："+discountF);
						// Accepts only values above 1 and up to 10: "8.5" and "10" pass, "1" and
						// "0.5" are refused, and "abc", left at 0, is refused too.
						if(10 < discountF || 1 >= discountF || "".equals(discount.getText().toString().trim())){
							Toast.makeText(this, "请正确填写折扣额度", Toast.LENGTH_LONG).show();
							return ;
						}
					}
					try {
						// The dialog is shown before json starts the worker, and the handler
						// dismisses it when the reply arrives.
						MyDialog.progressDialog();
						json();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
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
			// Falls through to payment_month, which clears the immediate and discount boxes.
			case R.id.payment_month_layout:
				if(payment_month.isChecked()) payment_month.setChecked(false);
				else payment_month.setChecked(true);
			case R.id.payment_month:
				payment_now.setChecked(false);
				discount_btn.setChecked(false);
				discount_layout.setVisibility(View.GONE);
				break;
			// Falls into discount_btn, which shows the discount row and hides it again if the box
			// ended up unchecked.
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
