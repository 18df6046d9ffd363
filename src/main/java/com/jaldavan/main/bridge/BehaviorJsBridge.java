/*
 * Receives a JSON string from page script through Scoringrecord, takes its BehaviorPath value and
 * passes it with the stored context to ApiPaths.reportBehavior; a missing key passes null.
 */
package com.jaldavan.main.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.utils.api.ApiPaths;

import java.util.Map;

public class BehaviorJsBridge {

    private Context context;

    public BehaviorJsBridge(Context context) {

        this.context = context;
    }

    @JavascriptInterface
    public void Scoringrecord(String json) {

        Map param = GsonUtils.toMap(json);

        String path = (String) param.get("BehaviorPath");


        ApiPaths.reportBehavior(context, path);

    }
}
