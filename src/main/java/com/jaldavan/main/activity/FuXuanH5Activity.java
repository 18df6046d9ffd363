package com.jaldavan.main.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.main.bridge.FuXuanJsBridge;

/**
 * 福选等合作方H5页面：打开 H5_URL_KEY 的地址，页面通过 FuXuanJsBridge 取 token、通讯录、福卡支付结果。
 */
public class FuXuanH5Activity extends BaseActivity {

    private WebView webView;
    private FuXuanJsBridge bridge;
    private int maxSelectable = 1;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("H5_TITLE_KEY"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Only the partner page's own site stays in this web view, where the bridge answers; other sites go to the system.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("H5_URL_KEY")).getHost())) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No app on this device handles the link, so the tap does nothing.
                }
                return true;
            }
        });
        bridge = new FuXuanJsBridge(this, webView);
        webView.addJavascriptInterface(bridge, "FuXuan");
        // The account token the caller fetched goes to the page with its address, as openH5WithToken hands it on.
        String url = getIntent().getStringExtra("H5_URL_KEY");
        String token = getIntent().getStringExtra("FU_XUAN_TOKEN");
        if (!TextUtils.isEmpty(token)) {
            url += (url.contains("?") ? "&" : "?") + "token=" + token;
        }
        webView.loadUrl(url);
    }

    /** 页面选择图片时的最大数量 */
    public void setMaxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 400) {
            bridge.handlePickedContact(data.getData());
        } else if (requestCode == 500) {
            bridge.sendFuCardPayResult(data.getStringExtra(FortuneCardActivity.payResultUrlKey));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
