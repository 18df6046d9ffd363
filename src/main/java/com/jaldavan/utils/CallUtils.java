/*
 * Places phone calls after asking for the CALL_PHONE permission through PermissionHelper.
 * callPhone shows a confirm dialog in the permission success callback and dials only when its
 * ensure button is tapped. callPhoneDirect dials as soon as that callback runs. Both start an
 * ACTION_CALL intent on a tel: URI from the given context. The fail callbacks are empty, so a
 * refused permission ends with no call and no message.
 */
package com.jaldavan.utils;

import app.ui.dialog.HintDialog2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldavan.activities.R;
import com.sunyuan.permission.PermissionHelper;
import com.sunyuan.permission.PermissionCallback;

import java.util.Set;

public class CallUtils {

    public static void callPhone(Context context, String content, String phone) {
        PermissionHelper.with(context).newRequest().permissions(new String[]{Manifest.permission.CALL_PHONE}).callback(new PermissionCallback() {
            @Override
            public void onRequestSuccess(int i) {
                // The dialog is built inside the success callback, so it appears only after the
                // request reports success; both buttons dismiss it before doing anything else.
                HintDialog2 hintDialog = new HintDialog2(context);
                hintDialog.setTitle("拨打电话");
                hintDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                    }
                });
                hintDialog.setEnsureListener(new View.OnClickListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        // The number is appended to tel: unchanged, so phone 12345 gives the URI
                        // tel:12345.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }
                });
                // The message is content followed directly by the number, with no separator
                // between them.
                hintDialog.setContent(content + phone);
                hintDialog.setCancelTextColor(R.color.C2A86E8);
                hintDialog.setEnsureTextColor(R.color.C2A86E8);
                hintDialog.setCancelText("取消");
                hintDialog.setEnsureText("拨打");
                hintDialog.show();
            }

            @Override
            public void onRequestFail(int i, Set<String> set) {

            }
        }).request(200);

    }

    public static void callPhoneDirect(Context context, String phone) {
        PermissionHelper.with(context).newRequest().permissions(new String[]{Manifest.permission.CALL_PHONE}).callback(new PermissionCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onRequestSuccess(int i) {
                Intent intent;
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }

            @Override
            public void onRequestFail(int i, Set<String> set) {

            }
        }).request(200);

    }
}
