/*
 * Keeps a single progress dialog in a static field, so repeated showLoading calls update one
 * dialog instead of stacking new ones. The field is cleared on dismissLoading and on user cancel,
 * and the next showLoading builds a fresh dialog.
 */
package com.jaldavan.utils.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;

public class ProgressDialogHelper {

    private static ProgressDialog progressDialog;

    public static void showLoading(final Activity activity, String text) {
        // An existing dialog is reused only for the activity it was created with; then only its
        // message changes. A dialog bound to another activity is dropped first.
        if (progressDialog != null && ((ContextWrapper) progressDialog.getContext()).getBaseContext() != activity) {
            dismissLoading();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Clearing the field when the user cancels with Back lets the next showLoading
                    // create a new dialog instead of reusing a closed one.
                    progressDialog = null;
                }
            });
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void dismissLoading() {
        if (progressDialog != null) {
            // dismiss is skipped when the owning activity is already destroyed.
            if (!((Activity) (((ContextWrapper) progressDialog.getContext()).getBaseContext())).isDestroyed()) {
                progressDialog.dismiss();
            }
            // Cleared even when dismiss was skipped, so a dialog tied to a destroyed activity is
            // never reused.
            progressDialog = null;
        }
    }
}
