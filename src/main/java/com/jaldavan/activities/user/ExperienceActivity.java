/*
 * Runs a sign-up screen: the user enters a phone number, requests an SMS code, types the code and
 * a password, ticks the agreement box and submits. onClick handles every tap by view id. The
 * send-code path starts the 60-second TimeCount and calls getRegCode, whose failure callbacks call
 * resetCountDown to re-enable the button early. The submit path validates the input in order and
 * calls doRegister, which on success hands the phone and password back to the caller as the
 * activity result. The agreement checkbox state is read from and written to AppSettingsCache, and
 * onDestroy cancels the timer.
 */
package com.jaldavan.activities.user;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.ext.TextExtKt;
import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.AppSettingsCache;
import com.jaldavan.utils.AppUiUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.LoginUtils;
import com.jaldavan.utils.ui.ProgressDialogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册:
 * 1、手机号码验证
 * 2、密码设置
 */
public class ExperienceActivity extends BaseActivity {

    @Bind(R.id.code_btn)
    Button btnGetCode;
    @Bind(R.id.activate_phone)
    EditText phoneText;
    @Bind(R.id.verification_code)
    EditText verification_code;
    @Bind(R.id.edit_in_password)
    EditText edit_in_password;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;

    /**
     * Created in init with a 60 s span and 1 s ticks; init must run in onCreate before any click
     * reaches onClick, which calls start without a null check.
     */
    TimeCount timeCount;

    @Bind(R.id.top_title_text)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experience_activity);
        // Binding has to happen before init, which reads tvTitle and cbAgreement.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Posts the registration form to the login_experience endpoint behind a loading dialog; each
     * of the three callbacks dismisses the dialog first, so it never stays up after a reply.
     */
    private void doRegister(String mobile, String code, String pwd) {
        ProgressDialogHelper.showLoading(this, "正在提交信息，请稍等...");
        Map<String, Object> params = new HashMap<>();
        params.put("MobilePhone", mobile);
        params.put("PassWord", pwd);
        params.put("VerificationCode", code);
        // The request carries the current time in seconds and always reports the agreement as
        // accepted, since onClick only reaches here when the checkbox is ticked.
        params.put("dateTime", DateUtils.nowSeconds());
        params.put("IsAgree", true);
        params.put("CurrentVersion", "" + AppUiUtils.getVersionCode(this));

        RequestParams requestParams = ApiClient.createParams(GetLoadUrl.getUrl("login_experience"), params);

        ApiClient.getInstance()
                .cancel(this)
                .execute(requestParams, new HttpCallback() {
                    @Override
                    public void onSuccess(String data, String message) {
                        ProgressDialogHelper.dismissLoading();
                        Intent intent = new Intent();
                        // The fields are read again here rather than taken from the method
                        // arguments, so the result holds whatever the inputs contain when the
                        // reply arrives, trimmed as in onClick.
                        intent.putExtra("username", phoneText.getText().toString().trim());
                        intent.putExtra("password", edit_in_password.getText().toString().trim());
                        // RESULT_OK with username and password extras lets the launching screen
                        // read the new credentials from the result intent.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFail(String errorCode, String status, String message) {
                        ProgressDialogHelper.dismissLoading();
                        DialogUtils.showErrorMessage(ExperienceActivity.this, message);
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        ProgressDialogHelper.dismissLoading();
                        HttpErrorHandler.handleError(ExperienceActivity.this, e);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating btnGetCode after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @OnClick({R.id.activate_btn, R.id.code_btn, R.id.left_layout, R.id.tv_user_service_agreement, R.id.tv_user_privacy_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activate_btn:
                String mobile = phoneText.getText().toString().trim();
                String code = verification_code.getText().toString().trim();
                String pwd = edit_in_password.getText().toString().trim();

                // Checks run in order and stop at the first failure: empty phone, phone not
                // exactly 11 characters, empty code, empty password, unticked agreement. For
                // example, a 10-digit number gets the correct-number toast and nothing is sent.
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (mobile.length() != 11) {
                        HttpErrorHandler.showToast(this, "请填写正确的手机号码");
                        return;
                    }
                }

                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!cbAgreement.isChecked()) {
                    HttpErrorHandler.showToast(this, "请先勾选同意《用户服务协议》及《隐私政策》");
                    return;
                }
                doRegister(mobile, code, pwd);
                break;
            case R.id.left_layout:
                finish();
                break;
            case R.id.code_btn:
                // validatePhone decides whether the code can be requested. The timer starts before
                // the request so the button locks at once, and getRegCode's failure paths unlock
                // it.
                if (TextExtKt.validatePhone(phoneText.getText().toString(), this)) {
                    timeCount.start();
                    getRegCode();
                }
                break;
            case R.id.tv_user_service_agreement:
                LoginUtils.openWebView(this, "http://api.v2.tripapp.example/static/duty/");
                break;
            case R.id.tv_user_privacy_agreement:
                LoginUtils.openWebView(this, "http://www.tripapp.example/Home/PrivacyH5?visit=1");
                break;
        }
    }

    /**
     * Drives the send-code button's cooldown: each tick greys the button out, makes it unclickable
     * and shows the seconds left; onFinish restores the blue, clickable retry state.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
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
            // Integer division truncates the remaining time, so with 59,500 ms left the label
            // shows 59.
            btnGetCode.setText("重新获取(" + millisUntilFinished
                    / 1000L + ")");
        }
    }

    /**
     * Stops the countdown early and puts the button back in the same state onFinish would; it runs
     * when the code request fails.
     */
    private void resetCountDown() {
        timeCount.cancel();
        btnGetCode.setText("重新获取");
        btnGetCode.setClickable(true);
        btnGetCode.setBackgroundColor(Color.parseColor("#197fee"));
        btnGetCode.setTextColor(getResources().getColor(
                R.color.CFFFFFF));
    }

    private void getRegCode() {
        ProgressDialogHelper.showLoading(this, "正在获取验证码...");

        Map<String, Object> params = new HashMap<>();
        params.put("UserCode", phoneText.getText().toString().trim());
        // Type is sent as 4 here, while ForgetPwdActivity sends 0 to the same login_get_note
        // endpoint.
        params.put("Type", 4);
        params.put("ApiVersion", AppConfig.version);
        params.put("DeviceSource", AppConfig.channel);

        // Unlike doRegister, this body is serialised to JSON by hand and passed through
        // appendItemCode before it is set on the request.
        String PostData = GsonUtils.toJson(params);
        PostData = ApiClient.appendItemCode(PostData);
        RequestParams request = new RequestParams.Builder().setUrl(GetLoadUrl.getUrl("login_get_note")).setJson(PostData).build();
        ApiClient.getInstance()
                .cancel(this)
                .execute(request, new HttpCallback() {
                    @Override
                    public void onSuccess(String data, String message) {
                        ProgressDialogHelper.dismissLoading();
                        Toast.makeText(ExperienceActivity.this,
                                "验证码将发送至手机:" + phoneText.getText().toString().trim(),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(String errorCode, String status, String message) {
                        ProgressDialogHelper.dismissLoading();
                        DialogUtils.showErrorMessage(ExperienceActivity.this, message);
                        // Both failure paths re-enable the send button, so the user can retry
                        // without waiting out the 60 seconds.
                        resetCountDown();
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        ProgressDialogHelper.dismissLoading();
                        HttpErrorHandler.handleError(ExperienceActivity.this, e);
                        resetCountDown();
                    }
                });
    }


    private void init() {
        tvTitle.setText("注册");
        timeCount = new TimeCount(60 * 1000, 1000);

        // When the stored flag says the agreement has not been accepted, the first-agree flag is
        // also set to false.
        boolean isAgree = AppSettingsCache.isLoginAgreeAgreement();
        if (!isAgree) {
            AppSettingsCache.setFirstAgreeAgreement(false);
        }
        cbAgreement.setChecked(isAgree);
        // The listener is attached after setChecked so the initial state is not written back; from
        // then on every toggle is saved.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettingsCache.setLoginAgreeAgreement(isChecked);
            }
        });
    }


}
