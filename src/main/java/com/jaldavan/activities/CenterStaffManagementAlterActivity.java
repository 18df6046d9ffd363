/*
 * Edits one staff member's settlement method, discount and approval right, starting from values
 * passed in the launching Intent. init() reads those extras into the string fields, presets the
 * checkboxes, the approval toggle and which rows are visible, and creates the Handler. onClick
 * keeps the three payment checkboxes mutually exclusive and checks the input when the confirm
 * button is pressed. It then calls json(), which fills pis through init_pis() and sends it to the
 * "Fanj_MemPayChg" service on a worker thread. The service's "R" value comes back to the UI thread
 * through the shared toast field and message 0x01.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.ToggleButton;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class CenterStaffManagementAlterActivity extends Activity implements
		View.OnClickListener {
	private ToggleButton toggleButton1;
	// 1 有审批权限, 0 无审批权限
	private String toggleButton1_types = "0";
	private ImageView back;
	private Button yes;
	/**
	 * Written by the worker thread before it posts 0x01 and read by the handler, so that ordering
	 * is what lets the handler see the reply.
	 */
	private String toast = "";
	private TextView username, name, department, companies;
	private String usernameStr = "", nameStr ="",departmentStr = "",admid = "",mid="",M_DisCountTypeStr = "",mtype="",Mem_DiscountStr = "", Mem_TypeStr = "",aidNameStr = "";
	private CheckBox payment_now, payment_month, discount_btn;
	private EditText discount;
	private Handler handler;
	/**
	 * Request parameters, rebuilt from scratch by init_pis() on every submit.
	 */
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	private MyDialog pdialog = new MyDialog(this);
	private LinearLayout now_pay_layout, discount_layout, payment_month_layout,
			discount_btn_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_staff_management_alter);
		init();
		add_listener();
	}

	//layout:
		private void init() {
			// All views must be bound before the Intent values below are applied to them.
			toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
			back = (ImageView) findViewById(R.id.back);
			yes = (Button) findViewById(R.id.yes);
			username = (TextView) findViewById(R.id.username);
			name = (TextView) findViewById(R.id.name);
			department = (TextView) findViewById(R.id.department);
			payment_now = (CheckBox) findViewById(R.id.payment_now);
			payment_month = (CheckBox) findViewById(R.id.payment_month);
			discount_btn = (CheckBox) findViewById(R.id.discount_btn);
			discount = (EditText) findViewById(R.id.discount);
			now_pay_layout = (LinearLayout) findViewById(R.id.now_pay_layout);
			discount_layout = (LinearLayout) findViewById(R.id.discount_layout);
			payment_month_layout = (LinearLayout) findViewById(R.id.payment_month_layout);
			discount_btn_layout = (LinearLayout) findViewById(R.id.discount_btn_layout);
			companies = (TextView) findViewById(R.id.companies);
			
			Intent intent=getIntent();
			admid=intent.getStringExtra("Mem_Aid");
			mid=intent.getStringExtra("Mem_ID");
			usernameStr=intent.getStringExtra("Mem_UserName");
			nameStr=intent.getStringExtra("Mem_RealName");
			aidNameStr = intent.getStringExtra("Mem_AidName");
			departmentStr=intent.getStringExtra("Mem_Department");
			
			M_DisCountTypeStr=intent.getStringExtra("M_DisCountType");
			Mem_DiscountStr=intent.getStringExtra("Mem_Discount");
			Mem_TypeStr=intent.getStringExtra("Mem_Type");
			toggleButton1_types=intent.getStringExtra("Mem_AppRoval");
			
			// Any value other than "1" or "0" leaves the toggle in its layout default.
			if ("1".equals(toggleButton1_types)) {
				toggleButton1.setChecked(true);
			} else if ("0".equals(toggleButton1_types)) {
				toggleButton1.setChecked(false);
			}
			
			// Mem_Type "0" checks monthly, "1" checks discount and shows the rate box, "2" checks
			// pay-now.
			if(Mem_TypeStr.equals("0")) {
				discount_layout.setVisibility(View.GONE);
				payment_month.setChecked(true);
			}else if (Mem_TypeStr.equals("1")){
				payment_month.setChecked(false);
				discount_btn.setChecked(true);
				discount_layout.setVisibility(View.VISIBLE);
				// The stored discount is scaled by ten for display, e.g. "0.85" becomes "8.5".
				discount.setText(Float.toString(Float.parseFloat(Mem_DiscountStr)*10));
			}else if (Mem_TypeStr.equals("2")){
				payment_now.setChecked(true);
			}
			username.setText(usernameStr);
			name.setText(nameStr);
			department.setText(departmentStr);
			companies.setText(aidNameStr);
			
			// M_DisCountType "1" hides the pay-now row, and "0" hides the monthly and discount
			// rows, so only the allowed methods can be picked.
			if (M_DisCountTypeStr.equals("1")) {
				now_pay_layout.setVisibility(View.GONE);
			} else if (M_DisCountTypeStr.equals("0")) {
				payment_month_layout.setVisibility(View.GONE);
				discount_btn_layout.setVisibility(View.GONE);
			}
			
			// Created on the UI thread, so handleMessage runs there and may touch views even
			// though the worker thread posts to it.
			handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0x01:
						// The reply counts as success only when "R" is exactly "1"; success also
						// closes the screen.
						if (toast.equals("1") ) {
							Toast.makeText(CenterStaffManagementAlterActivity.this, "修改成功", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(CenterStaffManagementAlterActivity.this, "修改失败", Toast.LENGTH_LONG).show();
						}
						pdialog.dismiss();
						break;
					case 0x02:
						Toast.makeText(CenterStaffManagementAlterActivity.this,"对不起，网络异常", Toast.LENGTH_LONG).show();
						pdialog.dismiss();
						break;
					}
				}
			};
			
		}
		
		//获取结果进行判断
		private void json() throws Exception {
			// Parameters are read from the views here, on the UI thread, before the worker thread
			// starts.
			init_pis();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String result = LoadData.getDatas("Fanj_MemPayChg", pis);
						// 解析返回的json字符
						JSONObject jsonObject = new JSONObject(result);
						// A missing "R" key or non-JSON reply throws and falls into the 0x02
						// network-error path.
						toast=jsonObject.getString("R").toString();		
						
						System.out.println("toast="+toast);
						handler.sendEmptyMessage(0x01);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0x02);
					}

				}

			}).start();
		}
		private void init_pis() {
			pis=null;
			// Order of the five parameters is _admid, _mid, _mtype, _discount, _sp.
			pis=new ArrayList<PropertyInfo>();
			pi("_admid",admid);
			pi("_mid",mid);
			pi("_mtype",mtype());
			pi("_discount",discount());
			pi("_sp",toggleButton1_types);
			Log.i("_admid",admid);
			Log.i("_mid",mid);
			Log.i("_mtype",mtype());
			Log.i("_discount",discount());
			Log.i("toggleButton1_types",toggleButton1_types);

		}
		private String discount(){
			// Sends whatever the rate box holds, whichever method is chosen; a blank box becomes
			// "0". The typed value, such as "8.5", is sent without undoing the tenfold display
			// scaling.
			String discountStr="";
			if("".equals(discount.getText().toString().trim())){
				discountStr="0";
			}else{
				discountStr=discount.getText().toString().trim();
			}
			return discountStr;
		}
		//0月结 1折扣 2现结
		private String mtype(){
			// Checks run in the order monthly, discount, pay-now. If none is checked, the last
			// value is returned, but the confirm handler refuses to submit in that case.
			if(payment_month.isChecked() ){
				mtype="0";
			}else if(discount_btn.isChecked()){
				mtype="1";
			}else if(payment_now.isChecked()){
				mtype="2";
			}
			return mtype;
		}
		private void pi(String name,Object value){
			// Each call makes a new PropertyInfo and appends it to pis, so init_pis() must reset
			// pis first.
			pi=new PropertyInfo();
			pi.setName(name);
			pi.setValue(value);
			pis.add(pi);
		}
		//监听:
		private void add_listener() {
			back.setOnClickListener(this);
			yes.setOnClickListener(this);
			discount_btn.setOnClickListener(this);
			payment_now.setOnClickListener(this);
			payment_month.setOnClickListener(this);

			// Both the checkboxes and their surrounding rows are clickable, and each kind has its
			// own branch in onClick.
			discount_btn_layout.setOnClickListener(this);
			now_pay_layout.setOnClickListener(this);
			payment_month_layout.setOnClickListener(this);
			toggleButton1.setOnClickListener(this);
		}

		// 后退键监听
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Reacts on key down only. It sets the same shared flag as the back icon, then
			// finishes.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction()!=KeyEvent.ACTION_UP) {
				Constant.type_order_more = 7;
				finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

		// 按钮监听
		public void onClick(View v) {
			switch (v.getId()) {
			// 后退
			case R.id.back:
				Constant.type_order_more = 7;
				finish();
				break;
			// button_now
			case R.id.now_pay_layout:
				// A row click does not toggle the checkbox by itself, so the code flips it here
				// and then clears the other two.
				if (payment_now.isChecked()) {
					payment_now.setChecked(false);
				} else {
					payment_now.setChecked(true);
				}
				payment_month.setChecked(false);
				discount_btn.setChecked(false);
				discount_layout.setVisibility(View.GONE);
				break;
			case R.id.toggleButton1:
				Log.i("toggleButton1:", toggleButton1.isChecked() + "");
				if (toggleButton1.isChecked()) {
					toggleButton1_types = "1";
				} else {
					toggleButton1_types = "0";
				}
				break;
			// A direct checkbox click has already toggled the box, so only the other two need
			// clearing.
			case R.id.payment_now:
				payment_month.setChecked(false);
				discount_btn.setChecked(false);
				discount_layout.setVisibility(View.GONE);
				break;
			// button_month
			case R.id.payment_month_layout:
				if (payment_month.isChecked()) {
					payment_month.setChecked(false);
				} else {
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
			// button_discount
			case R.id.discount_btn_layout:
				if (discount_btn.isChecked()) {
					discount_btn.setChecked(false);
				} else {
					discount_btn.setChecked(true);
				}
				// Unchecking the other methods is always done, but the rate box stays visible only
				// if discount ended up checked.
				payment_now.setChecked(false);
				payment_month.setChecked(false);
				discount_layout.setVisibility(View.VISIBLE);
				if (discount_btn.isChecked()) {
				} else {
					discount_layout.setVisibility(View.GONE);
				}
				break;
			case R.id.discount_btn:

				payment_now.setChecked(false);
				payment_month.setChecked(false);
				discount_layout.setVisibility(View.VISIBLE);
				if (discount_btn.isChecked()) {
				} else {
					discount_layout.setVisibility(View.GONE);
				}
				break;

			// 完成
			case R.id.yes:
				// 判断是否设置审批权限
				if (toggleButton1.isChecked()
						&& ("".equals(username.getText().toString())
								|| "".equals(name.getText().toString())
								|| "".equals(department.getText().toString()) || "".equals(companies
								.getText().toString()))) {
					Toast.makeText(this, "员工资料完善后才能设置审批权限",Toast.LENGTH_LONG).show();
					
				} else {
					// Exactly one method should be checked at this point, because every click path
					// clears the other two.
					if (!payment_month.isChecked() && !discount_btn.isChecked()
							&& !payment_now.isChecked()) {
						Toast.makeText(this, "请选择支付方式",Toast.LENGTH_LONG).show();
					} else {
						if (discount_btn.isChecked()) {
							// Text that fails to parse leaves 0, which the range check below
							// rejects too. Valid rates are above 1 and at most 10, e.g. "8.5" and
							// "10" pass, while "1" and "12" fail.
							float discount_float = 0;
							if (!"".equals(discount.getText().toString().trim())) {
								try {
									discount_float = Float.parseFloat(discount
											.getText().toString().trim());
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(CenterStaffManagementAlterActivity.this,"请正确填写折扣额度", Toast.LENGTH_LONG).show();
								}
							}
							System.out.println("折扣额：" + discount_float);
							if (10 < discount_float
									|| discount_float <= 1
									|| "".equals(discount.getText().toString()
											.trim())) {
								Toast.makeText(CenterStaffManagementAlterActivity.this,"请正确填写折扣额度", Toast.LENGTH_LONG).show();
							} else {
								try {
									MyDialog.progressDialog();
									json();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							try {
								MyDialog.progressDialog();
								json();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}

}
