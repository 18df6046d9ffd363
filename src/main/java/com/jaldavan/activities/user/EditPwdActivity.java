/*
 * Change-password screen: the three fields are checked locally, then the old and new passwords are
 * sent with Constant.userID to the "edit_pwd" endpoint. On success the new password replaces the
 * stored "login_password", an Event with code 10016 is sent, and the screen closes. When started
 * through startActivity with confineBack true, the back view is hidden and the back key is
 * consumed, so neither can leave the screen.
 */
package com.jaldavan.activities.user;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.train.dialog.LoadingDialog2;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class EditPwdActivity extends BaseActivity {
    /**
     * Intent extra key shared by startActivity, which writes it, and initView, which reads it.
     */
    private static final String IS_CONFINE_BACK = "IS_CONFINE_BACK";
    @Bind(R.id.old_password)
    EditText oldPassword;
    @Bind(R.id.activate_password)
    EditText activatePassword;

    @Bind(R.id.activate_password1)
    EditText activatePassword1;

    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;

    /**
     * New password saved between the click and the success callback, which stores it.
     */
    private String pwd;
    private PreferenceHelper mPre;
    @Bind(R.id.back)
    View back;
    private Context mCtx;
    /**
     * Read once in initView; controls both the hidden back view and onKeyDown.
     */
    private boolean isConfineBack;

    /**
     * Checks run in order and stop at the first failure with a toast. Callers pass trimmed text,
     * so an entry of only spaces counts as empty.
     */
    private boolean checkInput(String oldPassword, String newPassword, String newPassword1) {
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(newPassword1)) {
            Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!newPassword.equals(newPassword1)) {
            Toast.makeText(this, "您两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void initView() {
        mCtx = this;
        mPre = PreferenceHelper.getInstance(this, "login");
        ticketQueryCompany.setText("修改密码");
        isConfineBack = getIntent().getBooleanExtra(IS_CONFINE_BACK, false);
        if (isConfineBack)
            back.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editpwd_activity);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.edit_btn, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.edit_btn:
                String oldPassword = this.oldPassword.getText().toString().trim();
                String password = this.activatePassword.getText().toString().trim();
                String password1 = this.activatePassword1.getText().toString().trim();
                if (!checkInput(oldPassword, password, password1))
                    return;
                // Only the new password is kept; it goes to storage only after the server accepts
                // it.
                pwd = password;
                submitModify(oldPassword, password);
                break;
        }
    }

    private void submitModify(String oldPwd, String newPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserID", Constant.userID);
        map.put("passWord", newPwd);
        map.put("OldpassWord", oldPwd);
        map.put("ApiVersion", Constant.APICODE);
        // The loading dialog is shown before the request and dismissed in each of the three
        // callbacks.
        final LoadingDialog2 gifDialog = new LoadingDialog2(EditPwdActivity.this).setImageRes(R.drawable.animation_list_fj_loading)
                .setTitle("正在提交").showAnimated();
        ApiClient.getInstance().cancel(this).enqueue(ApiClient.buildRequest(this, GetLoadUrl.getUrl("edit_pwd"), map), new HttpCallback() {
            @Override
            public void onSuccess(String code, String data) {
                gifDialog.dismiss();
                try {
                    // Same preference file and key that ActivateActivity writes, so the stored
                    // password stays current.
                    mPre.putString3("login_password", pwd);
                    DialogUtils.showErrorMessage(mCtx, "密码修改成功！");
                    EventBusUtil.sendEvent(new Event<>(10016));
                    finish();
                } catch (Exception e) {
                    Toast.makeText(mCtx, "请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String code, String data, String message) {
                gifDialog.dismiss();
                // Server-side failure: only the message is shown, and the stored password is left
                // unchanged.
                HttpErrorHandler.showToast(mCtx, message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                gifDialog.dismiss();
                // Transport failure is passed to the shared network error handler.
                HttpErrorHandler.handleError(mCtx, e);
            }
        });
    }

    /**
     * Starts the screen with IS_CONFINE_BACK set from confineBack.
     */
    public static void startActivity(Context context, boolean confineBack) {
        Intent intent = new Intent(context, EditPwdActivity.class);
        intent.putExtra(IS_CONFINE_BACK, confineBack);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While confined, the back key is swallowed; otherwise normal handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && isConfineBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
