/*
 * Asks the server whether an app update exists and shows the update dialog. checkUpdate sends the
 * device source and the current version code to the "check_update" URL and passes the response's
 * "Message" string to the callback. Network errors, server errors and parse errors all go to
 * onFail. showUpdateDialog builds a dialog that cannot be cancelled, with the update text and an
 * update button. The button closes the dialog, asks for storage permissions and, once they are
 * granted, starts UpdateService in the foreground. A close icon is then laid over the dialog's
 * top-right corner after it is shown.
 */
package com.jaldavan.update;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.ConfigurableDialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daldavel.commonlib.ext.ViewExtKt;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.service.UpdateService;
import com.jaldavan.utils.AppUiUtils;
import com.sunyuan.permission.PermissionCallback;
import com.sunyuan.permission.PermissionHelper;
import com.sunyuan.permission.TipInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UpdateHelper {

    public static void checkUpdate(Context context, UpdateCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceSource", Constant.APIFROM);
        params.put("CurrentVersion", AppUiUtils.getVersionCode(context) + "");

        RequestParams taggedParams = ((ApiClient) null).createTaggedParams(context,
                GetLoadUrl.getUrl("check_update"), params);

        ((ApiClient) null).getInstance().execute(taggedParams, new HttpCallback() {
            @Override
            public void onFail(String errCode, String errMsg, String title) {
                // A null callback is allowed; every path checks it before reporting.
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onNetFail(HttpCallException e) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onSuccess(String result, String responseData) {
                // A result that is not JSON, or that has no "Message" key, throws and is reported
                // as onFail. An exception thrown inside callback.onSuccess also lands in the
                // catch, so onFail then runs after onSuccess.
                try {
                    JSONObject obj = new JSONObject(result);
                    String message = obj.getString("Message");

                    if (callback != null) {
                        callback.onSuccess(message);
                    }

                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }
        });
    }

    public static void showUpdateDialog(Context context, String updateInfo) {
        View view = View.inflate(context, R.layout.dialog_update, null);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_update_dialog_close);
        // i is half the close icon's smaller side, so a 48×40 icon gives i = 20. This inset leaves
        // room for the icon to overhang the dialog body.
        int i = Math.min(drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth()) / 2;
        view.setPadding(i, 0, i, 0);

        // The width is 85% of the screen, for example 918 px on a 1080 px screen. Without cancel
        // and outside touch, only the close icon or the update button can dismiss the dialog.
        Dialog dialog = new ConfigurableDialog.Builder(context)
                .setWidth((int) (DisplayUtil.getScreenWidth(context) * 0.85f))
                .setGravity(Gravity.CENTER)
                .setApplyWindowParams(true)
                .setThemeResId(R.style.Translucent_NoTitle)
                .setCustomView(view)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build();

        TextView textView = view.findViewById(R.id.tx_update_info);
        textView.setText(updateInfo);
        view.findViewById(R.id.btn_update).setOnClickListener(v -> {
            // The dialog is dismissed before the permission prompt, so the prompt is not covered,
            // and it is not shown again if permission is denied.
            dialog.dismiss();
            TipInfo tipInfo = new TipInfo.Builder()
                    .setTitle("权限申请")
                    .setCancel("取消")
                    .setContent("“云途”新版发行邀您体验，请允许开启权限")
                    .setEnsure("前往开启")
                    .build();

            // Request code 200 identifies this request in the permission callbacks. tipInfo
            // supplies the title, message and button labels of the permission explanation dialog.
            PermissionHelper.with(context)
                    .newRequest()
                    .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .tipInfo(tipInfo)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onRequestSuccess(int requestCode) {
                            HttpErrorHandler.showToast(context, "正在下载请稍后...");
                            Intent downloadService = new Intent(context, UpdateService.class);
                            // The download service is started as a foreground service, which newer
                            // Android versions require when starting a service this way.
                            ContextCompat.startForegroundService(context, downloadService);
                        }

                        // Denial is silently ignored, so the update simply does not start.
                        @Override
                        public void onRequestFail(int requestCode, Set<String> deniedPermissions) {

                        }
                    })
                    .request(200);
        });

        dialog.show();

        // Close button overlaid on the dialog's top-right corner
        ViewGroup viewGroup = dialog.findViewById(android.R.id.content);

        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(v -> dialog.dismiss());
        imageView.setImageDrawable(drawable);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin of i/2 (10 for i = 20) combined with RIGHT gravity pins the icon near the
        // top-right corner, inside the side padding set on the body.
        params.topMargin = i / 2;
        params.gravity = Gravity.RIGHT;
        viewGroup.addView(imageView, params);
        // Padding i on every side enlarges the icon's tappable area without changing the drawable.
        ViewExtKt.setViewPadding(imageView, i, i, i, i);
    }

    /**
     * onSuccess receives the server's "Message" text, which is what showUpdateDialog expects as
     * updateInfo.
     */
    public interface UpdateCallback {
        void onFail();

        void onSuccess(String version);
    }
}
