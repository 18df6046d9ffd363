/*
 * Collects a company name, contact person and contact phone, adds the username and password that
 * arrive as intent extras, and submits all five to the "Fanj_Admin_Add" operation through
 * LoadData.getDatas on a background thread. The worker thread parses the JSON reply, stores its
 * "E" text in toast, and posts a code to handle. handle then dismisses the progress dialog on the
 * UI thread and shows the text. On a positive "R" it opens LoginActivity prefilled with the same
 * credentials. onCreate must run before any submit, because init_pis2 reads the views and extras
 * it sets up.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class LoginFirstBusinessActivity extends Activity implements
		View.OnClickListener {

	private ImageView back;
	private EditText business_name, business_linkman, business_linkman_tel;
	private Button business_next;
	private ProgressDialog pdialog;
	private String toast = "";
	/**
	 * Holds the server's "R" value as text from the last successful submit; it starts as "0",
	 * which blocks the jump to login in message 4.
	 */
	private String business_toastR = "0";
	private PropertyInfo pi2;
	private List<PropertyInfo> pis2;

	/**
	 * Filled from intent extras in onCreate and forwarded both to the server and to LoginActivity;
	 * getStringExtra gives null when an extra is absent.
	 */
	private String business_username = "", business_pass = "";

	/**
	 * Runs on the UI thread. Code 1 means no reply or a failure while parsing, 3 means the server
	 * refused the data (R <= 0), and 4 means it accepted it (R > 0); every code first closes the
	 * dialog opened in onClick.
	 */
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				pdialog.dismiss();
				Toast.makeText(LoginFirstBusinessActivity.this, "对不起，服务异常",
						Toast.LENGTH_LONG).show();
				break;
			case 3:
				pdialog.dismiss();
				Toast.makeText(LoginFirstBusinessActivity.this, toast,
						Toast.LENGTH_LONG).show();// 提示错误
				break;
			case 4:
				pdialog.dismiss();
				Toast.makeText(LoginFirstBusinessActivity.this, toast,
						Toast.LENGTH_LONG).show();// 提示信息
				if (!"0".equals(business_toastR)) {
					// Set as a global flag before LoginActivity starts, so that screen can see
					// where the user came from.
					Constant.type_order_more = 7;
					Intent login_intent = new Intent(
							LoginFirstBusinessActivity.this, LoginActivity.class);
					login_intent.putExtra("phone_text", business_username);
					login_intent.putExtra("password_text", business_pass);
					// CLEAR_TOP removes the registration screens above an existing LoginActivity
					// in the back stack.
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
		setContentView(R.layout.login_first_business);

		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("提交中，请等待...");

		back = (ImageView) findViewById(R.id.back);
		business_name = (EditText) findViewById(R.id.business_name);
		business_linkman = (EditText) findViewById(R.id.business_linkman);
		business_linkman_tel = (EditText) findViewById(R.id.business_linkman_tel);
		business_next = (Button) findViewById(R.id.business_next);

		business_username = getIntent().getStringExtra("business_username");
		business_pass = getIntent().getStringExtra("business_pass");

		back.setOnClickListener(this);
		business_next.setOnClickListener(this);
	}

	/**
	 * Rebuilds the request parameters on each submit, so the current, trimmed field contents are
	 * sent in the order username, password, company name, contact, contact phone.
	 */
	private void init_pis2() {
		pis2 = null;
		pis2 = new ArrayList<PropertyInfo>();
		pi2 = new PropertyInfo();
		pi2.setName("_username");
		pi2.setValue(business_username);
		pis2.add(pi2);

		pi2 = new PropertyInfo();
		pi2.setName("_password");
		pi2.setValue(business_pass);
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

	/**
	 * The parameter list is built on the calling (UI) thread before the worker starts, so the
	 * worker only reads a finished list; results come back only through handle messages.
	 */
	private void json2() throws Exception {
		init_pis2();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_Admin_Add",
							LoginFirstBusinessActivity.this.pis2);
					if (result == null || "".equals(result)) {// 网络连接异常
						handle.sendEmptyMessage(1);
					} else {// 请求成功
						// 解析JSON格式数据
						JSONObject jsonObject = new JSONObject(result);
						// A non-numeric or missing "R" throws here and ends in message 1. For
						// example, {"R":"2","E":"ok"} gives R = 2 and then message 4, while "0" or
						// "-1" gives message 3.
						int R = Integer.parseInt(jsonObject.getString("R")
								.toString());// 拿到JSONObject的R返回值
						if (R > 0) {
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
		case R.id.business_next:
			// Checks the three fields in order on trimmed text and shows a toast for the first
			// empty one; a field of only spaces counts as empty.
			if(!"".equals(business_name.getText().toString().trim())){
				if(!"".equals(business_linkman.getText().toString().trim())){
					if(!"".equals(business_linkman_tel.getText().toString().trim())){
						// The dialog is shown before the request starts and closed by handle or,
						// if json2 throws synchronously, by the catch below.
						try {
							pdialog.show();
							json2();
						} catch (Exception e) {
							e.printStackTrace();
							pdialog.dismiss();
						}
					}else
						Toast.makeText(this, "请正确输入联系电话", Toast.LENGTH_LONG).show();
				}else
					Toast.makeText(this, "请填写企业联系人", Toast.LENGTH_LONG).show();
			}else
				Toast.makeText(this, "请填写企业名称", Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}

}
