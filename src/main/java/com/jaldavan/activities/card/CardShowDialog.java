/*
 * Two static helpers build a dialog from dialog_card_show, put the given text in its content view,
 * let an outside touch cancel it, and pass it to setDialogLayout centered, with a width and height
 * based on the screen.
 */
package com.jaldavan.activities.card;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.daldavel.commonlib.ext.DialogKt;
import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;

public class CardShowDialog {

    /**
     * Only the content text is set; the title keeps whatever the layout defines.
     */
    public static void show(Context context, String detail) {
        final Dialog dialog = new Dialog(context, R.style.dialog_default_style);
        View dialogView = View.inflate(context, R.layout.dialog_card_show, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tx_card_detail_content);
        textView.setText(detail);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        // 85% of the screen width, height 65% of the screen below the status bar
        DialogKt.setDialogLayout(dialog, Gravity.CENTER, (int) (0.85 * DisplayUtil.getScreenWidth(context)),
                () -> (int) ((DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusBarHeight(context)) * 0.65F));
    }

    public static void showDialog(Context context, String title, String detail) {
        final Dialog dialog = new Dialog(context, R.style.dialog_default_style);
        View dialogView = View.inflate(context, R.layout.dialog_card_show, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tx_card_detail_content);
        TextView header= (TextView) dialogView.findViewById(R.id.tx_card_detail_title);
        header.setText(title);
        textView.setText(detail);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        // Same sizing as show: on a 1080 by 1920 screen with a 72 pixel status bar, the width is
        // 918 and the height is (1920 - 72) × 0.65, truncated to 1201.
        DialogKt.setDialogLayout(dialog, Gravity.CENTER, (int) (0.85 * DisplayUtil.getScreenWidth(context)),
                () -> (int) ((DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusBarHeight(context)) * 0.65F));
    }
}
