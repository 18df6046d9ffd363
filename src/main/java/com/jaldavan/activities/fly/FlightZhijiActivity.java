/*
 * Shows a screen that loads a fixed web page into an embedded WebView, under a few copyable text
 * rows and a dismissible guide overlay. onCreate inflates the layout, binds the fields through
 * ButterKnife and wires the copy and back buttons. It then calls init to configure the WebView
 * before loading the page. That order matters: the fields are null until bind runs, and the
 * clients set in init must be in place before the first load. Each copy button hands a different
 * text view to onClickCopy, which puts that view's text on the clipboard.
 */
package com.jaldavan.activities.fly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.utils.DialogUtils;

public class FlightZhijiActivity extends Activity {
    @Bind(R.id.tx_bussiness_remark_icon)
    TextView txBussinessRemarkIcon;
    @Bind(R.id.edit_bussiness_remark)
    TextView editBussinessRemark;
    @Bind(R.id.tx_conpy_idcard)
    TextView txConpyIdcard;
    @Bind(R.id.rela_bussiness_remark)
    RelativeLayout relaBussinessRemark;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tx_zhiji_num)
    TextView txZhijiNum;
    @Bind(R.id.tx_zhiji_num_info)
    TextView txZhijiNumInfo;
    @Bind(R.id.tx_conpy_num)
    TextView txConpyNum;
    @Bind(R.id.tx_zhiji_phone)
    TextView txZhijiPhone;
    @Bind(R.id.tx_zhiji_phone_info)
    TextView txZhijiPhoneInfo;
    @Bind(R.id.tx_conpy_phone)
    TextView txConpyPhone;
    @Bind(R.id.webview_zhiji)
    WebView webview;
    @Bind(R.id.rela_guid_zhiji)
    RelativeLayout rela_guid_zhiji;
    @Bind(R.id.flight_zhiji_show_gray)
    RelativeLayout flight_zhiji_show_gray;
    @Bind(R.id.btn_next_flight_zhiji)
    Button btn_next_flight_zhiji;
    private void init(){
        // Both the next button and the gray backdrop hide rela_guid_zhiji, and nothing here shows
        // it again, so once dismissed the guide stays hidden for the life of this activity.
        btn_next_flight_zhiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rela_guid_zhiji.setVisibility(View.GONE);
            }
        });
        flight_zhiji_show_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rela_guid_zhiji.setVisibility(View.GONE);
            }
        });
        webview.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        webview.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webview.requestFocus();
        WebSettings mWebSettings= webview.getSettings();
        mWebSettings.setSupportZoom(true);//可以缩放
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        mWebSettings.setJavaScriptEnabled(true);//启用JS，否则网页的Js基本没效果
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDomStorageEnabled(true);//开启DomStorage缓存
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        webview.setWebChromeClient(new WebChromeClient(){
            // Replaces the page's alert with a native dialog that swallows every key, back
            // included, and closes only through its button. result.confirm() is called straight
            // after show(), so the script resumes at once instead of waiting for the user.
            // Returning true tells the WebView the alert was handled, so it shows no dialog of its
            // own.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
                //屏蔽所有按键
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                //禁止响应按back键的事件
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                result.confirm();
                return true;
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webview.setWebViewClient(new WebViewClient(){
            // Cancels the request on every certificate error instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to whichever app handles ACTION_VIEW for them. Returning true
                // keeps the WebView from trying to load the number as a page, whether or not an
                // app was found.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on this device handles the link, so the tap does nothing.
                    }
                    return true;
                }
                // Other URLs fall through to the default, which lets this WebView load them
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
            boolean isLoaded = false;
            String currentUrl = null;
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
            @Override
            public void onPageFinished(WebView arg0, String arg1) {
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }
        });
    }
    /**
     * Copies whatever the given view shows at call time, including an empty string, to the
     * clipboard, then tells the user through DialogUtils.
     */
    public void onClickCopy(TextView textView) {
        ClipboardManager clipboard = (ClipboardManager) this
                .getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(textView.getText());
        DialogUtils.showErrorMessage(FlightZhijiActivity.this, "复制成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_zhiji);
        ButterKnife.bind(this);
        // Each copy link copies another view's text, not its own: the id-card link takes
        // editBussinessRemark, the number link txZhijiNumInfo and the phone link txZhijiPhoneInfo.
        txConpyIdcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCopy(editBussinessRemark);
            }
        });
        txConpyNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCopy(txZhijiNumInfo);
            }
        });
        txConpyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCopy(txZhijiPhoneInfo);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // init must come before loadUrl so the WebView settings and clients apply to this first
        // load.
        init();
        webview.loadUrl("https://www.umetrip.com/weixin/aliPay/checkin/introduce.html?appid=YOUR_APP_ID&sessionId=YOUR_SESSION_ID&token=YOUR_TOKEN&ad=1");
    }
}
