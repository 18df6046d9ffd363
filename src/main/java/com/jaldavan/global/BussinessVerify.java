/*
 * Checks trip bookings against an approved business-trip form. isUpdateDate blocks date changes on
 * screens opened from an approval. verifyTravelOnBusinessOrder asks the server whether a route and
 * time range fit the approval, shows a wait dialog until the server answers, and then calls back
 * the listener.
 */
package com.jaldavan.global;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.Activity;
import android.content.Intent;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.HttpErrorHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * desc  : 出差审批单校验
 */
public class BussinessVerify {

    /**
     * Exactly one of these two methods is called for each verification request, after the wait
     * dialog is dismissed.
     */
    public static interface  VerifyListener{
        public void onSuccess();
        public void onError();
    }

    /**
     * Returns false, with a toast, only when the intent carries from == 3 together with a
     * businessId extra; a missing from reads as 0, so plain launches return true.
     */
    public static boolean isUpdateDate(Activity context) {
        Intent intent = context.getIntent();
        int from = intent.getIntExtra("from", 0);
        boolean hasExtra = intent.hasExtra("businessId");
        if (from == 3 && hasExtra){
            HttpErrorHandler.showToast(context, "时间匹配于行程单，不允许变更");
            return false ;
        }
        return true ;

    }

    public static void verifyTravelOnBusinessOrder(final int type, final Activity context, int businessType, String BusinessId, final String start, final String end, final String startTime, final String endTime, final BussinessVerify.VerifyListener verifyListener) {
        WaitDialog.showLoading(context);
        UserInfo userInfo = UserInfo.obtainUserInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("ApprovalId", BusinessId);
        params.put("BusinessType", businessType);
        params.put("FromAddress", start);
        params.put("ToAddress", end);
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        params.put("CompanyGuid", userInfo.getCompanyGuid());

        // The endpoint address is looked up by the key VALIDATION_APPROVAL; all values go as one
        // map, and the times are sent as the caller's strings, unchanged.
        RequestParams request = ApiClient.createTaggedParams(context, GetLoadUrl.getUrl("VALIDATION_APPROVAL"), params);
        ApiClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onSuccess(String tag, String data) {
                WaitDialog.dismissLoading();
                verifyListener.onSuccess();
            }

            @Override
            public void onFail(String tag, String errorCode, String errorMsg) {
                WaitDialog.dismissLoading();
                // Type 1 shows the server's own message; any other type shows the fixed
                // date-mismatch text instead.
                if (type == 1) {
                    HttpErrorHandler.showToast(context, errorMsg);
                } else {
                    HttpErrorHandler.showToast(context, "时间匹配于行程单,不允许变更");
                }
                verifyListener.onError();
            }

            @Override
            public void onNetFail(HttpCallException e) {
                WaitDialog.dismissLoading();
                HttpErrorHandler.handleError(context, e);
                verifyListener.onError();
            }
        });
    }
}
