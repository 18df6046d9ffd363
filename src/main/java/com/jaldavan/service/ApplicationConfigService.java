/*
 * Asks the server for app configuration, sending the API version and channel as a JSON body, and
 * stores the register-button flag in the settings cache. start queues the caller's intent under
 * the app-config job id, and onHandleWork never reads that intent's contents. Any network or parse
 * error is swallowed, and the cached flag keeps its earlier value.
 */
package com.jaldavan.service;

import app.http.ApiClient;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.croe.ResponseWrapper;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.AppSettingsCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApplicationConfigService extends JobIntentService {

    public static void start(Context context, Intent intent) {
        enqueueWork(context, ApplicationConfigService.class, JobIds.APP_CONFIG_JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Map<String, Object> map = new HashMap<>();
        // Both values are read from the static AppConfig fields when the job runs.
        map.put("ApiVersion", AppConfig.version);
        map.put("DeviceSource", AppConfig.channel);

        RequestParams requestParams = new RequestParams.Builder()
                .setUrl(GetLoadUrl.getUrl("APPLICATION_CONFIG"))
                .setJson(GsonUtils.toJson(map))
                .build();
        // The try-with-resources statement closes the response even when parsing throws.
        try (ResponseWrapper wrapper = ApiClient.getInstance().executeSync(requestParams)) {
            if (wrapper.isSuccessful()) {
                String body = wrapper.getString();
                JSONObject jsonObject = new JSONObject(body);
                String code = jsonObject.getString("ResultCode");
                if ("1".equals(code)) {
                    JSONObject data = jsonObject.getJSONObject("Data");
                    // A missing or non-boolean RegisterBtnEnable throws a JSONException. That
                    // exception is caught below, so the cache is left unchanged.
                    boolean isOpenCommParam = data.getBoolean("RegisterBtnEnable");
                    AppSettingsCache.setOpenRegisterState(isOpenCommParam);
                }
            }
        } catch (Exception ignore) {
        }
    }
}
