/*
 * Shows a car-service web page inside the base WebView screen, driven by flags read from the
 * intent in parseIntent. Those flags decide whether onCreate wires or hides the close button,
 * whether shouldOverrideUrlLoading lets a share link through, and whether onPageFinished adds a
 * bottom authorize button. Share links open either the share dialog or one of three lazily built
 * hint dialogs, and tel: links start a phone call. Tapping the authorize button posts the
 * passenger phone to the authorization service, and the screen closes with RESULT_OK once the
 * reply reports status 1.
 */
package com.jaldavan.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.dialog.HintDialog2;
import app.ui.dialog.WaitDialog;

import com.jaldavan.activities.BaseWebViewActivity;
import com.jaldavan.activities.R;
import com.jaldavan.dialog.ShareDialog;
import com.jaldavan.entity.share.ShareModel;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.CallUtils;
import com.jaldavan.utils.OrderHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用车H5通用界面
 */

public class CarOtherH5Activity extends BaseWebViewActivity {

    /**
     * Intent extra keys read in parseIntent; callers must put their values under these exact
     * names.
     */
    public static final String EXTRA_FROM = "FROM";
    public static final String EXTRA_PASSENGER_PHONE = "PASSENGER_PHONE";
    public static final String EXTRA_SHARE_MODEL = "SHARE_MODEL";//分享数据
    public static final String EXTRA_IS_SHOW_CLOSE = "IS_SHOW_CLOSE";//是否显示关闭按钮
    public static final String EXTRA_IS_INTERCEPT_SHARE = "ISINTERCEPTSHARE";//是否拦截分享
    public static final String EXTRA_HAS_DRIVER_INFO = "HAS_DRIVER_INFO";//是否分配了司机

    //来源
    public static final int FROM_SOURCE_DEFAULT = 0;//默认

    private HintDialog2 noDriverDialog;//未分配司机提示对话框
    private HintDialog2 interceptDialog;//拦截分享
    private HintDialog2 authorizeDialog;//未授权提示
    private TextView titleView;
    private ShareDialog shareDialog;
    private ShareModel shareModel;
    private String passengerPhone;
    /**
     * Stays -1 unless the intent carries EXTRA_FROM, whose own default is also -1, so only an
     * explicit 0 (FROM_SOURCE_DEFAULT) makes onPageFinished add the authorize button.
     */
    private int from = -1;//来源
    private boolean showClose;//是否显示关闭
    private boolean interceptShare;//拦截分享
    private boolean hasDriverInfo;//是否有司机信息

    /**
     * onPageFinished can run for every page the WebView loads, so this flag keeps the button from
     * being rebuilt and added again on later loads.
     */
    private boolean bottomButtonAdded;

    @Override
    protected WebChromeClient getWebChromClient() {
        return new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                // Uses the title field from the base screen whenever the page reports a null or
                // empty title.
                titleView.setText(TextUtils.isEmpty(webTitle) ? title : webTitle);
            }
        };
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {

            // Built on first need and then reused, like the activity's own dialogs, so repeated
            // taps show one instance rather than stacking copies.
            private HintDialog2 serverErrorDialog;//服务器错误

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                //来源默认,并且未添加底部按钮
                if (0 == from && !bottomButtonAdded) {
                    // Clearing the container first leaves the authorize button as its only child.
                    baseWebViewBottomContainer.removeAllViews();
                    TextView authorizeButton = createAuthorizeButton();
                    authorizeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestAuthorize();
                        }
                    });
                    baseWebViewBottomContainer.setBackgroundColor(ContextCompat.getColor(CarOtherH5Activity.this, R.color.CF0F5FF));
                    baseWebViewBottomContainer.addView(authorizeButton);
                    bottomButtonAdded = true;//已经添加了
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The checks run in order: intercept flag, then driver assignment, then share
                // data. The first check that fails shows its dialog and returns true, so the
                // WebView never navigates to the share address; only when all three pass does the
                // share dialog open.
                if (url.startsWith("https://carwebapp.example/shareTrip")) {
                    if (interceptShare) {//是否拦截分享,提示行程未开始
                        if (interceptDialog == null) {
                            interceptDialog = OrderHelper.createShareNotStartedDialog(view.getContext());
                        }
                        // The isShowing check stops a second tap from calling show on a dialog
                        // that is already on screen.
                        if (!interceptDialog.isShowing()) {
                            interceptDialog.show();
                        }
                        return true;
                    }
                    if (!hasDriverInfo) {//行程过期,未分配司机
                        if (noDriverDialog == null) {
                            noDriverDialog = OrderHelper.createExpiredTripDialog(view.getContext());
                        }
                        if (!noDriverDialog.isShowing()) {
                            noDriverDialog.show();
                        }
                        return true;
                    }
                    if (null == shareModel || TextUtils.isEmpty(shareModel.getShareUrl())) { //分享数据出错
                        if (serverErrorDialog == null) {
                            serverErrorDialog = OrderHelper.createServerErrorDialog(view.getContext());
                        }
                        if (!serverErrorDialog.isShowing()) {
                            serverErrorDialog.show();
                        }
                        return true;
                    }
                    showShareDialog(view.getContext());
                    return true;
                } else if (url.startsWith("tel:")) {
                    // For "tel:4001234567", split gives ["tel", "4001234567"], and element 1 is
                    // the number handed to the call helper.
                    String[] split = url.split(":");
                    String phoneNumber = split[1];
                    CallUtils.callPhone(CarOtherH5Activity.this, "", phoneNumber);
                    return true;
                }
                // Every other URL gets WebViewClient's default handling, which lets the WebView
                // load it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }

    @Override
    protected void loadUrl() {
        bridgeWebView.loadUrl(url);
    }

    @Override
    protected int getTitleLayoutId() {
        return R.layout.layout_white_actionbar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the Umeng share SDK so share flows started from the share dialog
        // can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView closeImageView = (ImageView) findViewById(R.id.iv_right_close);
        // showClose defaults to true, so the close button is hidden only when a caller passes
        // false. Closing reports RESULT_OK, the same result a successful authorization returns.
        if (showClose) {
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            closeImageView.setVisibility(View.GONE);
        }

        titleView = (TextView) findViewById(R.id.app_title_center);
        //返回主页
        findViewById(R.id.rl_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to the main tab screen and finishes this one instead of stepping
                // back through the web history.
                Intent intent = new Intent(CarOtherH5Activity.this, MainTabFrame.class);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        from = intent.getIntExtra(EXTRA_FROM, -1);
        passengerPhone = intent.getStringExtra(EXTRA_PASSENGER_PHONE);
        shareModel = (ShareModel) intent.getSerializableExtra(EXTRA_SHARE_MODEL);
        // Defaults: close button shown, sharing not intercepted, driver assumed assigned. A caller
        // that omits these extras therefore gets sharing with no restriction.
        showClose = intent.getBooleanExtra(EXTRA_IS_SHOW_CLOSE, true);
        interceptShare = intent.getBooleanExtra(EXTRA_IS_INTERCEPT_SHARE, false);
        hasDriverInfo = intent.getBooleanExtra(EXTRA_HAS_DRIVER_INFO, true);
    }

    /**
     * Builds the full-width bold white button in code, sized by FrameLayout params with side
     * margins scaled to the screen width and a fixed 20dp bottom margin.
     */
    private TextView createAuthorizeButton() {
        TextView tv = new TextView(this);
        TextPaint paint = tv.getPaint();
        paint.setFakeBoldText(true);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        tv.setTextColor(ContextCompat.getColor(this, R.color.CFFFFFF));
        int paddingVertical = DensityUtils.dp2px(this, 16);
        tv.setPadding(0, paddingVertical, 0, paddingVertical);

        tv.setText("我已授权,继续叫车");
        tv.setBackgroundResource(R.drawable.shape_solid_c2a86e8_rectangle_r2);
        //按钮左右间距,屏幕宽度的16%/2
        int marginHorizontal = DensityUtils.getScreenWidth(this) * 16 / 100 / 2;
        int marginBottom = DensityUtils.dp2px(this, 20);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = marginHorizontal;
        layoutParams.rightMargin = marginHorizontal;
        layoutParams.bottomMargin = marginBottom;
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * Sends the passenger phone through the encrypted request helper while a loading dialog shows.
     * Every callback dismisses that dialog before doing anything else.
     */
    private void requestAuthorize() {
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("PassengerPhone", passengerPhone);

        WaitDialog.showLoading(this);
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.GET_RECORD_AUTHOR), jsonObject, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg, String errorMessage) {
                WaitDialog.dismissLoading();
                DialogUtils.showErrorMessage(CarOtherH5Activity.this, errorMessage);
            }

            @Override
            public void onFailVolleyError(String errorMsg) {
                WaitDialog.dismissLoading();
                DialogUtils.showErrorMessage(CarOtherH5Activity.this, errorMsg);
            }

            @Override
            public void onSuccess(String result, int resultCode) {
                WaitDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing AuthorizeStatus throws JSONException and leaves the screen
                    // unchanged. NoAuthorizeMsg uses optString, so a missing message becomes an
                    // empty string.
                    int authorizeStatus = jsonObject.getInt("AuthorizeStatus");
                    String noAuthorizeMsg = jsonObject.optString("NoAuthorizeMsg");
                    if (1 == authorizeStatus) {//已授权
                        setResult(RESULT_OK);
                        finish();//授权成功后关闭界面
                    } else {//未授权,提示原因
                        // The message dialog is built with the first denial's text and then
                        // reused, so later denials show that same text even if NoAuthorizeMsg
                        // changes.
                        if (authorizeDialog == null) {
                            authorizeDialog = OrderHelper.createMessageDialog(CarOtherH5Activity.this, noAuthorizeMsg);
                        }
                        if (!authorizeDialog.isShowing()) {
                            authorizeDialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The dialog is created once with the share model taken from the intent; later calls only show
     * it again.
     */
    private void showShareDialog(Context context) {
        if (null == shareDialog) {
            shareDialog = new ShareDialog(context);
            shareDialog.setShareModel(shareModel);
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }
}
