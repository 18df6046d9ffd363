/*
 * Drives the first step of registration, with two panels on one screen. The personal panel sends
 * the mobile number to "Fanj_Find_Pswd" with step 3. On R == 1 it splits the returned "E" text on
 * "|" and hands the pieces to LoginFirstActivity. The business panel checks username and password
 * locally and passes them to LoginFirstBusinessActivity as extras. json2 submits the full business
 * record to "Fanj_Admin_Add" and reports through the same handler, using code 4. Both request
 * paths follow the same pattern: build a PropertyInfo list on the UI thread, call
 * LoadData.getDatas on a worker thread, store "E" in toast, then post a code to handle.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 验证手机号码，或填写企业注册信息
 * */
public class LoginFirstVerifyActivity extends Activity implements
		View.OnClickListener {

	private ImageView back;
	private EditText code;
	private EditText phone_text, business_username, business_pass,
			business_pass_istrue, business_name, business_linkman,
			business_linkman_tel;
	private Button yes, code_btn, business_next;
	private RadioButton geren_register, business_register;
	private LinearLayout geren_layout, business_layout;
	private PropertyInfo pi, pi2;
	private List<PropertyInfo> pis, pis2;
	private ProgressDialog pdialog;
	private String toast = "";
	/**
	 * Pieces of the "E" text from a successful phone verification, forwarded to
	 * LoginFirstActivity.
	 */
	private String[] gerenStr;
	/**
	 * Set only when phone verification returns R == 1.
	 */
	private String toastR = "";
	/**
	 * Starts as "0" and is set to the server's "R" only on a positive reply, which lets message 4
	 * open LoginActivity.
	 */
	private String business_toastR = "0";


	/**
	 * Runs on the UI thread and dismisses the progress dialog for every handled code. Code 1 means
	 * no reply or a failure while parsing. Code 2 means the phone was verified. Code 3 shows the
	 * server's error text. Code 4 means the business record was accepted.
	 */
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				pdialog.dismiss();
				Toast.makeText(LoginFirstVerifyActivity.this, "对不起，服务异常",
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				pdialog.dismiss();
				// The bar is escaped because split takes a regex. An unescaped "|" would split
				// between every character. With the escape, "a|b|c" becomes ["a","b","c"].
				gerenStr = toast.split("\\|");
				Intent intent = new Intent(LoginFirstVerifyActivity.this,
						LoginFirstActivity.class);
				intent.putExtra("gerenStr", gerenStr);
				Log.i("phone_text", phone_text.getText().toString());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case 3:
				pdialog.dismiss();
				Toast.makeText(LoginFirstVerifyActivity.this, toast,
						Toast.LENGTH_LONG).show();// 提示错误
				break;
			case 4:
				pdialog.dismiss();
				Toast.makeText(LoginFirstVerifyActivity.this, toast,
						Toast.LENGTH_LONG).show();// 提示信息
				// business_toastR is set before the code-4 message is sent, so this check sees the
				// positive "R" from the same reply.
				if (!"0".equals(business_toastR)) {
					Constant.type_order_more = 7;
					Intent login_intent = new Intent(
							LoginFirstVerifyActivity.this, LoginActivity.class);
					// The login screen is prefilled from the business fields as they read now,
					// trimmed, not from the values that were sent.
					login_intent.putExtra("phone_text", business_username.getText().toString().trim());
					login_intent.putExtra("password_text", business_pass.getText().toString().trim());
					Log.i("phone_text", business_username.getText().toString());
					login_intent
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(login_intent);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_first_verify);

		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("提交中，请等待...");

		back = (ImageView) findViewById(R.id.back);
		code = (EditText) findViewById(R.id.code);
		phone_text = (EditText) findViewById(R.id.phone_text);
		code_btn = (Button) findViewById(R.id.code_btn);
		yes = (Button) findViewById(R.id.yes);
		geren_register = (RadioButton) findViewById(R.id.geren_register);
		business_register = (RadioButton) findViewById(R.id.business_register);
		geren_layout = (LinearLayout) findViewById(R.id.geren_layout);
		business_layout = (LinearLayout) findViewById(R.id.business_layout);

		business_username = (EditText) findViewById(R.id.business_username);
		business_pass = (EditText) findViewById(R.id.business_pass);
		business_pass_istrue = (EditText) findViewById(R.id.business_pass_istrue);
		business_name = (EditText) findViewById(R.id.business_name);
		business_linkman = (EditText) findViewById(R.id.business_linkman);
		business_linkman_tel = (EditText) findViewById(R.id.business_linkman_tel);
		business_next = (Button) findViewById(R.id.business_next);

		

		// The "type" extra chooses the starting panel: "1" shows the personal panel, and anything
		// else, including a missing extra, shows the business panel with its tab highlighted.
		if ("1".equals(getIntent().getStringExtra("type"))) {// 个人
			geren_layout.setVisibility(View.VISIBLE);
			business_layout.setVisibility(View.GONE);
		} else {// 企业
			geren_register.setTextColor(0xff555555);
			business_register.setTextColor(0xff00A1D6);
			geren_layout.setVisibility(View.GONE);
			business_layout.setVisibility(View.VISIBLE);
		}

		phone_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Gives visual feedback only, since it changes backgrounds but not whether the
				// buttons are enabled. An empty number makes both buttons gray, any text gives
				// them their active drawables, and any exception falls back to gray.
				try {
					if ("".equals(s.toString())) {
						resources(code_btn, R.drawable.gray_button);
						resources(yes, R.drawable.gray_button);
					} else {
						resources(code_btn, R.drawable.code_button);
						resources(yes, R.drawable.orange_button);
					}
				} catch (Exception e) {
					e.printStackTrace();
					resources(code_btn, R.drawable.gray_button);
					resources(yes, R.drawable.gray_button);
				}
			}

		});

		back.setOnClickListener(this);
		code_btn.setOnClickListener(this);
		yes.setOnClickListener(this);
		business_next.setOnClickListener(this);
		geren_register.setOnClickListener(this);
		business_register.setOnClickListener(this);
	}

	/**
	 * Loads the drawable through the base context's resources and sets it as the button
	 * background.
	 */
	private void resources(Button btn, int id) {
		Resources re = getBaseContext().getResources();
		btn.setBackgroundDrawable(re.getDrawable(id));
	}

	// 初始化验证手机号的请求参数
	private void init_pis(int step) {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi = new PropertyInfo();
		pi.setName("_step");
		pi.setValue(step);
		pis.add(pi);
		pi = new PropertyInfo();
		pi.setName("_mobile");
		pi.setValue(phone_text.getText().toString().trim());
		pis.add(pi);

		Log.i("pis>>", pis.toString());
	}

	// 请求验证手机号
	private void json(final int step) throws Exception {
		init_pis(step);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_Find_Pswd",
							LoginFirstVerifyActivity.this.pis);
					if (result == null || "".equals(result)) {// 网络连接异常
						handle.sendEmptyMessage(1);
					} else {// 请求成功
						// 解析JSON格式数据
						JSONObject jsonObject = new JSONObject(result);
						int R = Integer.parseInt(jsonObject.getString("R")
								.toString());// 拿到JSONObject的R返回值
						// A non-numeric "R" throws in the line above and is reported as message 1
						// by the catch below.
						if (R == 1) {

							toastR = jsonObject.getString("R").toString();
							System.out.println("result" + result);
							toast = jsonObject.getString("E").toString();// 返回信息

							handle.sendEmptyMessage(2);
						} else {// 错误信息，错误状态
							toast = jsonObject.getString("E").toString();// 返回信息
							handle.sendEmptyMessage(3);// 提示错误

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					handle.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * Builds the five business parameters in a fixed order from the trimmed text of the current
	 * fields, replacing any earlier list.
	 */
	private void init_pis2() {
		pis2 = null;
		pis2 = new ArrayList<PropertyInfo>();
		pi2 = new PropertyInfo();
		pi2.setName("_username");
		pi2.setValue(business_username.getText().toString().trim());
		pis2.add(pi2);

		pi2 = new PropertyInfo();
		pi2.setName("_password");
		pi2.setValue(business_pass.getText().toString().trim());
		pis2.add(pi2);

		pi2 = new PropertyInfo();
		pi2.setName("_admname");
		pi2.setValue(business_name.getText().toString().trim());
		pis2.add(pi2);

		pi2 = new PropertyInfo();
		pi2.setName("_admcontactor");
		pi2.setValue(business_linkman.getText().toString().trim());
		pis2.add(pi2);

		pi2 = new PropertyInfo();
		pi2.setName("_admcontel");
		pi2.setValue(business_linkman_tel.getText().toString().trim());
		pis2.add(pi2);
	}

	private void json2() throws Exception {
		init_pis2();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_Admin_Add",
							LoginFirstVerifyActivity.this.pis2);
					if (result == null || "".equals(result)) {// 网络连接异常
						handle.sendEmptyMessage(1);
					} else {// 请求成功
						// 解析JSON格式数据
						JSONObject jsonObject = new JSONObject(result);
						int R = Integer.parseInt(jsonObject.getString("R")
								.toString());// 拿到JSONObject的R返回值
						// Any positive R counts as success, for example "3" becomes
						// business_toastR "3" and then message 4; zero or negative values show the
						// error text through message 3.
						if (R > 0) {
							jsonObject.optJSONObject("E");
							business_toastR = jsonObject.getString("R")
									.toString();
							System.out.println("result" + result);
							toast = jsonObject.getString("E").toString();// 返回信息

							handle.sendEmptyMessage(4);// 提示信息，成功状态之后的一些操作及跳转

						} else {// 错误信息，错误状态
							toast = jsonObject.getString("E").toString();// 返回信息
							handle.sendEmptyMessage(3);// 提示错误

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					handle.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.yes:
			// The number is checked locally before anything is sent. On failure only a toast
			// appears and no dialog opens.
			if (UtilCollection.is_mobile_number(phone_text.getText().toString()
					.trim())) {
				try {
					pdialog.show();
					json(3);
				} catch (Exception e) {
					e.printStackTrace();
					pdialog.dismiss();
				}
			} else
				Toast.makeText(this, "请正确填写手机号", Toast.LENGTH_LONG).show();

			break;
		// The selected tab text turns blue (0xff00A1D6) and the other turns gray (0xff555555), and
		// only the matching panel stays visible.
		case R.id.business_register:
			geren_register.setTextColor(0xff555555);
			business_register.setTextColor(0xff00A1D6);
			geren_layout.setVisibility(View.GONE);
			business_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.geren_register:
			geren_register.setTextColor(0xff00A1D6);
			business_register.setTextColor(0xff555555);
			geren_layout.setVisibility(View.VISIBLE);
			business_layout.setVisibility(View.GONE);
			break;
		case R.id.business_next:
			// The username check uses untrimmed text, so only a truly empty field is rejected. A
			// length above 5 means at least 6 characters: "abc123" passes and "abc12" fails. The
			// confirmation must match the password exactly.
			if(!"".equals(business_username.getText().toString())){
				if(business_pass.getText().toString().length()>5){
					if(business_pass_istrue.getText().toString().equals(business_pass.getText().toString())){
						// Passes the untrimmed username and password on to the next screen, which
						// sends them to the server as they are.
						Intent intent = new Intent(this,LoginFirstBusinessActivity.class);
						intent.putExtra("business_username", business_username.getText().toString());
						intent.putExtra("business_pass", business_pass.getText().toString());
						startActivity(intent);
					}else
						Toast.makeText(this, "请重新确认密码", Toast.LENGTH_LONG).show();
				}else
					Toast.makeText(this, "请设置不少于6位数的密码", Toast.LENGTH_LONG).show();
			}else
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}

}
