/*
 * Finishes a QQ share once the storage permissions are granted. It reuses the clicked view and the
 * values stored on the ShareClickListener, calls share2, then dismisses the share dialog. A
 * refusal leaves everything as it was.
 */
package com.jaldavan.utils;

import android.view.View;

import com.sunyuan.permission.PermissionCallback;

import java.util.Set;

class SharePermissionCallback implements PermissionCallback {

    private final ShareClickListener listener;
    private final View view;

    SharePermissionCallback(ShareClickListener listener,View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onRequestSuccess(int requestCode) {

        DialogUtils.share2(view, listener.activity, listener.description, listener.url);

        listener.dialog.dismiss();
    }

    @Override
    public void onRequestFail(int requestCode, Set<String> failPermission) {
    }
}
