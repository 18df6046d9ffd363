/*
 * Shows a result popup after a flight change. The success type uses a layout with an OK button,
 * and the failure type uses one with a reason text and cancel and call buttons. The four- and
 * five-argument show methods choose the message text and supply a listener that returns to
 * FlightOrderActivity. They then hand off to the six-argument show, which builds the dialog. The
 * newest dialog is kept in a static field so that isShowing() can report on it.
 */
package com.jaldavan.activities.order.flyorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.utils.DialogUtils;

import datetime.util.StringUtils;

public class ChangeResultDialog {
    public static final int SUC_TYPE = 1;//成功的类型
    public static final int FAIL_TYPE = 2;//失败的类型
    /**
     * Replaced on every six-argument show call, so isShowing() reflects only the most recently
     * created dialog.
     */
    static AlertDialog alertDialog;

    public static boolean isShowing() {
        if (alertDialog != null) {
            return alertDialog.isShowing();
        }
        return false;
    }

    /**
     * Same as the five-argument form with no failure message.
     */
    public static void show(final Activity context, final int type, int state, boolean needWait) {
        show(context, type, state, needWait, null);
    }

    /**
     * needWait takes precedence over state. When it is true the waiting-for-approval text is used
     * whatever the state. Otherwise state 2 selects the customer-service text, and any other state
     * keeps the layout's own text. In every branch the listener opens FlightOrderActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing instance, and then
     * finishes the calling activity.
     */
    public static void show(final Activity context, final int type, int state, boolean needWait, String msg) {
        if (needWait) {
            show(context, type, null, "等待领导审批中", msg, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, FlightOrderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    context.finish();
                }
            });

        } else if (state == 2) {
            show(context, type, null, "客服正在紧急处理中", msg, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, FlightOrderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    context.finish();
                }
            });

        } else {
            show(context, type, null, null, msg, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, FlightOrderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    context.finish();
                }
            });

        }

    }

    public static void show(final Activity context, final int type, String strCancelType, String strCancelMsg, String msg, android.view.View.OnClickListener onClickListener) {

        alertDialog = new AlertDialog.Builder(context).create();
        final AlertDialog dialog = alertDialog;

        // A tap outside closes the dialog without running the listener, so the caller stays on its
        // current screen.
        alertDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window content is set, because AlertDialog installs its
        // own content while it is being shown and would replace a layout set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();

        if (type == SUC_TYPE) {
            window.setContentView(R.layout.dialog_suc_flight_changeexit);
            final Button btn_ok = (Button) window.findViewById(R.id.btn_ok);

            TextView tx_msg = (TextView) window.findViewById(R.id.tx_msg);
            TextView txTitle = (TextView) window.findViewById(R.id.tx_alert_title);
            // Title and message replace the layout's text only when they are non-empty. The msg
            // argument is read only by the failure branch.
            if (StringUtils.isNotEmpty(strCancelType)) {
                txTitle.setText(strCancelType);
            }
            if (StringUtils.isNotEmpty(strCancelMsg)) {
                tx_msg.setText(strCancelMsg);
            }
            if (onClickListener != null) {

                btn_ok.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The caller's action runs first, and then the dialog closes. The dialog
                        // that owns this button is the one dismissed.
                        onClickListener.onClick(v);
                        dialog.dismiss();
                    }
                });
            } else {
                btn_ok.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

        } else if (type == FAIL_TYPE) {

            window.setContentView(R.layout.dialog_fail_flight_changeexit);

            TextView tx_msg = (TextView) window.findViewById(R.id.tx_msg_reason);
            TextView tx_tel_cancel = (TextView) window.findViewById(R.id.tx_tel_cancel);
            // An empty or null reason keeps the layout's default text.
            if (StringUtils.isNotEmpty(msg)) {
                tx_msg.setText(msg);

            }

            TextView tx_tel_call = (TextView) window.findViewById(R.id.tx_tel_call);

            tx_tel_cancel.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            // Unlike cancel, this listener does not dismiss the dialog.
            tx_tel_call.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogUtils.callCustomerService(context, "400-555-0100");

                }
            });

        }
    }
}
