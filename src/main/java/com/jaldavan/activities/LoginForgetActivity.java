/*
 * Runs a two-step password reset against the "Fanj_Find_Pswd" service: step 1 requests a
 * verification code for a phone number, and step 2 sends that code with a new password. Button
 * clicks only post message codes to `handle`, which checks the input on the UI thread, shows the
 * progress dialog and calls `json` with the step number. `json` fills `pis` through `init_pis`,
 * calls the service on a new thread, reads "R" and "E" from the JSON reply and posts a result code
 * back to `handle`. The fields `toast` and `toastR` carry the reply text from that thread to the
 * handler.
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
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 忘记密码
 */
public class LoginForgetActivity extends Activity implements View.OnClickListener {
	private ImageView back;
	private EditText phone_text, pass, pass_istrue, code;
	private Button code_btn, yes;
	private ProgressDialog pdialog;
	/**
	 * `toast` holds the reply's "E" text for the handler to show; `toastR` holds the raw "R"
	 * string and is written only when "R" parses to 0.
	 */
	private String toast = "";
	private String toastR = "";
	/**
	 * Rebuilt by `init_pis` before each request; the worker thread started in `json` reads `pis`.
	 */
	private PropertyInfo pi;
	private List<PropertyInfo> pis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_forget);

		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("提交中，请等待...");

		back = (ImageView) findViewById(R.id.back);
		pass = (EditText) findViewById(R.id.pass);
		pass_istrue = (EditText) findViewById(R.id.pass_istrue);
		code = (EditText) findViewById(R.id.code);
		phone_text = (EditText) findViewById(R.id.phone_text);
		code_btn = (Button) findViewById(R.id.code_btn);
		yes = (Button) findViewById(R.id.yes);

		back.setOnClickListener(this);
		code_btn.setOnClickListener(this);
		yes.setOnClickListener(this);
	}

	/**
	 * Builds the four service parameters in a fixed order: _step, _mobile, _code, _pwd. For step 1
	 * the code and password go as empty strings, so only the phone number carries a value.
	 */
	private void init_pis(int type) {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi = new PropertyInfo();
		pi.setName("_step");
		pi.setValue(type);
		pis.add(pi);

		pi = new PropertyInfo();
		pi.setName("_mobile");
		pi.setValue(phone_text.getText().toString().trim());
		pis.add(pi);

		pi = new PropertyInfo();
		pi.setName("_code");
		pi.setValue(type == 1 ? "" : code.getText().toString().trim());
		pis.add(pi);

		pi = new PropertyInfo();
		pi.setName("_pwd");
		pi.setValue(type == 1 ? "" : pass.getText().toString().trim());
		pis.add(pi);
	}

	/**
	 * Sends message 1 for an empty reply or any exception, such as bad JSON or a non-numeric "R".
	 * A nonzero "R" sends message 4 with "E". When "R" is 0, step 2 sends message 2 and step 1
	 * sends message 4.
	 */
	private void json(final int type) throws Exception {
		init_pis(type);
		new Thread(new Runnable() {
			String result;
			JSONObject jsonObject;

			@Override
			public void run() {
				try {
					result = LoadData
							.getDatas("Fanj_Find_Pswd",
									pis);
					if (result == null || "".equals(result)) {
						handle.sendEmptyMessage(1);
					} else {
						jsonObject = new JSONObject(result);
						Log.i("result", result);
						// "R" is compared as a number: "0" takes the success branch, while "1"
						// shows "E" through message 4.
						if (Integer.parseInt(jsonObject.getString("R")
								.toString()) == 0) {
							jsonObject.optJSONObject("E");
							if (type == 2) {
								toastR = jsonObject.getString("R").toString();
								System.out.println("result"+result);
								toast = jsonObject.getString("E").toString();
								handle.sendEmptyMessage(2);
							} else {
								toastR = jsonObject.getString("R").toString();
								System.out.println("result"+result);
								toast = jsonObject.getString("E").toString();
								handle.sendEmptyMessage(4);								
							}
						} else {
							toast = jsonObject.getString("E").toString();
							handle.sendEmptyMessage(4);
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
		case R.id.code_btn:
			handle.sendEmptyMessage(5);
			break;
		case R.id.yes:
			handle.sendEmptyMessage(3);
			break;
		}
	}

	private Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 1 is a service error, 2 is the step-2 success reply, 3 submits the
			// reset, 4 shows the reply text and 5 requests a code.
			switch (msg.what) {
			case 1:
				pdialog.dismiss();
				Toast.makeText(LoginForgetActivity.this, "对不起，服务异常", Toast.LENGTH_LONG)
						.show();
				break;
			case 2:
			pdialog.dismiss();
			Toast.makeText(LoginForgetActivity.this, toast, Toast.LENGTH_LONG).show();
			// Goes back to login only when the raw "R" text is exactly "0". The phone and new
			// password travel as extras, and CLEAR_TOP removes the activities above an existing
			// LoginActivity.
			if("0".equals(toastR)){
				Constant.type_order_more = 7;
				Intent login_intent = new Intent(LoginForgetActivity.this,
						LoginActivity.class);
				login_intent.putExtra("phone_text", phone_text.getText().toString());
				login_intent.putExtra("password_text", pass.getText().toString());
				Log.i("phone_text", phone_text.getText().toString());
				login_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(login_intent);
			}
				break;
			case 3:
				// Checks run in order: a valid phone, a non-empty code, a trimmed password of at
				// least 6 characters, then a confirmation equal to the untrimmed password. The
				// first failure shows its toast and nothing is sent; for example "12345" trims to
				// length 5 and is rejected.
				if (!UtilCollection.is_mobile_number(phone_text.getText()
						.toString().trim())) {
					Toast.makeText(LoginForgetActivity.this, "请填写注册手机号",
							Toast.LENGTH_LONG).show();
				} else if ("".equals(code.getText().toString().trim())) {
					Toast.makeText(LoginForgetActivity.this, "请填写验证码",
							Toast.LENGTH_LONG).show();
				} else if (pass.getText().toString().trim().length() < 6) {
					Toast.makeText(LoginForgetActivity.this, "请设置不少于6位数的密码",
							Toast.LENGTH_LONG).show();
				} else if (!pass_istrue.getText().toString()
						.equals(pass.getText().toString())) {
					Toast.makeText(LoginForgetActivity.this, "请重新确认密码",
							Toast.LENGTH_LONG).show();
				} else {
					try {
						pdialog.show();
						json(2);
					} catch (Exception e1) {
						e1.printStackTrace();
						pdialog.dismiss();
					}
				}
				break;
			case 4:
				pdialog.dismiss();
				Toast.makeText(LoginForgetActivity.this, toast, Toast.LENGTH_LONG).show();
				break;
			case 5:
				if (!UtilCollection.is_mobile_number(phone_text.getText()
						.toString().trim())) {
					Toast.makeText(LoginForgetActivity.this, "请填写手机号",
							Toast.LENGTH_LONG).show();
				} else {
					try {
						// The dialog opens before the thread starts, and the worker's message 1 or
						// 4 closes it.
						pdialog.show();
						json(1);
					} catch (Exception e1) {
						e1.printStackTrace();
						pdialog.dismiss();
					}
				}
				break;
			}
		}
	};
}
