/*
 * Builds preconfigured HintDialog2 and ConfigurableDialog instances and shows PopupWindows,
 * through static helpers that share no state. The untitled builders hide the title, centre 14-size
 * content and give it 24dp top and 20dp bottom margins. The titled builders fall back to them when
 * the title is empty; otherwise they set a bold title and leave size and margins alone. showDialog
 * shows its dialog at once, while the other builders return it unshown for the caller to finish
 * and show.
 */
package com.daldavel.commonlib.util;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.ui.dialog.ConfigurableDialog;
import app.ui.dialog.HintDialog2;
import app.module.ResourceIds.AppColor;

public class DialogUtil {

    public static HintDialog2 createDialog(Context context, CharSequence msg) {
        // Margins go through DisplayUtil.dp2px, so they scale with screen density;
        // createSpannableDialog rebuilds the same parameters.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayUtil.dp2px(context, 24.0F);
        layoutParams.bottomMargin = DisplayUtil.dp2px(context, 20.0F);
        layoutParams.gravity = Gravity.CENTER;
        HintDialog2 dialog = new HintDialog2(context);
        dialog.setContent(msg);
        dialog.setContentTextSize(14);
        dialog.setContentGravity(Gravity.CENTER);
        dialog.setTitleVisibility(View.GONE);
        dialog.setContentLayoutParams(layoutParams);
        return dialog;
    }

    public static HintDialog2 createSpannableDialog(Context context, SpannableString spannableString) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayUtil.dp2px(context, 24.0F);
        layoutParams.bottomMargin = DisplayUtil.dp2px(context, 20.0F);
        layoutParams.gravity = Gravity.CENTER;
        HintDialog2 dialog = new HintDialog2(context);
        // Same layout as createDialog, but the content goes in through setContentSpannable rather
        // than setContent.
        dialog.setContentSpannable(spannableString);
        dialog.setContentTextSize(14);
        dialog.setContentGravity(Gravity.CENTER);
        dialog.setTitleVisibility(View.GONE);
        dialog.setContentLayoutParams(layoutParams);
        return dialog;
    }


    public static void showDialog(Context context, CharSequence content, String ensureBtnText) {
        HintDialog2 dialog = createDialog(context, content);
        // With cancel hidden, the confirm button labelled ensureBtnText is the only action, and
        // its click just dismisses the dialog.
        dialog.setCancelVisibility(View.GONE);
        dialog.setEnsureTextColor(AppColor.C2A86E8);
        dialog.setEnsureText(ensureBtnText);
        dialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 以屏幕宽高显示的弹窗
     *
     * @param v
     * @return
     */
    public static ConfigurableDialog buildPopup(View v, int anim) {
        // The anim value becomes the dialog's theme resource id. Width and height are the full
        // screen size read from v's context, set together with setApplyWindowParams(true).
        return new ConfigurableDialog.Builder(v.getContext())
                .setApplyWindowParams(true)
                .setThemeResId(anim)
                .setHeight(DisplayUtil.getScreenHeight(v.getContext()))
                .setWidth(DisplayUtil.getScreenWidth(v.getContext()))
                .setCustomView(v).build();
    }

    public static HintDialog2 createTitledDialog(final Context context, String title, CharSequence msg) {
        // A null or empty title returns createDialog's untitled dialog instead, so only that path
        // gets the 14-size text and custom margins.
        if (TextUtils.isEmpty(title)) {
            return createDialog(context, msg);
        }
        HintDialog2 dialog = new HintDialog2(context);
        dialog.setTitleBold(title, true);
        dialog.setContent(msg);
        dialog.setContentGravity(Gravity.CENTER);
        return dialog;
    }

    public static HintDialog2 createTitledSpannableDialog(final Context context, String title, SpannableString spannableString) {
        // Same fallback as createTitledDialog, but to createSpannableDialog.
        if (TextUtils.isEmpty(title)) {
            return createSpannableDialog(context, spannableString);
        }
        HintDialog2 dialog = new HintDialog2(context);
        dialog.setTitleBold(title, true);
        dialog.setContentSpannable(spannableString);
        dialog.setContentGravity(Gravity.CENTER);
        return dialog;
    }

    public static void showPopupAt(PopupWindow window, View anchor) {
        // From API 24 the window is placed at absolute screen coordinates just below the anchor:
        // an anchor at (100, 400) that is 80 px tall puts it at (100, 480). Older releases use
        // showAsDropDown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
        } else {
            window.showAsDropDown(anchor);
        }
    }
}
