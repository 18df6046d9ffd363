/*
 * Static helpers for flight ticket screens: styled price text, prompt dialogs built with
 * DialogUtil on HintDialog2, and joining of cabin price IDs. A dialog button does one of three
 * things: opens TicketQueryActivity to restart the query, posts an EventAgain on the default
 * EventBus for subscribers to react to, or finishes the calling activity. In the confirm and
 * result dialogs, both button handlers dismiss the dialog themselves.
 */
package com.jaldavan.ticketdialog;

import app.ui.dialog.HintDialog2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.daldavel.commonlib.util.SpanUtils;
import com.daldavel.commonlib.util.DialogUtil;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.entity.EventAgain;
import com.jaldavan.entity.FlightCabinPriceBean;
import com.squareup.timessquare.R;

import org.greenrobot.eventbus.EventBus;

public class TicketDialogs {

    /**
     * The private constructor stops anyone from creating an instance; every member is static.
     */
    private TicketDialogs() {
    }

    /**
     * @param tv       本体
     * @param priceStr 价格数字
     * @param unitStr  价格单位
     */
    public static void applySpanText(TextView tv, String priceStr, String unitStr) {
        // Only the price part is bold and larger. For example, ("1280", "元") shows a bold 1280 at
        // size 14 followed by 元 at size 11.
        tv.setText(new SpanUtils()
                .append(priceStr).setFontSize(14, true).setBold()
                .append(unitStr).setFontSize(11, true)
                .create());
    }

    /**
     * 提示重新查询，点击后跳转到查询页
     *
     * @param context context
     * @param msg     提示正文
     */
    public static void showRequeryDialog(Context context, String msg) {
        // Visibility 8 is View.GONE, so the cancel button is removed and only the requery button
        // remains; that button opens the query screen.
        DialogUtil.createDialog(context, msg).setCancelVisibility(8).setEnsureTextColor(R.color.tx_blue).setEnsureText("重新查询").setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, TicketQueryActivity.class));
            }
        }).show();
    }


    /**
     * 显示带标题的确认对话框
     *
     * @param context   context
     * @param content   提示正文
     * @param cancelTx  左按钮文案
     * @param cancelClr 左按钮文字颜色
     * @param ensureTx  右按钮文案
     * @param ensureClr 右按钮字体颜色
     * @param title     对话框头部
     */
    public static void showConfirmDialog(Context context, SpannableString content, String cancelTx
            , String cancelClr, String ensureTx, String ensureClr, String title) {
        final HintDialog2 hintDialog2 = DialogUtil.createSpannableDialog(context, content);
        hintDialog2.setTitle(title);
        hintDialog2.setCancelColor(cancelClr);
        hintDialog2.setCancelText(cancelTx);
        hintDialog2.setEnsureColor(ensureClr);
        hintDialog2.setEnsureText(ensureTx);
        hintDialog2.setColorMode(1);
        hintDialog2.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新刷新界面，提醒重新预订
                hintDialog2.dismiss();
                // The dialog is dismissed before posting, so any subscriber that reloads the
                // screen does so with the dialog already gone.
                EventBus.getDefault().post(new EventAgain(0));
            }
        });
        hintDialog2.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintDialog2.dismiss();
            }
        });
        hintDialog2.show();
    }

    /**
     * finishActivity decides what the ensure button does: true finishes the given activity, while
     * false opens a new query screen on top of it.
     */
    public static void showResultDialog(final Activity activity, String msg, final boolean finishActivity) {
        final HintDialog2 dialog = DialogUtil.createDialog(activity, msg);
        dialog.setCancelText("我知道了");
        dialog.setCancelTextColor(com.jaldavan.activities.R.color.C333333);
        dialog.setEnsureTextColor(R.color.tx_blue);
        dialog.setEnsureText("重新查询");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (finishActivity) {
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity, TicketQueryActivity.class));
                }
            }
        });
        dialog.show();
    }


    /**
     * Returns the left ID alone when right is null, otherwise "left,right"; for example, "A1" and
     * "B2" give "A1,B2". The left bean must not be null.
     */
    public static String joinCabinPriceIds(FlightCabinPriceBean left, FlightCabinPriceBean right) {
        String priceIds = left.getCabinPriceId();
        if (right != null) {
            priceIds += ",";
            priceIds += right.getCabinPriceId();
        }
        return priceIds;
    }

}
