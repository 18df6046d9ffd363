/*
 * Routes clicks from the share dialog. The QQ view first requests the external-storage read and
 * write permissions and hands the rest to SharePermissionCallback, which shares and dismisses on
 * grant. Any other clicked view, the WEIXIN view or the cancel button, goes straight to
 * DialogUtils.share2 and then dismisses the dialog. The fields are package-private so that the
 * callback can read them.
 */
package com.jaldavan.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jaldavan.activities.R;
import com.sunyuan.permission.PermissionHelper;

final class ShareClickListener implements View.OnClickListener {

    final Activity activity;
    final String description;
    final String url;
    final Dialog dialog;

    ShareClickListener(Activity activity, String description, String url, Dialog dialog) {
        this.activity = activity;
        this.description = description;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // If the storage permissions are denied, the callback does nothing, so the share dialog
        // stays open.
        if (v.getId() == R.id.view_share_qq) {
            PermissionHelper.with(activity).newRequest().permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(new SharePermissionCallback(this, v)).request(200);
        }else {
            DialogUtils.share2(v, activity, description, url);
            dialog.dismiss();
        }
    }
}
