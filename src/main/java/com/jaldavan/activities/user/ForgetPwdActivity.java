/*
 * Runs a password-reset screen using xUtils injection and the BasicActivity request helpers.
 * Tapping the send-code button shows a confirmation dialog, and its OK callback starts the
 * 60-second TimeCount and calls getRegCode. The submit button validates the phone, the code and
 * two matching passwords, then posts them. Both requests go through
 * sendVolleyJsonObjectHttpRequest and are answered in the same onSuccessForJsonObject, so
 * send_type records which one was sent last and picks the branch. A successful reset stores the
 * account and password in the login preferences, opens LoginActivity and closes this screen.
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
import android.widget.Toast;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.PreferenceHelper;
import com.jaldavan.widget.HintDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BasicActivity implements HintDialog.InClickListener {
    @ViewInject(R.id.activate_phone)
    private EditText phoneText;
    @ViewInject(R.id.code_btn)
    private Button btnGetCode;
    @ViewInject(R.id.verification_code)
    private EditText verification_code;
    @ViewInject(R.id.activate_password)
    private EditText activate_password;
    @ViewInject(R.id.activate_password1)
    private EditText activate_password1;
    /**
     * Copies of the submitted phone and password, kept so onSuccessForJsonObject can save them
     * after the reply.
     */
    private String userAccount = "";
    private String password = "";
    @ViewInject(R.id.activate_btn)
    private Button activate_btn;
    private HintDialog hintDialog;
    private PreferenceHelper mPre;
    private static final int Type_Submit = 1;
    private static final int Type_getMsg = 2;
    /**
     * Set to Type_Submit or Type_getMsg just before each request; it is 0 until the first one.
     */
    private int send_type = 0;

    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpwd_activity);
        ViewUtils.inject(this);
        initActionBarView();
        setTitleText("获取密码");
        misView(3);
        mActivity = this;
        init();
    }

    /**
     * type is 0 and nothing in this class changes it, so a successful submit always takes the
     * password-recovered branch.
     */
    private int type = 0;
    private String account = "";

    private void init() {
        // If either step throws, the error is only printed; timeCount can then stay null, which
        // onDestroy allows for.
        try {
            timeCount = new TimeCount(60 * 1000, 1000);
            mPre = PreferenceHelper.getInstance(this, "login");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.activate_btn, R.id.code_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activate_btn:
                String mobile = phoneText.getText().toString().trim();
                String code = verification_code.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(this, "请输入用户名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password fields are checked without trimming, unlike the phone and code, so
                // a password made only of spaces passes the empty checks.
                if (TextUtils.isEmpty(activate_password.getText().toString())) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(activate_password1.getText().toString())) {
                    Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // On a mismatch both password fields are cleared, so the user has to retype both.
                if (!activate_password.getText().toString()
                        .equals(activate_password1.getText().toString())) {
                    Toast.makeText(this, "两次输入的密码不一致，请重试",
                            Toast.LENGTH_SHORT).show();
                    activate_password.setText("");
                    activate_password1.setText("");
                    return;
                }
                password = activate_password.getText().toString();
                userAccount = mobile;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("Mobile", mobile);
                map.put("passWord", password);
                map.put("VerificationCode", code);
                map.put("ApiVersion", Constant.APICODE);
                map.put("UserCode", mobile);
                // Mobile and UserCode both carry the trimmed phone text.
                map.put("type", 0);
                send_type = Type_Submit;
                // proDialog is dismissed in onSuccessForJsonObject or in onFailForJson.
                proDialog = DialogUtils.createProgressDialog(mActivity, "正在提交信息，请稍等...");
                proDialog.show();
                sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl("login_find_password"), map);
                break;
            case R.id.code_btn:
                // An empty account shows an error. Otherwise the user must confirm in the
                // non-cancelable hint dialog before any code is requested.
                if (phoneText.getText().toString().trim().length() == 0) {
                    DialogUtils.showErrorMessage(mActivity, "账号不能为空!");
                } else {
                    hintDialog = DialogUtils.createHintDialog(this, this, true,
                            "我们将发送验证码短信到" + phoneText.getText().toString().trim() + "所绑定的手机号码上");
                    hintDialog.setCancelable(false);
                    hintDialog.setButtonShow("取消", "好");
                    hintDialog.show();
                }
                break;
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("重新获取");
            btnGetCode.setClickable(true);
            btnGetCode.setBackgroundColor(Color.parseColor("#197fee"));
            btnGetCode.setTextColor(getResources().getColor(
                    R.color.CFFFFFF));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setBackgroundColor(Color.parseColor("#999999"));
            btnGetCode.setClickable(false);
            btnGetCode.setTextColor(getResources().getColor(
                    R.color.CFFFFFF));
            // The seconds left come from integer division, so 42,700 ms shows as 42.
            btnGetCode.setText("重新获取(" + millisUntilFinished
                    / 1000L + ")");
        }
    }

    private void getRegCode() {
        proDialog = DialogUtils.createProgressDialog(mActivity, "正在获取验证码信息...");
        proDialog.show();
        Map<String, Object> map = new HashMap<>();
        // UserCode is put twice, and HashMap keeps the later value, so the request carries the
        // trimmed phone text.
        map.put("UserCode", "");
        map.put("UserToken", "");
        map.put("ReceivePhone", "");
        map.put("UserCode", phoneText.getText().toString().trim());
        map.put("ApiVersion", Constant.APICODE);
        map.put("Type", 0);
        send_type = Type_getMsg;
        sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl("login_get_note"), map);
    }

    @Override
    public void onFailForJson(String errorCode, String message) {
        super.onFailForJson(errorCode, message);
        // The superclass handler runs first, then the progress dialog of whichever request failed
        // is closed.
        proDialog.dismiss();
    }

    @Override
    public void onFailForString(NetWorkError error) {
        super.onFailForString(error);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly; any other key returns false without reaching the
        // superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccessForJsonObject(String response) {
        super.onSuccessForJsonObject(response);
        proDialog.dismiss();
        try {
            // send_type tells the two replies apart; since each request overwrites it, a reply is
            // handled as whichever request was sent last.
            switch (send_type) {
                case Type_Submit:
                    // The new credentials are saved under login_account and login_password in the
                    // login preferences before navigating.
                    mPre.putString3("login_account", userAccount);
                    mPre.putString3("login_password", password);
                    String msg = "密码修改成功！";
                    if (type != 1) {
                        msg = "密码找回成功！";
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                        // LoginActivity in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    DialogUtils.showErrorMessage(mActivity, msg);
                    finish();
                    break;
                case Type_getMsg:
                    // The code request counts as sent only when the body is exactly ok; any other
                    // body shows the retry toast.
                    if (!response.equals("ok")) {
                        Toast.makeText(mActivity, "验证码发送失败，请重新获取验证码",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "验证码发送到对应的手机，请注意查收",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(mActivity, "请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super, so no tick touches the button during teardown.
        if (timeCount != null)
            timeCount.cancel();
        super.onDestroy();
    }

    @Override
    public void cancelOnClickListener() {
        if (hintDialog != null)
            hintDialog.dismiss();
    }

    @Override
    public void okOnClickListener(EditText et) {
        // Starting the timer before getRegCode locks the button immediately; unlike
        // ExperienceActivity, a failed request here does not unlock it early.
        if (hintDialog != null) {
            hintDialog.dismiss();
            timeCount.start();
            getRegCode();
        }
    }

}
