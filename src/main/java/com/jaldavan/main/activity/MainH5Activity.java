/*
 * Shows one web page full screen in a WebView with JavaScript enabled. Unlike FuXuanH5Activity, it
 * registers no JavaScript bridge, adds no token to the URL and takes no results.
 */
package com.jaldavan.main.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldavel.commonlib.base.activity.BaseActivity;

/**
 * 首页功能入口的H5页面：打开 H5_URL_KEY 的地址，H5_HAS_TITLE 时以 H5_TITLE_KEY 为标题。
 */
public class MainH5Activity extends BaseActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // The title changes only when H5_HAS_TITLE is true. With the default false, the base
        // activity's title stays.
        if (getIntent().getBooleanExtra("H5_HAS_TITLE", false)) {
            setTitle(getIntent().getStringExtra("H5_TITLE_KEY"));
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("H5_URL_KEY"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes back in the page's history, and closes the activity only when there is
        // none left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the activity is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
