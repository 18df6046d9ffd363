/*
 * Lets the user pick the next approver for an order and submits that choice. Tapping the apply row
 * opens BusinessChoosePeopleActivity for a result, which stores the chosen person's PK_Guid in
 * applyId and shows their name. The submit button requires a non-empty applyId, then reads the
 * extras "from", "orderId" and "userId". When "from" equals FROM_CHANGE_APPLY, it posts a
 * change-apply operation and handles the reply in inline callbacks. Otherwise it posts a business
 * operation through the base class, whose reply comes back in onFailForJson or
 * onSuccessForJsonObject. On success it sets RESULT_OK and finishes.
 */
package com.jaldavan.activities.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.util.FJLogUtil;

import datetime.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：选人界面
 */
public class BusinessTurnNextActivity extends BasicActivity {

    /**
     * 3，change_apply
     */
    public static final int FROM_CHANGE_APPLY = 3;

    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.ticketQueryCompany)
    TextView ticketQueryCompany;
    @Bind(R.id.tx_text_style)
    TextView txTextStyle;
    @Bind(R.id.tx_left_title)
    TextView txLeftTitle;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.tx_right_title)
    TextView txRightTitle;
    @Bind(R.id.linear_title)
    LinearLayout linearTitle;
    @Bind(R.id.iv_tel)
    ImageView ivTel;
    @Bind(R.id.mainpage_btn)
    ImageView mainpageBtn;
    @Bind(R.id.sharepage_btn)
    ImageView sharepageBtn;
    @Bind(R.id.search_list_btn)
    ImageView searchListBtn;
    @Bind(R.id.rightTv)
    TextView rightTv;
    @Bind(R.id.rela_include_title)
    RelativeLayout relaIncludeTitle;
    @Bind(R.id.tx_bussiness_icon)
    TextView txBussinessIcon;
    @Bind(R.id.tx_bussiness_apply)
    TextView txBussinessApply;
    @Bind(R.id.rela_business_apply)
    RelativeLayout relaBusinessApply;
    /**
     * Acts as the submit button; its listener is set in onCreate.
     */
    @Bind(R.id.btn_hotelSearch)
    Button btnHotelSearch;

    /**
     * Holds the PK_Guid of the chosen approver; the empty string means no one has been chosen yet,
     * and the submit button refuses to send while it is empty.
     */
    String applyId = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to the approver picker's request code, a RESULT_OK result and an intent that
        // carries a "person" extra; any other result leaves applyId unchanged.
        if (requestCode == BusinessInputActivity.PERSON_SELECT
                && resultCode == Activity.RESULT_OK && data.hasExtra("person")){

            PersonModal person = (PersonModal) data.getSerializableExtra("person");
            FJLogUtil.error(person.getPK_Guid());
            FJLogUtil.error(person.getUserName());
            // The name is only for display; applyId is what gets sent as NextApprover.
            txBussinessApply.setText(person.getUserName());
            applyId = person.getPK_Guid();

        }
        // Forwards every result to the base class, whether or not it was handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because bind looks up its views in
        // that layout.
        setContentView(R.layout.activity_bussiness_turn_next);
        ButterKnife.bind(this);
        initActionBarView();
        setTitleText("选择审批人");
        misView(3);

        // Starts each new screen with no approver, so the user must pick one before submitting.
        applyId = "";
        relaBusinessApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BusinessTurnNextActivity.this, BusinessChoosePeopleActivity.class);
                // Uses the same request code that onActivityResult checks, which is how the chosen
                // person gets back here.
                startActivityForResult(intent, BusinessInputActivity.PERSON_SELECT);
            }
        });

        btnHotelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops before any network call when no approver has been picked.
                if (StringUtils.isEmpty(applyId)){
                    DialogUtils.showErrorMessage(BusinessTurnNextActivity.this, "请选择审批人");
                    return;
                }
                // An intent with no "from" extra gets -1, so it takes the else branch with the
                // business operation.
                if(getIntent().getIntExtra("from", -1) == FROM_CHANGE_APPLY){
                    //提交修改申请单
                    Map<String, Object> map = new HashMap<>();
                    map.put("ApplyOrderGuid", getIntent().getStringExtra("orderId"));
                    map.put("UserID", getIntent().getStringExtra("userId"));
                    map.put("NextApprover", applyId);
                    map.put("UserToken", Constant.userToken);
                    // Sent as a fixed value along with the approver; the else branch sends a fixed
                    // OperType instead.
                    map.put("ApplyOrderApprovalStatus", 2);
                    // proDialog is assigned on the activity before the request, so each callback
                    // below can dismiss it.
                    proDialog = DialogUtils.createProgressDialog(BusinessTurnNextActivity.this, "提交订单...");
                    proDialog.show();
                    HttpRequestUtils.requestByAction(BusinessTurnNextActivity.this, GetLoadUrl.Flight_CHANGE_APPLY_OPER,
                            map, new HttpRequestUtils.RequestCallback() {
                                @Override
                                public void onSuccess(String json, int state) {
                                    // The result is set before finish so the calling screen
                                    // receives RESULT_OK.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                    proDialog.dismiss();
                                }

                                @Override
                                public void onFail(String jsonParam, String msg, String result) {
                                    // Shows the third callback argument, result, rather than msg,
                                    // and then removes the progress dialog so the user can retry.
                                    DialogUtils.showErrorMessage(BusinessTurnNextActivity.this, result);
                                    proDialog.dismiss();
                                }

                                @Override
                                public void onFailVolleyError(String result) {
                                    DialogUtils.showErrorMessage(BusinessTurnNextActivity.this, result);
                                    proDialog.dismiss();
                                }
                            });
                } else {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("PK_Guid", getIntent().getStringExtra("orderId"));
                    paramsMap.put("UserID", getIntent().getStringExtra("userId"));
                    paramsMap.put("UserToken", Constant.userToken);
                    paramsMap.put("OperType", 4);
                    paramsMap.put("NextApprover", applyId);
                    proDialog = DialogUtils.createProgressDialog(BusinessTurnNextActivity.this, "提交订单...");
                    proDialog.show();
                    // Unlike the change-apply branch, this one builds the full URL with
                    // GetLoadUrl.getUrl, and its reply comes back through the overrides below
                    // instead of an inline callback.
                    sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.BUSINESS_OPER), paramsMap);
                }
            }
        });
    }

    /**
     * Receives failures from the sendVolleyJsonObjectHttpRequest call above; it runs the base
     * handling first and then shows jsonParam as the error message.
     */
    @Override
    public void onFailForJson(String requestAction, String jsonParam) {
        super.onFailForJson(requestAction, jsonParam);
        DialogUtils.showErrorMessage(BusinessTurnNextActivity.this, jsonParam);
    }

    /**
     * Receives success from the non-change submit: it returns RESULT_OK to the caller and closes
     * the screen before running the base handling.
     */
    @Override
    public void onSuccessForJsonObject(String jsonParam) {
        setResult(Activity.RESULT_OK);
        finish();
        super.onSuccessForJsonObject(jsonParam);

    }
}
