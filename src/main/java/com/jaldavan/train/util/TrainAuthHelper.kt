/*
 * Asks for confirmation before cancelling an order: the cancel-labelled button triggers the
 * cancellation, and the confirm button only dismisses.
 */
package com.jaldavan.train.util

import android.app.Activity
import com.daldavel.commonlib.util.DialogUtil
import com.jaldavan.activities.R

object TrainAuthHelper {

    @JvmStatic
    fun showCancelOrderDialog(activity: Activity, cancelOrderAction: () -> Unit) {
        val dialog = DialogUtil.createDialog(activity, "您确定要取消订单吗?")
        dialog.setCancelText("取消订单")
        dialog.setCancelTextColor(R.color.C333333)
        dialog.setEnsureTextColor(R.color.C2A86E8)
        dialog.setEnsureText("点错了")
        // The dialog is dismissed before cancelOrderAction runs.
        dialog.setCancelListener {
            dialog.dismiss()
            cancelOrderAction.invoke()
        }
        dialog.setEnsureListener { dialog.dismiss() }
        dialog.show()
    }
}
