/*
 * Opens an H5 page in a WebView with JavaScript enabled, while a progress bar tracks loading. The
 * base URL comes from the "H5_URL_KEY" intent extra. The ApiVersion, DeviceSource and UserId
 * values are appended as plain query parameters and also as one itemcode parameter, produced by
 * signing a JSON object of the same three values with SignUtils.sign.
 */
package com.jaldavan.main.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.SignUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载带用户参数的H5页面
 */
public class AlriVikShenZhenActivity extends BasicActivity{

    WebView webView;
    String url;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shenzhen_alrivik_layout);
        initActionBarView();
        misView(3);

        setTitleText("示例商旅");
        url = getIntent().getStringExtra("H5_URL_KEY");
        webView = (WebView) findViewById(R.id.webview_shenzhen);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at 100 and is shown again with the new value for any lower
                // progress.
                if (newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(buildUrlWithParams(url));
    }

    /**
     * 构建url
     */
    private String buildUrlWithParams(String url) {
        // A LinkedHashMap keeps the keys in insertion order: ApiVersion, DeviceSource, UserId.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("ApiVersion", Constant.APICODE);
        params.put("DeviceSource", Constant.ITEM_CODE);
        params.put("UserId", Constant.userID);

        // The values are concatenated without URL encoding, and "?" is always appended, so the
        // base URL is expected to carry no query string of its own.
        String url1 = "?ApiVersion=" + Constant.APICODE +
                "&DeviceSource=" + Constant.ITEM_CODE +
                "&UserId=" + Constant.userID;
        String url2 = "&itemcode=" + encodeParams(params);
        url = url + url1 + url2;
        return url;
    }

    /**
     * 生成 itemcode 参数值
     */
    private String encodeParams(Map<String, Object> params) {
        JSONObject object = new JSONObject(params);
        // Removes backslashes and unquotes nested objects or arrays that were stored as strings.
        // For example, the string value "{\"a\":1}" is serialized escaped, and after these
        // replacements it reads {"a":1}, so it reparses as a real object.
        String param = object.toString().toString().replace("\\", "");
        param = param.replace("\"{", "{");
        param = param.replace("}\"", "}");
        param = param.replace("]\"", "]");
        param = param.replace("\"[", "[");
        // If the cleaned text fails to parse, the error is printed and the object built from the
        // map is signed instead.
        try {
            object = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return SignUtils.sign(object.toString());
    }
}
