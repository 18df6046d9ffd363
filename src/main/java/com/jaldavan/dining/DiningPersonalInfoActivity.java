/*
 * Lets the user edit the profile held in UserInfo: Chinese name, surname and given name in pinyin,
 * and mobile phone. initView fills the fields from the cached UserInfo. The save button runs
 * validateInput, which copies the trimmed text into instance fields, and only when it passes does
 * submitInfo post those fields to the server. On a successful reply the cached UserInfo is
 * updated, a success dialog appears, and a delayed message to the handler closes the screen.
 */
package com.jaldavan.dining;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.global.GlobleHandler;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.train.dialog.LoadingDialog2;
import com.jaldavan.train.dialog.MagicDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class DiningPersonalInfoActivity extends BasicActivity {
    @Bind(R.id.tv_chinese_name)
    EditText mTvChineseName;
    @Bind(R.id.tv_xing_py)
    EditText mTvXingPy;
    @Bind(R.id.tv_ming_py)
    EditText mTvMingPy;
    @Bind(R.id.tv_phone)
    EditText mTvPhone;

    /**
     * Pattern.matches needs the whole string to match, so the phone must be exactly 11 digits:
     * 12345678901 passes, while 1234567890 or 123 4567890 fails.
     */
    private String phonePattern = "\\d{11}";
    private String chineseNamePattern = "^[\\u4e00-\\u9fa5]{2,}";
    /**
     * The first four are set by validateInput on each save tap and read later by submitInfo and
     * its callback; englishName is set only by submitInfo.
     */
    private String chineseName;
    private String surnamePinyin;
    private String givenNamePinyin;
    private String phoneNumber;
    private String englishName;
    private LoadingDialog2 progressDialog;
    /**
     * Receives message 1, which is posted with a delay after a successful save; its action is
     * installed in onCreate.
     */
    private final GlobleHandler handler = new GlobleHandler(this);

    /**
     * Taken once when the activity is constructed; this same object is edited and written back
     * through updateUserInfo after a save.
     */
    private UserInfo userInfo = UserInfo.obtainUserInfo();

    private void initView() {
        if (!TextUtils.isEmpty(userInfo.getChineseName())) {
            mTvChineseName.setText(userInfo.getChineseName());
        }
        if (!TextUtils.isEmpty(userInfo.getMobilePhone())) {
            mTvPhone.setText(userInfo.getMobilePhone());
        }
        // Cached English names are stored as SURNAME/GIVEN, so AB/CD puts AB in the surname field
        // and CD in the given-name field; a value without a slash goes wholly into the surname
        // field.
        if (!TextUtils.isEmpty(userInfo.getEnglishName())) {
            if (userInfo.getEnglishName().contains("/")) {
                String[] name = userInfo.getEnglishName().split("/");
                mTvMingPy.setText(name[1]);
                mTvXingPy.setText(name[0]);
            } else {
                mTvXingPy.setText(userInfo.getEnglishName());
            }
        }
        // Both pinyin fields are upper-cased when they lose focus, matching the upper-casing
        // submitInfo applies when it builds EnglishName.
        mTvXingPy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //失去焦点时转为大写
                if (!hasFocus) {
                    EditText editText = (EditText) v;
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setText(editText.getText().toString().toUpperCase());
                    }
                }
            }
        });
        mTvMingPy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //失去焦点时转为大写
                if (!hasFocus) {
                    EditText editText = (EditText) v;
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setText(editText.getText().toString().toUpperCase());
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dining_personal_info);
        ButterKnife.bind(this);
        initActionBarView();
        misView(3);
        setTitleText("修改资料");
        // Message 1 closes the success dialog if it is still showing and finishes the activity;
        // other message codes do nothing.
        handler.setAction(message -> {
            if (message.what == 1) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
            }
            return null;
        });
        initView();
    }

    @OnClick({R.id.btn_save})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                if (validateInput()) {
                    submitInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the phone is exactly 11 digits and the name rule holds: with a
     * Chinese name the pinyin parts are optional but must come as a pair, and without one both
     * pinyin parts are required. For example, a Chinese name with surname AB and an empty given
     * name fails with the given-name message, while no Chinese name with AB, CD and a valid phone
     * passes.
     */
    private boolean validateInput() {
        chineseName = mTvChineseName.getText().toString().trim();
        surnamePinyin = mTvXingPy.getText().toString().trim();
        givenNamePinyin = mTvMingPy.getText().toString().trim();
        phoneNumber = mTvPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(chineseName)) {
            if (!TextUtils.isEmpty(surnamePinyin)) {
                if (TextUtils.isEmpty(givenNamePinyin)) {
                    showErrorDialog("请填写名(拼音)/Given name");
                    return false;
                }
            }

            if (!TextUtils.isEmpty(givenNamePinyin)) {
                if (TextUtils.isEmpty(surnamePinyin)) {
                    showErrorDialog("请填写姓(拼音)/Surname");
                    return false;
                }

            }

            if (!TextUtils.isEmpty(phoneNumber)) {
                if (!Pattern.matches(phonePattern, phoneNumber)) {
                    showErrorDialog("请填写正确的手机号码");
                    return false;
                } else {
                    return true;
                }
            } else {
                showErrorDialog("请填写正确的手机号码");
                return false;
            }

        } else if (TextUtils.isEmpty(givenNamePinyin) && TextUtils.isEmpty(surnamePinyin)) {
            showErrorDialog("中文姓名、姓名(拼音)请至少填写一个");
            return false;
        } else if (TextUtils.isEmpty(givenNamePinyin)) {
            showErrorDialog("请填写名(拼音)/Given name");
            return false;
        } else if (TextUtils.isEmpty(surnamePinyin)) {
            showErrorDialog("请填写姓(拼音)/Surname");
            return false;
        } else if (TextUtils.isEmpty(phoneNumber) || !Pattern.matches(phonePattern, phoneNumber)) {
            showErrorDialog("请填写正确的手机号码");
            return false;
        }

        return true;
    }

    private void submitInfo() {
        // This loading dialog is dismissed in every callback before any other dialog appears.
        final LoadingDialog2 dialog = new LoadingDialog2(this)
                .setImageRes(R.drawable.animation_list_fj_loading)
                .setTitle("正在提交")
                .showAnimated();

        Map<String, Object> params = new HashMap<>(16);

        // ChineseName and EnglishName are always put, as empty strings when absent, so every
        // request carries both keys.
        params.put("Pk_Guid", userInfo.getUserId());
        if (!TextUtils.isEmpty(chineseName)) {
            params.put("ChineseName", chineseName);
        } else {
            params.put("ChineseName", "");
        }
        if (!TextUtils.isEmpty(surnamePinyin) && !TextUtils.isEmpty(givenNamePinyin)) {
            // For example, surname ab and given name cd give AB/CD, the format initView splits
            // back apart.
            englishName = surnamePinyin.toUpperCase() + "/" + givenNamePinyin.toUpperCase();
            params.put("EnglishName", englishName);
        } else {
            params.put("EnglishName", "");
        }
        // validateInput passes only with a non-empty phone, so in practice MobilePhone is sent on
        // every submission.
        if (!TextUtils.isEmpty(phoneNumber)) {
            params.put("MobilePhone", phoneNumber);
        }
        // UserName prefers the Chinese name; when that is empty, validateInput has required both
        // pinyin parts, so englishName was just assigned above and does not hold an earlier value.
        if (!TextUtils.isEmpty(chineseName)) {
            params.put("UserName", chineseName);
        } else {
            params.put("UserName", englishName);
        }

        RequestParams requestParams = ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.SAVE_PERSONNEL_OFFICIALS), params);

        ApiClient.getInstance().execute(requestParams, new HttpCallback() {
            @Override
            public void onFail(String code, String status, String message) {
                dialog.dismiss();
                // A server failure shows the server's message in the error dialog and keeps the
                // screen open for another try.
                showErrorDialog(message);
            }

            @Override
            public void onNetFail(HttpCallException e) {
                dialog.dismiss();
                HttpErrorHandler.handleError(mActivity, e);
            }

            @Override
            public void onSuccess(String result, String msg) {
                dialog.dismiss();
                // Follows the UserName choice. When a Chinese name is given, the cached English
                // name changes only if both pinyin parts were sent.
                if (!TextUtils.isEmpty(chineseName)) {
                    userInfo.setChineseName(chineseName);
                    userInfo.setUserName(chineseName);
                    if (!TextUtils.isEmpty(surnamePinyin) && !TextUtils.isEmpty(givenNamePinyin)) {
                        userInfo.setEnglishName(englishName);
                    }
                } else {

                    userInfo.setEnglishName(englishName);
                    userInfo.setUserName(englishName);
                }
                // The local cache is written only after the server has accepted the change.
                userInfo.setMobilePhone(phoneNumber);
                UserInfo.updateUserInfo(userInfo);
                progressDialog = new LoadingDialog2(mActivity)
                        .setImageRes(R.drawable.img_delete_suc)
                        .setTitle("修改成功")
                        .showDialog();
                // The success dialog stays up for 1500 ms, then message 1 makes the handler close
                // it and finish the activity.
                handler.sendEmptyMessageDelayed(1, 1500);
            }
        });
    }

    /**
     * Shows msg in a dialog whose only action dismisses it; used both for validation errors and
     * for server failures.
     */
    private void showErrorDialog(String msg) {
        new MagicDialog(this)
                .setButtonsVisible(false)
                .setContentText(msg)
                .setRightText("知道了")
                .setRightTextColor(com.squareup.timessquare.R.color.tx_blue)
                .setRightListener(new MagicDialog.ButtonClickListener() {
                    @Override
                    public void onClick2(MagicDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .showScaled();
    }
}
