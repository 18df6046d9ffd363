/*
 * Static helpers that build image pop-up dialogs and decide whether to show them from flags stored
 * through PreferenceHelper. showPicDialog shows a single image and clears its per-key flag when
 * dismissed. show fills a dialog with an image and a column of TextViews, usually made by getText,
 * and offers buttons that open CooperationActivity. Both keep their newest dialog in the shared
 * static alertDialog, which isShowing and onDismiss act on, so each call replaces the dialog those
 * methods see. onDismiss needs a prior build, since it uses alertDialog directly.
 */
package com.jaldavan.activities.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.utils.PreferenceHelper;

import java.util.List;

public class CustomDialog {
    /**
     * Holds only the most recently built dialog; it stays null until the first showPicDialog or
     * show call.
     */
    static AlertDialog alertDialog;
    /**
     * DOUBLE selects the two-button layout and makes display depend on the "show" flag; any other
     * type uses the single layout and always displays.
     */
    public static final int DOUBLE = 2;

    public static void showPicDialog(final Context context, int imgId, final String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        alertDialog = builder.create();
        final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context, "PIC_Dialog");
        // The dialog is shown only while the flag for key is true; when it is false the dialog is
        // still built and wired but never appears.
        if (preferenceHelper.getBoolean(key)) {
            alertDialog.show();
        }
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_company_code);
        final ImageView detailImage = (ImageView) window.findViewById(R.id.img_main_detail);
        final ImageView cancel = (ImageView) window.findViewById(R.id.img_cancel);
        detailImage.setImageResource(imgId);
        window.setBackgroundDrawableResource(R.color.transparent);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Any dismissal, whether by the cancel icon or otherwise, writes false for key, so that
        // picture will not pop up again.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                preferenceHelper.putBoolean3(key, false);
            }
        });

    }

    public static boolean isShowing() {
        if (alertDialog != null) {
            return alertDialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * This replaces the current dialog's dismiss listener; on a picture dialog it drops the
     * listener that clears the key's flag.
     */
    public static void onDismiss(DialogInterface.OnDismissListener dismissListener) {
        alertDialog.setOnDismissListener(dismissListener);
    }

    public static void show(final Context context, int imgId, List<TextView> list) {
        // Type 1 is not DOUBLE, so this overload always displays the dialog with the single-button
        // layout.
        CustomDialog.show(context, imgId, list, 1);
    }

    public static TextView getText(Context context, String text) {
        // With the default level of 3, the text size is 3 × 4 = 12.
        return getText(context, text, 3);
    }

    public static TextView getText(Context context, String text, int level) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // setTextSize takes scaled pixels here, so level 5 gives 20sp.
        textView.setTextSize(level * 4);
        textView.setTextColor(context.getResources().getColor(R.color.tx_black));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public static void show(final Context context, int imgId, List<TextView> list, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        alertDialog = builder.create();
        final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context, "C_Dialog");
        // Example: type 1 always shows; type DOUBLE shows only while the stored "show" flag is
        // true.
        if (preferenceHelper.getBoolean("show") || type != DOUBLE) {
            alertDialog.show();
        }
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_custom);
        final ImageView detailImage = (ImageView) window.findViewById(R.id.img_main_detail);
        final ImageView cancel = (ImageView) window.findViewById(R.id.img_cancel);
        final LinearLayout layout_list = (LinearLayout) window.findViewById(R.id.layout_group_text);
        final LinearLayout layout_single = (LinearLayout) window.findViewById(R.id.layout_single);
        final LinearLayout layout_double = (LinearLayout) window.findViewById(R.id.layout_double);
        Button btnClose = (Button) window.findViewById(R.id.btn_close);
        Button btnGo = (Button) window.findViewById(R.id.btn_go);
        Button btnCoop = (Button) window.findViewById(R.id.btn_coop);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close button clears "show", which hides later DOUBLE dialogs;
                // dismissing by any other route leaves the flag as it is.
                preferenceHelper.putBoolean3("show", false);
                alertDialog.dismiss();
            }
        });
        // btnGo and btnCoop do the same thing: close the dialog and start CooperationActivity from
        // the given context.
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, CooperationActivity.class);
                context.startActivity(intent);
            }
        });
        btnCoop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, CooperationActivity.class);
                context.startActivity(intent);
            }
        });

        // Exactly one of the two button rows is visible, chosen by type.
        if (type == DOUBLE) {
            layout_single.setVisibility(View.GONE);
            layout_double.setVisibility(View.VISIBLE);
        } else {
            layout_single.setVisibility(View.VISIBLE);
            layout_double.setVisibility(View.GONE);
        }
        window.getAttributes();
        detailImage.setImageResource(imgId);
        window.setBackgroundDrawableResource(R.color.transparent);
        // Views are appended in list order; with an empty list the dialog shows only the image and
        // buttons.
        for (TextView text : list) {
            layout_list.addView(text);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

}
