/*
 * Lets a user request an SMS verification code for an account and then submit that code with a new
 * password. The reply to the code request sets isFirstLogin from its BusiType. That flag decides
 * whether the submit goes to the activation endpoint, which is then followed by an automatic
 * login, or to the password-reset endpoint. All replies arrive in one shared callback, so
 * send_type records which request is in flight; each sender sets it before sending. A 60-second
 * TimeCount locks the get-code button between requests.
 */
package com.jaldavan.activities.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.LoginMsg;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.PreferenceHelper;
import com.jaldavan.utils.AppUiUtils;
import com.jaldavan.utils.LoginUtils;
import com.jaldavan.utils.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ActivateActivity extends BasicActivity {
	/**
	 * Values stored in send_type so onSuccessForJsonObject can tell the replies apart; the literal
	 * 3 is also used there for the automatic login that follows activation.
	 */
	private static final int Type_Submit = 1;

	private static final int Type_getMsg = 2;

	@ViewInject(R.id.activate_phone)
	private EditText phoneText;

	@ViewInject(R.id.code_btn)
	private Button btnGetCode;

	@ViewInject(R.id.activate_btn)
	private Button activate_btn;
	
	@ViewInject(R.id.verification_code)
	private EditText verification_code;
	
	@ViewInject(R.id.activate_password)
	private EditText activate_password;
	
	@ViewInject(R.id.activate_password1)
	private EditText activate_password1;
	
	@ViewInject(R.id.back)
	private RelativeLayout back;

	/**
	 * Created once in init and restarted on each get-code tap; cancelled in onDestroy.
	 */
	private TimeCount timeCount;

	private PreferenceHelper mPre;

	/**
	 * Set only by the BusiType field of a get-code reply, so if submit is tapped before any code
	 * reply arrives it stays false and the reset endpoint is used.
	 */
	private boolean isFirstLogin = false;

	private int send_type = 0;
	/**
	 * Account text taken from phoneText on each tap; reused for the automatic login after
	 * activation.
	 */
	private String userAccount = "";

	/**
	 * Kept after submit so the success callback can store it and log in with it.
	 */
	private String password = "";

	//获取验证码
	private void getRegCode() {
		proDialog = DialogUtils
				.createProgressDialog(mActivity, "正在获取验证码信息...");
		proDialog.show();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("UserId", "");
		params.put("UserToken", "");
		params.put("ReceivePhone", "");
		params.put("UserCode", userAccount);
		params.put("ApiVersion", Constant.APICODE);
		params.put("Type", 0);
		// Must be set before sending, because the reply is routed by this field.
		send_type = Type_getMsg;
		sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl("login_get_note"), params);
	}
	
	private void init() {
		// 60000 ms total with 1000 ms ticks; onTick shows whole seconds left by integer division,
		// so 59500 ms displays as 59.
		timeCount = new TimeCount(60000, 1000);
		// When the "type" extra is true the account field is editable; otherwise it is filled from
		// the stored "login_account" value and locked.
		boolean type = getIntent().getBooleanExtra("type", false);
		mPre = PreferenceHelper.getInstance(this, "login");
		userAccount = mPre.getString("login_account");
		if(type) {
			activate_btn.setText("获取密码");
			phoneText.setEnabled(true);
		} else {
			phoneText.setEnabled(false);
			activate_btn.setText("提交激活");
			phoneText.setText(userAccount);
		}
	}

	private void login(String userName, String password) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("UserCode", userName);
		params.put("passWord", password);
		// Current time in seconds, sent as a string.
		params.put("dateTime", "" + DateUtils.nowSeconds());
		params.put("type", Constant.APIFROM);
		params.put("AppVersion", Constant.APICODE);
		// Pipe-separated device product, model, OS release and app version name.
		params.put(
				"ClientInfo",
				android.os.Build.PRODUCT + "|" + android.os.Build.MODEL + "|"
						+ android.os.Build.VERSION.RELEASE + "|"
						+ AppUiUtils.getVersionName(getApplication()));
		sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl("login_url"), params);
	}

	@OnClick({ R.id.code_btn, R.id.activate_btn})
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.code_btn:
			// The account is stored untrimmed, but the emptiness check uses the trimmed text, so
			// an entry of only spaces is rejected.
			userAccount = phoneText.getText().toString();
			if (!phoneText.getText().toString().trim().toString().equals("")) {
				// The countdown starts before the request is sent, so the button stays locked for
				// 60 s even if the request fails.
				timeCount.start();
				getRegCode();
			} else {
				DialogUtils.showErrorMessage(mActivity, "用户名称不能为空!");
				return;
			}
			break;
		case R.id.activate_btn:
			String vCode = verification_code.getText().toString().trim();
			userAccount = phoneText.getText().toString();
			if(TextUtils.isEmpty(userAccount)) {
				Toast.makeText(this, "请输入用户名称", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(vCode)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			} 
			if(TextUtils.isEmpty(activate_password.getText().toString())) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(activate_password1.getText().toString())) {
				Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
				return;
			} 
			// On mismatch both password fields are cleared, so the user must retype both.
			if(!activate_password.getText().toString().equals(activate_password1.getText().toString())){
				Toast.makeText(this, "两次输入的密码不一致，请重试", Toast.LENGTH_SHORT).show();
				activate_password.setText("");
				activate_password1.setText("");
				return;
				
			}
			password = activate_password.getText().toString();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("passWord", password);
			params.put("VerificationCode", vCode);
			params.put("ApiVersion", Constant.APICODE);
			params.put("UserCode", userAccount);
			params.put("type", 0);
			send_type = Type_Submit;
			proDialog = DialogUtils
					.createProgressDialog(mActivity, "正在提交信息，请稍等...");
			proDialog.show();
			// The endpoint depends on the BusiType from the last code reply: activation for a
			// first login, password reset otherwise.
			sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(isFirstLogin?"login_verify":"login_find_password"), params);
			break;
		}
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// After the countdown the button is clickable again and relabelled for a new request.
			btnGetCode.setText("重新获取");
			btnGetCode.setClickable(true);
			btnGetCode.setBackgroundColor(Color.parseColor("#197fee"));
			btnGetCode.setTextColor(getResources().getColor(R.color.white));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnGetCode.setBackgroundColor(Color.parseColor("#999999"));
			// Clicks are blocked on every tick, so a second code request cannot start while the
			// countdown runs.
			btnGetCode.setClickable(false);
			btnGetCode.setTextColor(getResources().getColor(R.color.white));
			
			btnGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate_activity);
		ViewUtils.inject(this);
		initActionBarView();
		setTitleText("获取密码");
		misView(3);
		mActivity = this;
		getIntent();

		init();
		// The back view opens LoginActivity explicitly instead of only finishing.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivateActivity.this,
						LoginActivity.class);
				startActivity(intent);
				ActivateActivity.this.finish();
			}
		});
	}

	@Override
	public void onSuccessForJsonObject(String jsonString) {
		super.onSuccessForJsonObject(jsonString);
		proDialog.dismiss();

		try {
			// Dispatch on the request that is in flight; an unknown value falls through with only
			// the dialog dismissed.
			switch (send_type) {
			case Type_Submit:
				// A first-login activation saves the credentials under the "login" preferences and
				// logs in at once; setting send_type to 3 first routes the login reply to the case
				// below.
				if (isFirstLogin) {
					mPre.putString3("login_account", userAccount);
					mPre.putString3("login_password", password);
					send_type = 3;
					login(userAccount,password);
				} else {
					Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			case 3:
				Gson gson3 = new Gson();
				// The login reply is parsed into LoginMsg, the "onLoginFinsh" string is posted on
				// the default EventBus, and then LoginUtils handles the login.
				LoginMsg loginMsg = gson3.fromJson(jsonString, new TypeToken<LoginMsg>() {
						}.getType());
				EventBus.getDefault().post("onLoginFinsh");
				new LoginUtils().handleLogin(ActivateActivity.this,
						loginMsg, true);
				break;
			case Type_getMsg:
				JSONObject json = new JSONObject(jsonString);
				// getInt throws if BusiType is missing; the catch below then skips the toast and
				// leaves isFirstLogin unchanged.
				int type = json.getInt("BusiType");
				// BusiType 1: first login, submitting activates the account
				if (type==1) {
					isFirstLogin = true;
				} else {
					isFirstLogin = false;
				}
				Toast.makeText(this, "验证码发送到对应的手机，请注意查收",
						Toast.LENGTH_SHORT).show();
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailForString(NetWorkError error) {
		super.onFailForString(error);
	}

	@Override
	protected void onDestroy() {
		// Stops the ticks from touching the button after the activity is gone.
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onFailForJson(String code, String dataString) {
		super.onFailForJson(code, dataString);
		proDialog.dismiss();
		// Only submit failures show the server message; a failed code request just closes the
		// dialog.
		if (send_type == Type_Submit) {
			DialogUtils.showErrorMessage(mActivity, dataString);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes to LoginActivity and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	startActivity(new Intent(this,
					LoginActivity.class));
        	finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
	
	 
	 @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // Home finishes the activity and then still passes the item to the superclass.
	        case android.R.id.home: { this.finish(); }
	    }
	    return super.onOptionsItemSelected(item);
	}
}
