/*
 * Keeps one shared loading dialog with an animated image and a message. showLoadingWithMessage
 * creates it if none exists, stores the message and shows it once. dismissLoading dismisses it
 * unless its activity is destroyed, then drops it. Cancelling with back also drops it, so the next
 * call builds a new dialog. show sizes the window to a 110 dp square and starts the image's frame
 * animation.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.module.ResourceIds;

import com.daldavel.commonlib.util.DisplayUtil;

public class WaitDialog extends Dialog {

    private ImageView iconView;
    private String message;
    private TextView messageView;

    @SuppressLint("StaticFieldLeak")
    private static WaitDialog current;

    public WaitDialog(@NonNull Context context) {
        super(context, ResourceIds.AppStyle.Translucent_NoTitle);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // iconView is set in onCreate, so this runs after the dialog has been created.
        iconView.clearAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.AppLayout.dialog_fj_loading);
        messageView = (TextView) this.findViewById(ResourceIds.AppId.txt);
        iconView = this.findViewById(ResourceIds.AppId.img);

        // The message is applied only here, when the dialog is first created. A message set on an
        // already created dialog changes only the field.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
        int pxSize = DisplayUtil.dpToPx(getContext(), 110.0F);
        Window window = this.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = pxSize;
        attrs.height = pxSize;
        window.setAttributes(attrs);

        // The layout's image must hold an AnimationDrawable for this cast to work.
        AnimationDrawable drawable = (AnimationDrawable) iconView.getDrawable();

        // Repeated show calls do not restart an animation that is already running.
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    public static void showLoading(Activity activity) {
        // Uses a fixed Chinese loading message.
        showLoadingWithMessage(activity, "拼命加载中…");
    }

    public static void showLoadingWithMessage(Activity activity, String message) {
        // A new dialog is made only when none is held.
        if (current == null) {
            current = new WaitDialog(activity);
            current.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling with back clears the shared reference, so the next call creates a
                    // fresh dialog.
                    current = null;
                }
            });
            // Back can cancel it, but touching outside cannot.
            current.setCancelable(true);
            current.setCanceledOnTouchOutside(false);
        }
        current.setMessage(message);
        // Skips show when the dialog is already visible, so it is never shown twice.
        if (!current.isShowing()) {
            current.show();
        }

    }

    private void setMessage(String message) {
        this.message = message;
    }


    public static void dismissLoading() {
        if (current != null) {
            // Dialog wraps the given activity in a theme context, so the base context here is the
            // activity from showLoadingWithMessage.
            ContextWrapper contextWrapper = (ContextWrapper) current.getContext();
            Activity activity = (Activity) contextWrapper.getBaseContext();
            if (!activity.isDestroyed()) {
                current.dismiss();
            }
            // Cleared even when the activity was destroyed and dismiss was skipped, so the next
            // call starts over.
            current = null;
        }
    }
}
