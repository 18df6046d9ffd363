/*
 * Hosts a JavaScript-bridge web view inside an abstract activity. onCreate inflates the shared
 * layout and an optional subclass title bar, applies web settings, wraps any subclass-supplied
 * clients and registers the bridge handlers. It then reads the URL and title extras and loads the
 * page, and onNewIntent repeats that parseIntent-then-loadUrl pair. The internal clients drive the
 * progress bar and switch between the page container and the error view through the shared
 * isLoadError flag, which only the reload button clears. File chooser requests park a callback in
 * one of two fields and launch an image picker; onActivityResult delivers the chosen URIs and
 * clears that field.
 */
package com.jaldavan.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.main.activity.ReimburseWebViewActivity;
import com.jaldavan.utils.CallUtils;
import com.jaldavan.utils.SignUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply getTitleLayoutId and may override getWebViewClient or getWebChromClient
 * to receive the callbacks the internal clients forward.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    public static final String TAG = ReimburseWebViewActivity.class.getSimpleName();

    /**
     * Intent extra keys read by parseIntent on both first launch and onNewIntent.
     */
    public static final String URL = "URL";

    public static final String TITLE = "TITLE";

    protected BridgeWebView bridgeWebView;

    /**
     * Set only by parseIntent; read by loadUrl, the encryptParams host check and the reload
     * button.
     */
    protected String url;

    protected String title;

    /**
     * Obtained when the instance is constructed, before onCreate runs, and reused by every bridge
     * handler.
     */
    private UserInfo userInfo = UserInfo.obtainUserInfo();

    /**
     * Used as the request code for the picker; onActivityResult ignores results carrying any other
     * code.
     */
    protected int RESULT_CODE = 0;

    /**
     * Pending single-URI chooser callback; set by the openFileChooser overloads and cleared after
     * delivery.
     */
    protected ValueCallback<Uri> mUploadMessage;

    /**
     * Pending multi-URI chooser callback; when both callbacks are set, this one is served first.
     */
    protected ValueCallback<Uri[]> mUploadMessageAboveL;

    protected ProgressBar progressBar;

    private ViewGroup baseWebViewContainer;

    protected FrameLayout baseWebViewBottomContainer;

    protected View titleView;

    protected View errorView;

    /**
     * Set true by a reported error, reset only by the reload button; while true, onPageFinished
     * leaves the error view showing.
     */
    protected boolean isLoadError;

    /**
     * Returning 0 hides the title bar include instead of inflating a layout into the stub.
     */
    protected abstract int getTitleLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        ViewStub viewStub = findViewById(R.id.view_stub_title);
        progressBar = findViewById(R.id.base_progress_bar);
        bridgeWebView = findViewById(R.id.base_webview);
        baseWebViewBottomContainer = findViewById(R.id.base_webview_bottom_container);
        baseWebViewContainer = findViewById(R.id.base_webview_container);
        // Receives bridge messages that name no registered handler.
        bridgeWebView.setDefaultHandler(new DefaultHandler());

        int layoutId = getTitleLayoutId();
        // titleView stays null when no title layout is supplied, so subclasses must check it
        // before use.
        if (layoutId != 0) {
            viewStub.setLayoutResource(layoutId);
            titleView = viewStub.inflate();
        } else {
            //隐藏标题栏
            findViewById(R.id.include_base_title).setVisibility(View.GONE);
        }


        //添加错误页面
        errorView = getErrorView();

        // Runs before the clients are attached and before the first load, so every page gets these
        // settings.
        initSetting();

        //初始化客户端
        bridgeWebView.setWebViewClient(new InternalWebViewClient(bridgeWebView, getWebViewClient()));
        // A null delegate leaves only the internal progress, chooser and geolocation behavior.
        bridgeWebView.setWebChromeClient(new InternalWebChromeClient(getWebChromClient()));
        //将用户信息传递给h5

        bridgeWebView.registerHandler("encryptParams", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //只为本页面所在的站点签名
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(bridgeWebView.getUrl()).getHost())) {
                    // Signing is skipped for pages whose host differs from the host of the launch
                    // URL, and the page then receives no callback at all.
                    return;
                }
                try {
                    // The incoming data must be a JSON object string; otherwise the JSONException
                    // below is logged and no reply is sent.
                    JSONObject inJson = new JSONObject(data);
                    inJson.put("userId", userInfo.getUserId());
                    inJson.put("userName", userInfo.getUserName());
                    inJson.put("companyId", userInfo.getCompanyGuid());
                    inJson.put("companyName", userInfo.getCompanyName());
                    // JSONObject.toString writes "/" as "\/"; this turns "a\/b" back into "a/b",
                    // so the signed text matches what the page will parse.
                    data = inJson.toString().replaceAll("\\\\/", "/");

                    // The signature covers exactly the string built above, so nothing may change
                    // it between here and the append below.
                    String signValue = SignUtils.sign(data);
                    // Drops the closing brace and appends the signature as a last field, e.g.
                    // {"userId":"7"} becomes {"userId":"7","itemcode":"<sig>"}.
                    data = data.substring(0, data.length() - 1) + ",\"itemcode\":\"" + signValue + "\"}";

                    function.onCallBack(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //用于h5返回首页，关闭当前页面
        bridgeWebView.registerHandler("goHome", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Closes the activity outright, ignoring any web history, unlike the goBack
                // handler.
                finish();
            }
        });
        //用于给h5提供用户信息
        bridgeWebView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userName", userInfo.getUserName());
                    jsonObject.put("phone", userInfo.getMobilePhone());

                    // This local shadows the userInfo field for the rest of the method.
                    String userInfo = jsonObject.toString().replaceAll("\\\\/", "/");

                    function.onCallBack(userInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //相当于用户点击了默认的返回按钮
        bridgeWebView.registerHandler("goBack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Same path as the hardware back key: web history first, then finishing the
                // activity.
                goBack();
            }
        });

        //通知app进行打电话
        bridgeWebView.registerHandler("callPhone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    // A missing "phone" key makes get throw JSONException, which is caught below.
                    String phone = (String) (jsonObject.get("phone"));

                    if (TextUtils.isEmpty(phone)) {
                        // An empty number stops with a toast and never reaches the dialer.
                        HttpErrorHandler.showToast(BaseWebViewActivity.this, "电话号码为空");
                        return;
                    }
                    CallUtils.callPhoneDirect(BaseWebViewActivity.this, phone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Must run before loadUrl, which reads the url this sets.
        parseIntent(getIntent());

        loadUrl();
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.C000000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //可以返回
            if (bridgeWebView.canGoBack()) {
                // Consumes the back key so the activity stays open while the page has history to
                // step back through.
                bridgeWebView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void goBack() {
        // Shared by the goBack bridge handler; finishes only when the web view has no history
        // left.
        if (bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
        } else {
            finish();
        }
    }

    protected void initSetting() {
        WebSettings setting = bridgeWebView.getSettings();

        // Every load goes to the network instead of the HTTP cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //是否使用view port
        setting.setUseWideViewPort(true);
        // Together with the wide viewport, lays the page out at its declared width and zooms out
        // to fit the screen.
        setting.setLoadWithOverviewMode(true);

        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        // Geolocation data is kept in the app-private "database" directory.
        String dbPath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        setting.setGeolocationDatabasePath(dbPath);
        setting.setGeolocationEnabled(true);


        // Mixed content mode exists only from API 21; NEVER_ALLOW blocks http subresources on
        // https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    protected void loadUrl() {
        Map<String, Object> params = new HashMap<>();
        params.put("adjustNavigationBarHeight", 0);
        String newUrl = getRequestUrl(url, params);
        bridgeWebView.loadUrl(newUrl);
    }

    /**
     * Appends non-null key=value pairs in map iteration order with no URL encoding; an empty map
     * returns the url unchanged.
     */
    protected String getRequestUrl(String url, Map<String, Object> params) {
        StringBuilder stringBuilder = new StringBuilder(url);

        boolean isFirstDump = true;

        for (String key : params.keySet()) {
            if (key == null || (params.get(key) == null)) {
                continue;
            }
            if (isFirstDump) {
                isFirstDump = false;
                stringBuilder.append(url.contains("?") ? "&" : "?");
            } else {
                stringBuilder.append("&");
            }

            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(params.get(key));
        }

        return stringBuilder.toString();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);

        // The same instance reloads with the new extras instead of a new activity starting.
        loadUrl();
    }

    protected void parseIntent(Intent intent) {
        // Missing extras leave url and title null.
        url = intent.getStringExtra(URL);
        title = intent.getStringExtra(TITLE);
    }

    @Override
    protected void onResume() {
        bridgeWebView.onResume();
        bridgeWebView.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onPause() {
        bridgeWebView.onPause();
        // pauseTimers halts JavaScript timers for every WebView in the process, so onResume must
        // call resumeTimers to balance it.
        bridgeWebView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the web view from its parent before destroy, which expects a view no longer in
        // the hierarchy.
        ViewParent parent = bridgeWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(bridgeWebView);
        }

        bridgeWebView.stopLoading();
        bridgeWebView.getSettings().setJavaScriptEnabled(false);
        bridgeWebView.clearHistory();
        bridgeWebView.clearView();
        bridgeWebView.removeAllViews();

        // Must stay last; the web view cannot be used after destroy.
        bridgeWebView.destroy();
    }

    /**
     * 选取文件
     */
    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        // Images only; the result comes back through onActivityResult under RESULT_CODE.
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Nothing is delivered for foreign request codes or when no array callback is pending.
        if (requestCode != RESULT_CODE || mUploadMessageAboveL == null) {
            return;
        }
        // Stays null on cancel or missing data, and null tells the page that nothing was chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data URI, when present, replaces any array built from clipData.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadMessageAboveL.onReceiveValue(results);
        // Cleared so a later result cannot reach a callback that has already been answered.
        mUploadMessageAboveL = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE) {
            // No pending chooser means the result has no one to receive it.
            if (null == mUploadMessage && null == mUploadMessageAboveL) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback takes precedence; result is used only for the single-URI path.
            if (mUploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * 获取webView's clinet
     */
    protected WebViewClient getWebViewClient() {
        // Default of null means no delegate receives forwarded callbacks.
        return null;
    }

    /**
     * 获取webView内置的client
     */
    protected WebChromeClient getWebChromClient() {
        return null;
    }


    /**
     * Wraps an optional delegate while keeping chooser, progress and geolocation behavior
     * internal.
     */
    public class InternalWebChromeClient extends WebChromeClient {

        private WebChromeClient delegate;

        public InternalWebChromeClient(WebChromeClient delegate) {
            this.delegate = delegate;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            pickFile();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true commits to answering this callback later from onActivityResult.
            mUploadMessageAboveL = filePathCallback;
            pickFile();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (delegate != null) {
                delegate.onProgressChanged(view, newProgress);
            }
            // Progress 100 means the load has finished, so the bar is hidden; any lower value
            // shows and updates it.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                progressBar.setProgress(newProgress);//设置进度值
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (delegate != null) {
                delegate.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Allows every requesting origin without asking the user; false means the grant is not
            // remembered.
            callback.invoke(origin, true, false);
        }
    }

    /**
     * Extends the bridge client so bridge traffic keeps working while an optional delegate gets
     * forwarded callbacks.
     */
    public class InternalWebViewClient extends BridgeWebViewClient {

        private WebViewClient delegate;

        public InternalWebViewClient(BridgeWebView webView, WebViewClient delegate) {
            super(webView);
            this.delegate = delegate;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            //新版本的安卓SDK中推荐使用onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the request-based overload below handles errors, so this returns
                // early to avoid handling the same error twice.
                return;
            }

            if (delegate != null) {
                delegate.onReceivedError(webView, errorCode, description, failingUrl);
            }

            baseWebViewContainer.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            isLoadError = true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            if (delegate != null) {
                delegate.onReceivedError(webView, request, error);
            }

            // Only main-frame failures swap in the error view; failed subresources leave the page
            // visible.
            if (request.isForMainFrame()) {
                baseWebViewContainer.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                isLoadError = true;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (delegate != null) {
                delegate.onPageFinished(webView, url);
            }

            // After an error, a finished load leaves the error view up until the reload button
            // clears the flag.
            if (!isLoadError) {
                errorView.setVisibility(View.GONE);
                baseWebViewContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (delegate != null) {
                // With a delegate, its answer replaces the bridge client's own decision entirely.
                return delegate.shouldOverrideUrlLoading(webView, url);
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Looks views up in the content view, so it must run after setContentView.
     */
    protected View getErrorView() {
        View errorView = findViewById(R.id.layout_error_view);
        ImageView errorImage = findViewById(R.id.iv_error_src);
        errorImage.setImageResource(R.drawable.no_network);
        TextView errorText = findViewById(R.id.tv_error_text);
        errorText.setText("亲，您的网络可能出问题了\n请检查网络");
        Button btnReload = findViewById(R.id.btn_search_reload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag first lets onPageFinished show the page container again.
                isLoadError = false;
                // Reloads the bare url, without the adjustNavigationBarHeight parameter that
                // loadUrl adds.
                bridgeWebView.loadUrl(url);
            }
        });
        return errorView;
    }
}
