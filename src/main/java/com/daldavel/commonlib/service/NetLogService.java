/*
 * Wraps one ExceptionInfo in a one-element list under "ExceptionInfos", builds request params for
 * the resolved log URL with the exclusion header added, and sends them through the shared
 * ApiClient without looking at the result.
 */
package com.daldavel.commonlib.service;

import android.content.Context;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.ExceptionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ApiClient;
import app.http.ApiUrls;
import app.http.HttpCallback;

/**
 * Sends request error reports to the server's log endpoint. The report request carries the
 * ExCludeUploadNetLog header, so its own failure is not reported again.
 */
public class NetLogService {

    public static final String EXCLUDE_HEADER = "ExCludeUploadNetLog";

    /**
     * Delegates straight to upload with no extra work.
     */
    public static void record(Context context, ExceptionInfo exceptionInfo) {
        upload(context, exceptionInfo);
    }

    public static void upload(Context context, ExceptionInfo exceptionInfo) {
        String url = ApiUrls.resolveUrl(ApiUrls.logExceptionKey);
        // A null report or a log key that resolves to no URL sends nothing.
        if (exceptionInfo == null || url == null) {
            return;
        }
        List<ExceptionInfo> infos = new ArrayList<>();
        infos.add(exceptionInfo);
        Map<String, Object> params = new HashMap<>();
        params.put("ExceptionInfos", infos);
        // The marker header is added through newBuilder and build on the params from createParams,
        // with the value "1".
        RequestParams requestParams = ApiClient.createParams(url, params)
                .newBuilder()
                .addHeader(EXCLUDE_HEADER, "1")
                .build();
        // All three callbacks are empty, so success, server error and network failure all end
        // silently.
        ApiClient.getInstance().execute(requestParams, new HttpCallback() {
            @Override
            public void onSuccess(String json, String tag) {
            }

            @Override
            public void onFail(String errorCode, String errorMsg, String errorData) {
            }

            @Override
            public void onNetFail(HttpCallException err) {
            }
        });
    }
}
