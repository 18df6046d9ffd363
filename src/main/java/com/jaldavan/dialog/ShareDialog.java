/*
 * Bottom-anchored dialog with three share targets and a cancel button; a tap on a target reaches
 * shareTo, which chooses a SHARE_MEDIA platform, prepares a thumbnail, and hands off to
 * shareToPlatform to build and run a Umeng ShareAction. Both sharing paths read shareModel, so
 * setShareModel must be called before any target is tapped. The QQ target first requests storage
 * read and write permissions and shares only once they are granted. Both the constructor context
 * and the clicked view's context are cast to Activity, so the dialog must be created with an
 * Activity.
 */
package com.jaldavan.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daldavel.commonlib.util.AppUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.entity.share.ShareModel;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.ui.ProgressDialogHelper;
import com.sunyuan.permission.PermissionHelper;
import com.sunyuan.permission.PermissionCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Set;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for inflating the layout and for measuring the screen width in show().
     */
    private Context context;
    private ShareModel shareModel;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.BottomShowDialog);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Only the QQ target asks for permissions, using request code 200; on denial the callback
        // does nothing and the dialog stays open.
        if(view.getId() == R.id.ll_share_qq) {
            PermissionHelper.with(getContext()).newRequest()
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionCallback() {
                @Override
                public void onRequestSuccess(int requestPermissionCode) {
                    shareTo(view);
                }

                @Override
                public void onRequestFail(int requestPermissionCode, Set<String> deniedPermissions) {
                }
            }).request(200);
        } else {
            shareTo(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(context, R.layout.layout_trip_sharing, null);
        inflate.findViewById(R.id.ll_share_weixin).setOnClickListener(this);
        inflate.findViewById(R.id.ll_share_qq).setOnClickListener(this);
        inflate.findViewById(R.id.ll_share_message).setOnClickListener(this);
        // Cancel only dismisses; no share is started.
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(inflate);
    }

    @Override
    public void show() {
        super.show();
        // Pins the window to the bottom at full screen width once it has been shown, matching the
        // other bottom dialogs.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM; //Gravity靠近底部
        layoutParams.width = DensityUtils.getScreenWidth(context);
        getWindow().setAttributes(layoutParams);
    }

    private void shareTo(View v) {
        int id = v.getId();
        // The clicked view's context is cast to Activity below for isInstall, the loading dialog
        // and ShareAction.
        Context context = v.getContext();
        SHARE_MEDIA umShareMedia = null;
        switch (id) {
            case R.id.ll_share_weixin:
                // If the app for the platform is not installed, a toast is shown and the method
                // returns, so nothing is shared and the dialog stays open.
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
                    umShareMedia = SHARE_MEDIA.WEIXIN;
                } else {
                    HttpErrorHandler.showToast(context,"本功能需要微信支持，请安装微信后再试哦");
                    return;
                }
                break;
            case R.id.ll_share_qq:
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                    umShareMedia = SHARE_MEDIA.QQ;
                } else {
                    HttpErrorHandler.showToast(context, "");
                    return;
                }
                break;
            case R.id.ll_share_message:
                // When AppUtils.isHuawei() is true and the API level is P or higher, the share SDK
                // is bypassed: the dialog closes and an smsto: SENDTO intent opens with title,
                // content and URL joined without separators as the body. In every other case SMS
                // goes through the SDK.
                if (AppUtils.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    //通过系统分享短信
                    dismiss();
                    Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    String content = shareModel.getShareTitle() + shareModel.getShareContent() + shareModel.getShareUrl();
                    sms.putExtra("sms_body", content);
                    context.startActivity(sms);
                    return;
                } else {
                    umShareMedia = SHARE_MEDIA.SMS;
                }
                break;
        }
        // Single-element arrays let the anonymous Glide callbacks read and replace these values,
        // which plain locals would not allow since captured locals must be effectively final.
        UMImage[] umImages = new UMImage[] {new UMImage(context, R.mipmap.ic_launcher)};
        SHARE_MEDIA[] shareMedia = new SHARE_MEDIA[] {umShareMedia};
        // Only WEIXIN and QQ fetch the remote picture as a thumbnail; SMS and an empty picture URL
        // fall back to the bundled icon72 image.
        if (shareMedia[0] == SHARE_MEDIA.WEIXIN || shareMedia[0] == SHARE_MEDIA.QQ) {
            String thumb = shareModel.getSharePic();
            if (!TextUtils.isEmpty(thumb)) {
                // The loading dialog stays up while Glide fetches. Both the failure and success
                // callbacks dismiss it and then share, so a failed download still shares, using
                // icon72 as the thumbnail.
                ProgressDialogHelper.showLoading(((Activity) context), "");
                Glide.with(context)
                        .asBitmap()
                        .load(thumb)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable placeholder) {
                                ProgressDialogHelper.dismissLoading();
                                umImages[0] = new UMImage(context, R.drawable.icon72);
                                shareToPlatform(context, shareMedia[0], umImages[0]);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ProgressDialogHelper.dismissLoading();
                                umImages[0] = new UMImage(context, resource);
                                shareToPlatform(context, shareMedia[0], umImages[0]);
                            }
                        });
            } else {
                umImages[0] = new UMImage(context, R.drawable.icon72);
                shareToPlatform(context, shareMedia[0], umImages[0]);
            }
        } else {
            umImages[0] = new UMImage(context, R.drawable.icon72);
            shareToPlatform(context, shareMedia[0], umImages[0]);
        }
    }

    private void shareToPlatform(Context context, SHARE_MEDIA shareMedia, UMImage umImage) {
        // The link card carries URL, title, thumbnail and description; for SMS it is built but
        // left unused because that platform gets plain text.
        UMWeb umWeb = new UMWeb(shareModel.getShareUrl());
        umWeb.setTitle(shareModel.getShareTitle());
        umWeb.setThumb(umImage);
        umWeb.setDescription(shareModel.getShareContent());
        ShareAction shareAction = new ShareAction(((Activity) context));
        ShareAction shareAction1;
        if (shareMedia == SHARE_MEDIA.SMS) {
            ShareContent shareContent = new ShareContent();
            // SMS text is title + content + URL joined directly, the same string the system SMS
            // path uses.
            shareContent.mText = shareModel.getShareTitle() + shareModel.getShareContent() + shareModel.getShareUrl();
            shareAction1 = shareAction.withText(shareContent.mText);
        } else {
            shareAction1 = shareAction.withMedia(umWeb);
        }
        shareAction1.setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // The dialog closes when the SDK reports that sharing has started. Errors
                        // show a toast through the captured context, while results and cancels are
                        // ignored.
                        dismiss();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        HttpErrorHandler.showToast(context, "");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).share();
    }

    /**
     * Must be set before a share target is tapped; shareTo and shareToPlatform read it without a
     * null check.
     */
    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }
}
