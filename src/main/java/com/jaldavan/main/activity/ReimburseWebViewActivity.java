/*
 * Hosts a reimbursement web page in a BridgeWebView and links it to native features. onCreate and
 * onNewIntent pass the Intent to parseIntent, which stores the URL, search type, record id and
 * push data, then calls loadUrl to append them as query parameters. The WebViewClient callbacks
 * switch between the page and an error layout through the loadError flag. The chrome client shows
 * load progress and sends file-chooser requests through pickFile to onActivityResult. Bridge
 * handlers let the page sign request parameters, go back, or place a phone call.
 */
package com.jaldavan.main.activity;

import android.annotation.TargetApi;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.CallUtils;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.SignUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReimburseWebViewActivity extends BaseActivity {
    public static final String TAG = ReimburseWebViewActivity.class.getSimpleName();
    private BridgeWebView webView;
    private LinearLayout titleLayout;
    private ProgressBar progressBar;
    /**
     * This flag is set when the main page fails and is checked in onPageFinished, which still
     * fires after a failed load; without it the error layout would be hidden again. It is cleared
     * before every reload.
     */
    private boolean loadError;
    private String url;
    /**
     * 主单的唯一标识
     */
    private String pkGuid;
    /**
     * 查询类型
     */
    private int searchType;
    /**
     * 是否是推送消息
     */
    private boolean isPush;
    /**
     * 存放请求参数
     */
    private String params;
    /**
     * 推送的key
     */
    public static final String IS_PUSH_KEY = "IS_PUSH";
    /**
     * 查询类型的key
     */
    public static final String POSITION_KEY = "POSITION";
    /**
     * 主单唯一标识
     */
    public static final String PK_GUID_KEY = "PK_GUID";
    /**
     * webview 请求参数 Key
     */
    public static final String PARAMS_KEY = "PARAMS";
    public static boolean pushEnabled = true;

    private UserInfo userInfo;

    /**
     * These hold the pending file-chooser callbacks: uploadMessage comes from the openFileChooser
     * variants and uploadMessageAboveL from onShowFileChooser. Each is answered in
     * onActivityResult and then set to null.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code for the file picker; onActivityResult ignores results that carry any other
     * code.
     */
    private int requestCode = 0;


    private void initData() {
        userInfo = UserInfo.obtainUserInfo();
    }

    /**
     * 加载url
     */
    private void loadUrl() {
        // For a push launch the parameters come from the JSON string in params plus two fixed
        // keys; otherwise they are built from searchType and pkGuid. In both cases getRequestUrl
        // appends them to url.
        Map<String, Object> params = null;
        if (isPush){
            try {
                params = JsonUtil.jsonMap(this.params);
                params.put("adjustNavigationBarHeight", 0);
                params.put("isPush", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            params = new HashMap<>();
            params.put("adjustNavigationBarHeight", 0);
            params.put("SearchType", searchType);
            params.put("PK_Guid", pkGuid);
        }
        String requestUrl = getRequestUrl(url, params);
        webView.loadUrl(requestUrl);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Returns without answering when the result belongs to another request or no array
        // callback is waiting.
        if (requestCode != this.requestCode
                || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multiple selection arrives as ClipData, with one URI per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a data string is present, it replaces any ClipData list with that single
                // URI.
                if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Null results, for example after a cancelled picker, tell the page nothing was chosen.
        // Clearing the field afterwards lets the next chooser request be stored.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 解析intent
     */
    private void parseIntent(Intent intent) {
        // The search type defaults to 1 when POSITION_KEY is absent; both start overloads always
        // set it.
        searchType = intent.getIntExtra(POSITION_KEY, 1);
        url = intent.getStringExtra("H5_URL_KEY");
        isPush = intent.getBooleanExtra(IS_PUSH_KEY, false);
        params = intent.getStringExtra(PARAMS_KEY);
        pkGuid = intent.getStringExtra(PK_GUID_KEY);
        loadUrl();
    }

    /**
     * 拼接字符串
     */
    public String getRequestUrl(String baseUrl, Map<String, Object> paramsMap) {
        // Entries with a null key or a null value are skipped. The first kept entry is joined with
        // "?", or with "&" if baseUrl already contains "?". For example, base "page" with
        // SearchType=2 and PK_Guid=null gives "page?SearchType=2", and base "page?a=1" gives
        // "page?a=1&SearchType=2". Values are appended in their string form, in the map's
        // iteration order.
        StringBuilder builder = new StringBuilder(baseUrl);
        boolean isFirstParam = true;
        for (String key : paramsMap.keySet()) {
            if (key != null && paramsMap.get(key) != null) {
                if (isFirstParam) {
                    builder.append(baseUrl.contains("?") ? "&" : "?");
                    isFirstParam = false;
                } else {
                    builder.append("&");
                }
                builder.append(key);
                builder.append("=");
                builder.append(paramsMap.get(key));
            }
        }
        String url = builder.toString();
        return url;
    }


    /**
     * 设置状态栏的颜色
     */
    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.black);
    }

    /**
     * 将选择的文件回传给网页
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The uri computed below feeds only the single-URI callback; the array callback goes
        // through onActivityResultAboveL, which reads data again.
        if (requestCode == this.requestCode) {
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            } else {
                Uri uri;
                // A cancelled pick or a missing Intent still answers the callback, with null.
                if ((data == null) || (resultCode != RESULT_OK))
                    uri = null;
                else {
                    uri = data.getData();
                }
                if (uploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, data);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(uri);
                    uploadMessage = null;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse_web_view);
        initData();
        ImageView backImage = findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView errorImg = findViewById(R.id.iv_error_src);
        errorImg.setImageResource(R.drawable.no_network);
        TextView errorText = findViewById(R.id.tv_error_text);
        errorText.setText("亲，您的网络可能出问题了\n请检查网络");
        Button reloadBtn = findViewById(R.id.btn_search_reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError = false;
                loadUrl();
            }
        });
        titleLayout = findViewById(R.id.ll_title);
        webView = findViewById(R.id.webview_reimburse);
        progressBar = findViewById(R.id.progress_bar_reimburse);
        //设置JS默认处理器
        webView.setDefaultHandler(new DefaultHandler());
        // Each override calls super first, so the bridge client's own handling runs before the
        // visibility changes.
        webView.setWebViewClient(new BridgeWebViewClient(webView){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires for a failed load, so the error layout stays visible
                // while loadError is set.
                if (!loadError) {
                    titleLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below Android 6.0 this older overload handles failures; on 6.0 and up the
                // request-based overload below does, so only one of them acts on any API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 6.0及以上由下面的onReceivedError处理
                } else {
                    webView.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                    loadError = true;
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the error layout, so a failed image or script
                // does not hide the page.
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                    loadError = true;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and otherwise shows the current progress value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            /**
             * WebView文件上传时选择文件
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                pickFile();
                // Returning true takes over the request, so uploadMessageAboveL has to be answered
                // later in onActivityResult.
                return true;
            }

            /**
             * WebView文件上传时选择文件
             */
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // These openFileChooser variants carry no @Override because they are not part of
                // the public WebChromeClient API. Each one stores the single-URI callback and
                // opens the picker.
                openFileChooser(valueCallback);
            }

            /**
             * WebView文件上传时选择文件
             */
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                pickFile();
            }
        });
        webView.registerHandler("encryptParams", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //只为本页面所在的站点签名
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webView.getUrl()).getHost())) {
                    // Returning here leaves the page's callback unanswered when the host of the
                    // current page differs from the host of the loaded url.
                    return;
                }
                try {
                    // The page's JSON gets the API version, device source, user id, token and role
                    // added before signing.
                    JSONObject jsonObject = new JSONObject(data);
                    jsonObject.put("ApiVersion", Constant.APICODE);
                    jsonObject.put("DeviceSource", Constant.ITEM_CODE);
                    jsonObject.put("UserID", userInfo.getUserId());
                    jsonObject.put("UserToken", userInfo.getToken());
                    jsonObject.put("Role", userInfo.getRole() + "");
                    // Escaped slashes written by JSONObject are turned back into plain slashes,
                    // and this text is what SignUtils.sign signs.
                    String queryParams = jsonObject.toString().replaceAll("\\\\/", "/");
                    String sign = SignUtils.sign(queryParams);
                    // The closing brace is cut off and the signature is appended as an itemcode
                    // field; for example {"a":1} becomes {"a":1,"itemcode":"<sign>"}. The signed
                    // text itself does not contain itemcode.
                    String params = queryParams.substring(0, queryParams.length() - 1) +
                            ",\"itemcode\":\"" + sign + "\"}";
                    function.onCallBack(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //网页后退，无法后退时关闭页面
        webView.registerHandler("goBack", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView.registerHandler("callPhone", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing phone key throws JSONException, which is caught and printed; an
                    // empty number shows a toast instead of dialling.
                    String phone = (String) jsonObject.get("phone");
                    if (!TextUtils.isEmpty(phone)) {
                        CallUtils.callPhoneDirect(ReimburseWebViewActivity.this, phone);
                    } else {
                        HttpErrorHandler.showToast(ReimburseWebViewActivity.this, "电话号码为空");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        WebSettings webSettings = webView.getSettings();
        //设置渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        // DOM storage lets the page use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, a page loaded over HTTPS is not allowed to load HTTP
            // subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // parseIntent runs last because loadUrl needs the WebView, its clients and the handlers
        // set up above.
        parseIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and emptied before destroy is called, and it
        // must not be used after that call.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back steps through the page history first and leaves the activity only when there is
        // nothing left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, keyEvent);
            }
        } else {
            //调用父类方法
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent delivered to this instance resets the error flag before the new URL loads.
        loadError = false;
        parseIntent(intent);
    }

    public void pickFile() {
        // Opens a picker for one item of any image type, using the shared requestCode so
        // onActivityResult can match the result.
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, requestCode);
    }

    public static void start(Context context, String url, int position, String pkGuid) {
        // Neither start overload sets IS_PUSH or PARAMS, so pages opened this way take the
        // non-push branch of loadUrl.
        Intent intent = new Intent(context, ReimburseWebViewActivity.class);
        intent.putExtra("H5_URL_KEY", url);
        intent.putExtra(POSITION_KEY, position);
        // A null or empty pkGuid is left out, so parseIntent reads null and getRequestUrl drops
        // PK_Guid from the URL.
        if (!TextUtils.isEmpty(pkGuid)) {
            intent.putExtra(PK_GUID_KEY, pkGuid);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String url, int position) {
        // Delegates with a null record id, so the page URL gets no PK_Guid parameter.
        start(context, url, position, null);
    }
}
