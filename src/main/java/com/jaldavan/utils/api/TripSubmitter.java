/*
 * Submits a trip while a blocking wait dialog is shown. It converts the TripAddInfo bean to a map
 * and sends it to the ADD_TRIP URL. On success it opens MainTabFrame with a refresh flag and
 * finishes the calling activity. On a server or network failure it dismisses the dialog and
 * reports the error on that same activity.
 */
package com.jaldavan.utils.api;

import android.app.Activity;
import android.content.Intent;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.entity.TripAddInfo;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.utils.BeanMapUtils;

import java.util.Map;

public class TripSubmitter {


    /**
     * 提交行程，成功后跳转到首页
     * @param addInfo 行程数据
     */
    public static void submitTrip(final Activity activity, TripAddInfo addInfo) {
        //提交行程
        WaitDialog.showLoadingWithMessage(activity,"正在提交行程");
        // The try only covers building and dispatching the request, such as the bean-to-map
        // conversion. When that throws, the catch must dismiss the dialog opened above or it would
        // stay on screen.
        try {
            Map<String,Object> tripMap = BeanMapUtils.beanToMap(addInfo);
            RequestParams params = ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.ADD_TRIP),tripMap);
            ApiClient.getInstance().execute(params, new HttpCallback() {
                @Override
                public void onSuccess(String s, String s1) {
                    WaitDialog.dismissLoading();
                    Intent intent = new Intent();
                    intent.setClass(activity, MainTabFrame.class);
                    // The int extra "refresh_page" = 1 is passed on to MainTabFrame.
                    intent.putExtra("refresh_page",1);
                    activity.startActivity(intent);
                    // Finishing removes the submit screen from the back stack, so Back from
                    // MainTabFrame does not return to a trip that was already sent.
                    activity.finish();
                }
                @Override
                public void onFail(String s, String s1, String s2) {
                    WaitDialog.dismissLoading();
                    // The third callback argument is the text shown in the toast.
                    HttpErrorHandler.showToast(activity,s2);
                }
                @Override
                public void onNetFail(HttpCallException e) {
                    WaitDialog.dismissLoading();
                    HttpErrorHandler.handleError(activity,e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            WaitDialog.dismissLoading();
            HttpErrorHandler.showToast(activity,"提交行程失败");
        }
    }

}
