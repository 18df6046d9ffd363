/*
 * Screen where a user enters a company name and phone number for cooperation, after first loading
 * any record already on file. onCreate binds the views, shows a progress dialog and requests the
 * saved data. If a phone comes back, the button switches into edit mode with both fields locked;
 * otherwise it stays in commit mode. The button's tag holds that mode: EDIT unlocks the fields and
 * flips to COMMIT, while COMMIT checks both fields and posts them through
 * sendVolleyJsonObjectHttpRequest. The inherited onFailForJson, onFailForString and
 * onSuccessForJsonObject callbacks then dismiss the base-class proDialog and report the result,
 * closing the screen on success.
 */
package com.jaldavan.activities.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.AppUiUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.lidroid.xutils.ViewUtils;

import datetime.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要合作
 */
public class CooperationActivity extends BasicActivity {
    @Bind(R.id.edit_company)
    EditText editCompany;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.btn_cooperation)
    Button btnCooperation;
    @Bind(R.id.layout_change_title)
    LinearLayout layout_change_title;
    ProgressDialog progressDialog;
    /**
     * EDIT and COMMIT are stored as autoboxed Integer tags on btnCooperation and compared as
     * Integer objects in onClick.
     */
    private static final int EDIT = 1;
    private static final int COMMIT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coopeartion);
        // Fills the @Bind fields through the generated view binder, so every later use of the four
        // views depends on this call running first.
        ButterKnife.bind(this);
        ViewUtils.inject(this);
        initActionBarView();
        setTitleText("我要合作");
        misView(3);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在查询合作信息");
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        // The empty map was created as a HashMap, so the cast succeeds; the request carries no
        // extra parameters.
        HttpRequestUtils.requestByAction(this, GetLoadUrl.GET_COOP, (HashMap<String, Object>) params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onFail(String StatusCode, String ErrorMessage, String UserToken) {
                progressDialog.dismiss();
            }

            @Override
            public void onFailVolleyError(String error) {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String data, int page) {
                try {
                    // Dismissing before parsing closes the dialog even when the JSON below throws.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws when either key is missing; the catch then leaves the
                    // button tag unset, so a tap falls into the commit path.
                    String company = jsonObject.getString("Company");
                    String phone = jsonObject.getString("MobilePhone");
                    if (StringUtils.isNotEmpty(company)) {
                        editCompany.setText(company);
                    }
                    // Only a saved phone switches to edit mode; a company without a phone fills
                    // its text, but the button stays in commit mode.
                    if (StringUtils.isNotEmpty(phone)) {
                        editPhone.setText(phone);
                        btnCooperation.setText("修改");
                        btnCooperation.setTag(EDIT);
                        layout_change_title.setVisibility(View.VISIBLE);
                        // editEnable turns focus off, so the loaded values cannot be typed over
                        // until the user taps the button.
                        editEnable(editPhone);
                        editEnable(editCompany);
                    } else {
                        btnCooperation.setTag(COMMIT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The listener is attached while the lookup is still running, so a tap before the response
        // arrives finds no tag.
        btnCooperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the tag set in onSuccess; a missing tag is treated as COMMIT.
                if (Integer.valueOf(EDIT).equals(v.getTag())) {
                    // Example: with a saved record, the first tap shows "提交", hides the title
                    // layout and unlocks both fields; the second tap reaches the checks below and
                    // submits.
                    btnCooperation.setText("提交");
                    btnCooperation.setTag(COMMIT);
                    layout_change_title.setVisibility(View.GONE);
                    editAble(editPhone);
                    editAble(editCompany);
                    return;
                }
                // Both sides are trimmed, so whitespace-only input counts as empty; company is
                // checked before phone, so only the first missing field is reported.
                if ("".trim().equals(editCompany.getText().toString().trim())) {
                    DialogUtils.showErrorMessage(CooperationActivity.this, "请输入公司名称");
                    return;
                }
                if ("".trim().equals(editPhone.getText().toString().trim())) {
                    DialogUtils.showErrorMessage(CooperationActivity.this, "请输入联系电话");
                    return;
                }

                proDialog = DialogUtils.createProgressDialog(mActivity, "正在提交信息，请稍等...");
                proDialog.show();
                Map<String, String> params = new HashMap<String, String>();
                // Values are sent untrimmed, exactly as typed.
                params.put("MobilePhone", editPhone.getText().toString());
                params.put("Company", editCompany.getText().toString());
                params.put("ApiVersion", Constant.APICODE);
                params.put("UserID", Constant.userID);
                params.put("UserToken", Constant.userToken);
                // dateTime is the current time in seconds, sent as a decimal string.
                params.put("dateTime", "" + DateUtils.nowSeconds());
                params.put("DeviceSource", String.valueOf(Constant.ITEM_CODE));
                int currentVersion = AppUiUtils.getVersionCode(CooperationActivity.this);
                params.put("CurrentVersion", currentVersion + "");
                // The server's answer arrives through the three overrides below, which rely on
                // proDialog having been created just above.
                sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.COOPERAION_ME), params);
            }
        });

    }

    @Override
    public void onFailForJson(String errorCode, String ErrorMessage) {
        super.onFailForJson(errorCode, ErrorMessage);
        // The base handling runs first, then the progress dialog is closed before the error text
        // is shown.
        proDialog.dismiss();
        DialogUtils.showErrorMessage(CooperationActivity.this, ErrorMessage);
    }

    @Override
    public void onFailForString(NetWorkError error) {
        super.onFailForString(error);
        proDialog.dismiss();
        DialogUtils.showErrorMessage(CooperationActivity.this, error.getMessage());
    }

    @Override
    public void onSuccessForJsonObject(String resultJson) {
        super.onSuccessForJsonObject(resultJson);
        proDialog.dismiss();
        DialogUtils.showErrorMessage(this, "提交成功");
        // The activity finishes right after the success message is requested.
        CooperationActivity.this.finish();
    }

    /**
     * requestFocus moves the cursor into the field; since the click handler unlocks phone and then
     * company, company ends up focused.
     */
    private void editAble(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
    }

    /**
     * Turning off both focus flags stops the field from taking input by touch or keyboard;
     * editAble reverses this.
     */
    private void editEnable(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }
}
