/*
 * Runs the change-password screen: live check images beside the old, new and confirm boxes, then a
 * server request on Save. The three text watchers share new_text and yes_new_text, so each box can
 * be compared with the other without reading the view. Save posts message 2 to mHandler, which
 * validates on the main thread and calls json(). json() sends the request on a worker thread and
 * posts message 1 (result in arg1) or 3 (failure) back. On success the plain new password goes
 * into the login record and the screen closes.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.utils.LoadData;
import com.daldavel.commonlib.util.Md5Utils;
import com.jaldavan.utils.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/*
 * 修改密码
 */
public class CenterPasswordActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private Button yes;
	/**
	 * Latest text of the new and confirm boxes, kept by their watchers; the handler's success
	 * check also reads new_text.
	 */
	private String new_text = "", yes_new_text = "";
	private TextView old_password_image, new_password_image,
			yes_new_password_image;
	private EditText old_password, new_password, yes_new_password;
	/**
	 * Holds the server's "E" message; it is written on the worker thread in json() and shown by
	 * the handler when the change is not accepted.
	 */
	private String toast = "";
	private MyDialog pdialog = new MyDialog(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_password);
		init();
		add_listener();
	}

	private void add_listener() {
		yes.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * The old-password image compares the typed text in plain form with the password kept in the
	 * login record: btn_ok2 when they are equal, btn_ok3_2x otherwise. This first check runs
	 * before any watcher is attached.
	 */
	private void init() {
		yes = (Button) findViewById(R.id.yes);
		back = (ImageView) findViewById(R.id.back);

		old_password_image = (TextView) findViewById(R.id.old_password_image);
		new_password_image = (TextView) findViewById(R.id.new_password_image);
		yes_new_password_image = (TextView) findViewById(R.id.yes_new_password_image);

		old_password = (EditText) findViewById(R.id.old_password);
		new_password = (EditText) findViewById(R.id.new_password);
		yes_new_password = (EditText) findViewById(R.id.yes_new_password);

		// 设置旧密码输入框状态
		if (SysApplication.getInstance().getLogin_message().getM_Password()
				.toString().equals(old_password.getText().toString())) {
			resources(old_password_image, R.drawable.btn_ok2);
		} else {
			resources(old_password_image, R.drawable.btn_ok3_2x);
		}

		// 旧密码输入框变化监听
		old_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					if (SysApplication.getInstance().getLogin_message()
							.getM_Password().toString()
							.equals(old_password.getText().toString())) {
						resources(old_password_image, R.drawable.btn_ok2);
					} else {
						resources(old_password_image, R.drawable.btn_ok3_2x);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 新密码输入框变更监听
		new_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {

					// new_text is stored first so the confirm watcher sees the current value.
					// Editing the new password also re-marks the confirm box as a match (btn_ok2)
					// or a mismatch (btn_error_2x).
					new_text = s.toString();

					if (yes_new_text.equals(new_text)) {
						resources(yes_new_password_image, R.drawable.btn_ok2);
					} else {
						resources(yes_new_password_image,
								R.drawable.btn_error_2x);
					}

					new_password.clearAnimation();
					// Any non-empty text gets btn_ok2 here; the six-character minimum is only
					// checked on Save.
					if (!"".equals(new_password.getText().toString())) {

						resources(new_password_image, R.drawable.btn_ok2);
					} else {
						resources(new_password_image, R.drawable.btn_ok3_2x);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 确认密码输入框变更监听
		yes_new_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				try {
					yes_new_text = s.toString();
					// With no new password typed yet, every keystroke in the confirm box marks it
					// as an error and repeats the toast.
					if (!"".equals(new_text)) {

						if (new_text.equals(yes_new_text)) {
							resources(yes_new_password_image,
									R.drawable.btn_ok2);

						} else {

							// An empty confirm box is neutral. A partial entry stays neutral while
							// it is a prefix of the new password. For example, with new "abc1",
							// typing "ab" gives start 1: "b" equals "b" and "ab" equals "ab", so
							// the image is btn_ok3_2x. Typing "ax" instead gives btn_error_2x.
							if (s.toString().equals("")) {
								resources(yes_new_password_image,
										R.drawable.btn_ok3_2x);
							} else {
								// 已输入内容与新密码开头一致
								if (s.toString().substring(start, start + 1)
										.equals(new_text.substring(start,
												start + 1))
										&& s.toString().equals(
												new_text.substring(0,
														start + 1))) {

									resources(yes_new_password_image,
											R.drawable.btn_ok3_2x);
								} else {
									// 输入一个不同的字符按键
									resources(yes_new_password_image,
											R.drawable.btn_error_2x);
								}

							}
						}
					} else {
						resources(yes_new_password_image,
								R.drawable.btn_error_2x);
						Toast.makeText(CenterPasswordActivity.this, "请输入新密码",
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					// Reached when a substring above runs past new_text. For example, with new
					// "ab" and confirm "abc", start is 2 and new_text.substring(2, 3) throws. This
					// branch repeats the prefix test using the character before start: "b"
					// matches, but "abc" is not "ab", so the image shows an error.
					e.printStackTrace();
					try {
						if (!"".equals(new_password.getText().toString())) {

							if (new_text.equals(yes_new_text)) {
								resources(yes_new_password_image,
										R.drawable.btn_error_2x);
							} else {
								if (s.toString().equals("")) {
									resources(yes_new_password_image,
											R.drawable.btn_ok3_2x);
								} else {
									if (s.toString().substring(start - 1, start)
											.equals(new_text.substring(start - 1,
													start))
											&& s.toString()
													.equals(new_text
															.substring(0, start))) {

										resources(yes_new_password_image,
												R.drawable.btn_ok3_2x);
									} else {
										resources(yes_new_password_image,
												R.drawable.btn_error_2x);
									}
								}

							}
						} else {
							Resources resources = getBaseContext()
									.getResources();
							Drawable drawable;
							drawable = resources
									.getDrawable(R.drawable.btn_error_2x);
							yes_new_password_image.setBackgroundDrawable(drawable);
							Toast.makeText(CenterPasswordActivity.this,
									"请输入新密码", Toast.LENGTH_LONG).show();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Sets the label's background from a drawable id; each check image above goes through this.
	 */
	private void resources(TextView label, int image) {
		Resources resources = getBaseContext().getResources();
		Drawable drawable;
		drawable = resources.getDrawable(image);
		label.setBackgroundDrawable(drawable);
	}

	/* 修改用户密码，初始化参数 */
	private PropertyInfo pi;
	/**
	 * Rebuilt by init_pis for every request; pi() appends to this list, so init_pis must create
	 * the list before any pi() call.
	 */
	private List<PropertyInfo> pis;

	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	private void init_pis() {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi("_username", SysApplication.getInstance().getLogin_message()
				.getM_UserName());
		// Both passwords are sent as MD5 digests, while the on-screen checks and the login record
		// use plain text.
		pi("_oldpswd", Md5Utils.md5(old_password.getText().toString()));
		pi("_newpswd", Md5Utils.md5(new_password.getText().toString()));
	}

	/**
	 * Message codes: 2 comes from Save and runs validation, 1 carries the server result in arg1,
	 * and 3 reports a network or parse failure. The handler runs on the main thread, so it can
	 * touch views and the dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Success also requires that the confirm box still equals new_text and is
				// non-empty, because the boxes stay editable while the request runs.
				if (msg.arg1 == 1 && new_text.equals(yes_new_password.getText().toString())
						&& !"".equals(new_text)) {
					Toast.makeText(CenterPasswordActivity.this, "密码修改成功",
							Toast.LENGTH_LONG).show();
					SysApplication.getInstance().getLogin_message()
							.setM_Password(new_text);
					pdialog.dismiss();
					finish();
				} else {
					Toast.makeText(CenterPasswordActivity.this, toast,
							Toast.LENGTH_LONG).show();
					pdialog.dismiss();
				}
				break;
			case 3:
				Toast.makeText(CenterPasswordActivity.this, "对不起，网络异常",
						Toast.LENGTH_LONG).show();
				pdialog.dismiss();
				break;
			case 2:
				// The checks run in order: the old password matches the stored one, then the new
				// one is non-empty and longer than 5 characters ("12345" fails), then it equals
				// the confirm box. The first failing check shows its toast and no request is sent.
				if (SysApplication.getInstance().getLogin_message()
						.getM_Password().toString()
						.equals(old_password.getText().toString())) {
					if (!"".equals(new_password.getText().toString())
							&& new_password.getText().toString().length() > 5) {
						if (new_password.getText().toString()
								.equals(yes_new_password.getText().toString())) {
							try {
								com.jaldavan.utils.MyDialog.progressDialog();
								json();

							} catch (Exception e) {
								pdialog.dismiss();
								e.printStackTrace();
							}

						} else {
							Toast.makeText(CenterPasswordActivity.this,
									"新密码与确认密码不一致", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(CenterPasswordActivity.this,
								"新密码不能为空且不小于6位", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(CenterPasswordActivity.this, "请正确填写原始密码",
							Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * The parameters are built on the main thread from the current box text before the worker
	 * starts. A null or empty result, or any exception, posts 3. Otherwise "E" goes into toast,
	 * and arg1 is 1 only when "R" is "1".
	 */
	private void json() throws Exception {
		init_pis();// 初始化参数
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					String result = LoadData.getDatas(
							"Fanj_Member_ChangePswd", pis);

					if (result == null || "".equals(result)) {
						mHandler.sendEmptyMessage(3);
						return;
					}

					JSONObject jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();
					// 更新密码（R 为 1 时修改成功）
					mHandler.obtainMessage(1, "1".equals(jsonObject.getString("R")) ? 1 : 0, 0).sendToTarget();

				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(3);

				}

			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:

			// No validation happens here; posting 2 defers it to the handler.
			mHandler.sendEmptyMessage(2);
			break;
		case R.id.back:

			finish();
			break;
		default:
			break;
		}
	}
}
