/*
 * Shows two QR codes for inviting friends, one for registering and one for downloading, and shares
 * their links through WeChat, QQ or SMS. onCreate opens a loading dialog and calls getQrImg for
 * types 2 and 4. Each successful response is encoded into a bitmap on a pool thread and its URL is
 * stored. An EventShare is then posted through EventBus to onEventShare, which displays the bitmap
 * on the main thread. A shared counter closes the dialog once both requests have ended, whether by
 * success, failure or a null bitmap. Row taps go through onClick, which asks for storage
 * permission on QQ rows, and then to share, which sends via Umeng or the system SMS app.
 */
package com.jaldavan.activities.other;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.WaitDialog;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.AppUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.ThreadPoolManager;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.QrCodeUtils;
import com.sunyuan.permission.PermissionCallback;
import com.sunyuan.permission.PermissionHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.util.FJLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请好友
 */
public class ShareActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Filled by the generated binder when ButterKnife.bind runs in onCreate; the register pair
     * shows the type 2 code and the down pair shows the other code.
     */
    @Bind(R.id.img_share_register_qr)
    ImageView imgShareRegisterQr;
    @Bind(R.id.layout_share_register)
    LinearLayout layoutShareRegister;
    @Bind(R.id.img_share_down_qr)
    ImageView imgShareDownQr;
    @Bind(R.id.layout_share_down)
    LinearLayout layoutShareDown;
    /**
     * Tap targets whose ids share dispatches on; onCreate attaches this activity as the click
     * listener for each of them.
     */
    @Bind(R.id.layout_share_qq_register)
    LinearLayout layoutShareQqRegister;
    @Bind(R.id.layout_share_wx_register)
    LinearLayout layoutShareWxRegister;
    @Bind(R.id.img_share_qq_register)
    ImageView imgShareQqRegister;
    @Bind(R.id.layout_share_wx_sms_register)
    LinearLayout layoutShareWxSmsRegister;
    @Bind(R.id.layout_share_qq_down)
    LinearLayout layoutShareQqDown;
    @Bind(R.id.layout_share_wx_down)
    LinearLayout layoutShareWxDown;
    @Bind(R.id.layout_share_wx_sms_down)
    LinearLayout layoutShareWxSmsDown;
    /**
     * Counts the QR requests still outstanding; it starts at 2 because onCreate issues exactly two
     * getQrImg calls, so changing that number means changing this start value.
     */
    private AtomicInteger atomicInteger=new AtomicInteger(2);
    /**
     * Hold the URL strings returned by the server; they stay null until the matching request
     * succeeds, and share reads them when building messages.
     */
    private String downUrl;
    private String registerUrl;

    /**
     * Called once per request whatever its outcome: with two requests the count goes 2 to 1 to 0,
     * and only the call that reaches 0 closes the loading dialog. An extra call would drive it
     * negative so it never equals 0 again.
     */
    private void checkRequestComplete() {
        if (atomicInteger.decrementAndGet() == 0) {
            WaitDialog.dismissLoading();
        }
    }

    /**
     * 获取二维码
     */
    private void getQrImg(final int type) {
        Log.e("dbg--", System.currentTimeMillis() + "");
        // Asks the server for the code of the given type (2 for registration, any other value for
        // download); the response string is both the stored URL and the content encoded into the
        // QR image.
        Map<String, Object> params = new HashMap<>();
        params.put("QrCodeType", type);
        ApiClient.getInstance()
                .bindLifecycle(this)
                .execute(ApiClient.createParams(GetLoadUrl.getUrl(GetLoadUrl.GET_QR_IMG), params),
                        new HttpCallback() {
                            // Both failure paths count the request as finished before reporting
                            // the error, so the loading dialog still closes when one request
                            // fails.
                            @Override
                            public void onFail(String responseCode, String msg, String responseDetail) {
                                // 显示错误信息
                                checkRequestComplete();
                                DialogUtils.showErrorMessage(ShareActivity.this, responseDetail);
                            }

                            @Override
                            public void onNetFail(HttpCallException e) {
                                checkRequestComplete();
                                HttpErrorHandler.handleError(ShareActivity.this, e);
                            }

                            @Override
                            public void onSuccess(String response, String result) {
                                Log.e("dbg==", System.currentTimeMillis() + "");
                                // Encoding the 300 by 300 bitmap runs on the thread pool, and the
                                // result returns through EventBus, whose MAIN-mode subscriber
                                // moves it back to the UI thread.
                                ThreadPoolManager.getInstance().execute(() -> {
                                    Bitmap bitmap = QrCodeUtils.createQrCode(response, 300, 300, null);
                                    // A null bitmap posts no event, so the request is counted here
                                    // instead, on the UI thread like the other decrements.
                                    if (bitmap == null) {
                                        ShareActivity.this.runOnUiThread(() -> checkRequestComplete());
                                        return;
                                    }
                                    // The URL field is set on the pool thread before posting; type
                                    // 2 maps to event type 2 and any other type to 4, matching the
                                    // two branches of onEventShare.
                                    if (type == 2) {
                                        registerUrl = response;
                                        EventBus.getDefault()
                                                .post(new EventShare(2, bitmap));
                                    } else {
                                        downUrl = response;
                                        EventBus.getDefault()
                                                .post(new EventShare(4, bitmap));
                                    }
                                });
                            }
                        });
    }

    /**
     * Builds and sends one share for the tapped row: each case picks the platform, the message
     * text and the link URL. It returns early when the target app is missing or when the system
     * SMS screen is used instead.
     */
    private void share(View view) {
        SHARE_MEDIA media = null;
        String url = "";
        String text = "";
        String title = "悦途";
        UMImage image = null;
        UMWeb web = null;
        ShareAction action = null;
        switch (view.getId()) {
            case R.id.layout_share_wx_register:
                if (!UMShareAPI.get(this)
                        .isInstall(this,
                                SHARE_MEDIA.WEIXIN)) {
                    HttpErrorHandler.showToast(this, "本功能需要微信支持，请安装微信后再试哦");
                    return;
                }
                media = SHARE_MEDIA.WEIXIN;
                text = "好友邀您注册悦途，幸福出行，快来看" + registerUrl;
                url = registerUrl;
                image = new UMImage(this, R.drawable.icon72);
                break;
            case R.id.layout_share_qq_register:
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    HttpErrorHandler.showToast(this, "本功能需要QQ支持，请安装QQ后再试哦");
                    return;
                }
                media = SHARE_MEDIA.QQ;
                text = "好友邀您注册悦途，幸福出行，快来看" + registerUrl;
                url = registerUrl;
                image = new UMImage(this, R.drawable.icon72);
                break;
            case R.id.layout_share_wx_sms_register:
                text = "好友邀您注册悦途，幸福出行，快来看" + registerUrl;
                // On Huawei devices from Android P up, the text goes straight to the system
                // messaging app through an ACTION_SENDTO smsto: intent with an sms_body extra,
                // bypassing Umeng.
                if (AppUtils.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intent.putExtra("sms_body", text);
                    startActivity(intent);
                    return;
                }
                media = SHARE_MEDIA.SMS;
                url = registerUrl;
                // For SMS only the text is sent (the withText branch below), so the link must
                // already be inside text; the title is cleared.
                title = "";
                break;
            case R.id.layout_share_wx_down:
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    HttpErrorHandler.showToast(this, "本功能需要微信支持，请安装微信后再试哦");
                    return;
                }
                media = SHARE_MEDIA.WEIXIN;
                text = "好友邀您下载悦途，幸福出行，快来看" + downUrl;
                url = downUrl;
                image = new UMImage(this, R.drawable.icon72);
                break;
            case R.id.layout_share_qq_down:
                if (!UMShareAPI.get(this)
                        .isInstall(this, SHARE_MEDIA.QQ)) {
                    HttpErrorHandler.showToast(this, "本功能需要QQ支持，请安装QQ后再试哦");
                    return;
                }
                media = SHARE_MEDIA.QQ;
                text = "好友邀您下载悦途，幸福出行，快来看" + downUrl;
                url = downUrl;
                image = new UMImage(this, R.drawable.icon72);
                break;
            case R.id.layout_share_wx_sms_down:
                text = "好友邀您下载悦途，幸福出行，快来看" + downUrl;
                if (AppUtils.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intent.putExtra("sms_body", text);
                    startActivity(intent);
                    return;
                }
                media = SHARE_MEDIA.SMS;
                url = registerUrl;
                title = "";
                break;
            default:
                title = "";
                break;
        }

        // The web card is built on every path but used only for non-SMS shares; QQ and WeChat rows
        // give it the app icon as thumbnail.
        web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(text);

        // SMS carries no web card, so it uses withText; the other platforms get the link card with
        // title, thumbnail and description.
        if (media == SHARE_MEDIA.SMS) {
            ShareContent content = new ShareContent();
            content.mText = text;
            action = new ShareAction(this).withText(text);
        } else {
            action = new ShareAction(this).withMedia(web);
        }
        action.setPlatform(media)
                .setCallback(
                        new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                FJLogUtil.error(share_media.toString());
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                FJLogUtil.error(share_media.toString());
                            }
                        })
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI, which the Umeng SDK needs in order to finish
        // shares that come back to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        // QQ rows first request external storage read and write, and share runs only when that
        // request succeeds; WeChat and SMS rows share at once.
        if (v.getId() == R.id.layout_share_qq_down || v.getId() == R.id.layout_share_qq_register) {
            PermissionHelper.with(this).newRequest().permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionCallback() {
                @Override
                public void onRequestSuccess(int i) {
                    share(v);
                }

                @Override
                public void onRequestFail(int i, Set<String> set) {

                }
            }).request(200);
        } else {
            share(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: views are bound before listeners are set, and the EventBus
        // subscription is in place before the two requests whose results arrive as posted events.
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initActionBarView();
        misView(3);
        setTitleText("分享");
        WaitDialog.showLoading(this);
        getQrImg(2);
        getQrImg(4);
        layoutShareWxRegister.setOnClickListener(this);
        layoutShareQqRegister.setOnClickListener(this);
        layoutShareWxSmsRegister.setOnClickListener(this);
        layoutShareWxDown.setOnClickListener(this);
        layoutShareWxSmsDown.setOnClickListener(this);
        layoutShareQqDown.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events posted after destruction no longer
        // reach this activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShare(EventShare event) {
        checkRequestComplete();
        if (event.getType() == 2) {
            imgShareRegisterQr.setImageBitmap(event.getBitmap());
            layoutShareRegister.setVisibility(View.VISIBLE);
        } else {
            imgShareDownQr.setImageBitmap(event.getBitmap());
            layoutShareDown.setVisibility(View.VISIBLE);
        }
    }
}
