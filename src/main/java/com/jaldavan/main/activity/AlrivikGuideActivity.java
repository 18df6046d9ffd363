/*
 * Shows the user service agreement in a WebView with JavaScript enabled, loading a fixed URL
 * directly in onCreate under the action bar set up by BasicActivity.
 */
package com.jaldavan.main.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;

public class AlrivikGuideActivity extends BasicActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alrivik_guide);
        initActionBarView();
        misView(3);

        setTitleText("示例商旅用户服务协议");
        webView = (WebView) findViewById(R.id.guide_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://api.v2.travel.example/static/duty/");
    }
}
