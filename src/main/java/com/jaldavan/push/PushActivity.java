/*
 * Invisible hand-off screen for push taps. It reads the intent's data URI, cuts out the JSON that
 * follows extraData=, and passes it to PushDispatcher.dispatchPush. It always finishes itself,
 * whether or not anything was dispatched.
 */
package com.jaldavan.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 推送中转页，解析 intent 数据中 extraData= 之后的 JSON 并分发推送跳转
 */
public class PushActivity extends Activity {
    private static final String EXTRA_DATA_PREFIX = "extraData=";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String dataString = uri.toString();
            if (!TextUtils.isEmpty(dataString) && dataString.contains(EXTRA_DATA_PREFIX)) {
                // All spaces are stripped before cutting, so a payload ending in extraData=
                // {"Code": "7000"} becomes {"Code":"7000"}; spaces inside JSON string values are
                // lost too.
                String pushInfo = dataString.replaceAll(" ", "");
                int extraDataIndex = pushInfo.indexOf(EXTRA_DATA_PREFIX);
                pushInfo = pushInfo.substring(extraDataIndex + EXTRA_DATA_PREFIX.length());

                if (!TextUtils.isEmpty(pushInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(pushInfo);
                        PushDispatcher.dispatchPush(this, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        finish();
    }
}
