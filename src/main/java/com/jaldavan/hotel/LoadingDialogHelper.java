/*
 * Static helpers for one shared loading dialog. Callers first set the static city, keyword and
 * date fields, then call show or showNotCancelable; the two differ only in whether the dialog can
 * be cancelled. Each show builds a new dialog from the given context, fills the three texts and
 * starts a loading animation. dismiss closes the current dialog and clears the shared reference.
 */
package com.jaldavan.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;

import datetime.util.StringUtils;

public class LoadingDialogHelper {

    /**
     * Holds only the most recent dialog; each show call overwrites it, so dismiss reaches only the
     * last one shown.
     */
    static AlertDialog loadingDialog;
    /**
     * These values are read at show time; an empty keyword hides the whole keyword row.
     */
    public static String keyword = "";
    public static String date = "";
    public static String city = "";

    //可取消
    public static void show(Context context) {
        loadingDialog = new AlertDialog.Builder(context).create();
        // show runs before the window content is set, so the custom layout replaces the dialog's
        // default content in an existing window.
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        window.setContentView(R.layout.dialog_loading_hotel);
        TextView textCity = (TextView) window.findViewById(R.id.text_loading_city);
        TextView textKey = (TextView) window.findViewById(R.id.text_loading_key);
        TextView textDate = (TextView) window.findViewById(R.id.text_loading_date);
        LinearLayout layoutKey = (LinearLayout) window.findViewById(R.id.layout_loading_key);
        if (StringUtils.isEmpty(keyword)) {
            layoutKey.setVisibility(View.GONE);
        } else {
            layoutKey.setVisibility(View.VISIBLE);
        }
        textCity.setText(city);
        textKey.setText(keyword);
        textDate.setText(date);
        // The animation is attached to the spinner image, which starts it when the image is next
        // drawn.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.tip);
        ImageView imgLoading = (ImageView) window.findViewById(R.id.img_loading_hotel);
        imgLoading.setAnimation(animation);
    }

    //不可取消
    public static void showNotCancelable(Context context) {
        loadingDialog = new AlertDialog.Builder(context).create();
        // Back presses and outside taps do not close this dialog; only dismiss does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        window.setContentView(R.layout.dialog_loading_hotel);
        TextView textCity = (TextView) window.findViewById(R.id.text_loading_city);
        TextView textKey = (TextView) window.findViewById(R.id.text_loading_key);
        TextView textDate = (TextView) window.findViewById(R.id.text_loading_date);
        LinearLayout layoutKey = (LinearLayout) window.findViewById(R.id.layout_loading_key);
        if (StringUtils.isEmpty(keyword)) {
            layoutKey.setVisibility(View.GONE);
        } else {
            layoutKey.setVisibility(View.VISIBLE);
        }
        textCity.setText(city);
        textKey.setText(keyword);
        textDate.setText(date);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.tip);
        ImageView imgLoading = (ImageView) window.findViewById(R.id.img_loading_hotel);
        imgLoading.setAnimation(animation);
    }

    public static void dismiss() {
        if (loadingDialog != null) {
            // Assumes the dialog's context is a wrapper whose base context is an Activity,
            // otherwise the cast throws. Dismissing is skipped once that activity is destroyed.
            Activity activity = (Activity) ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
            if (!activity.isDestroyed()) {
                loadingDialog.dismiss();
            }
            // The reference is cleared even when dismissal was skipped, so a later dismiss call
            // does nothing.
            loadingDialog = null;
        }
    }
}
