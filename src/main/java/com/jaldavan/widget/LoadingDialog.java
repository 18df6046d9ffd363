package com.jaldavan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.jaldavan.activities.R;

import java.io.Serializable;

public class LoadingDialog extends Dialog implements Serializable {

    /**
     * Shared across all callers; holds the instance built by the most recent createDialog call
     * until that instance's window is detached.
     */
    private static LoadingDialog customProgressDialog = null;
    private Context context = null;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    public LoadingDialog setMessage(String strMessage) {
        return customProgressDialog;
    }

    /**
     * Each call builds a new dialog and replaces the shared instance. If construction throws, the
     * previous instance, or null if there is none or its window was detached, is returned.
     */
    public static LoadingDialog createDialog(Context context) {
        try {
            customProgressDialog = new LoadingDialog(context, R.style.loadingDialog);
            customProgressDialog.setContentView(R.layout.loading_activity_dialog);
            customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            // Taps outside the dialog do not dismiss it.
            customProgressDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customProgressDialog;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (customProgressDialog == this) {
            customProgressDialog = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (customProgressDialog == null) {
            return;
        }
    }
}
