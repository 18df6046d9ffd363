/*
 * Shows a modal approval dialog whose mode is chosen by isRequired. When isRequired is true, the
 * opinion is mandatory and the texts read as a rejection; when false, the opinion is optional and
 * the texts read as an approval. The left button only dismisses the dialog. The right button
 * checks the opinion, then closes the dialog and hands the text to okAction. All listeners and
 * texts are set before the view becomes the content and the dialog is shown.
 */
package com.jaldavan.bookingapproval.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.daldavel.commonlib.ext.addTextLimitWatcher
import com.daldavel.commonlib.util.HttpErrorHandler as ToastUtil
import com.jaldavan.activities.R

object ApprovalUtil {


    /**
     * @param isRequired 必填
     */
    @SuppressLint("SetTextI18n")
    @JvmStatic
    fun showApprovalDialog(
        context: Context,
        isRequired: Boolean,
        okAction: (reason: String) -> Unit
    ) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val mView = LayoutInflater.from(context)
            .inflate(R.layout.booking_approval_dialog_layout, null)
        val tvResidueWordCount =
            mView.findViewById<TextView>(R.id.tv_residue_word_count)

        mView.findViewById<TextView>(R.id.left_btn).setOnClickListener {
            dialog.dismiss()
        }

        val title = mView.findViewById<TextView>(R.id.title)

        val advice = mView.findViewById<EditText>(R.id.advice)
        // The counter shows the value the watcher passes, over a fixed 150, and the same 150 is
        // passed as the limit.
        advice.addTextLimitWatcher(150) {
            tvResidueWordCount.text = "${it}/150"
        }

        val rightOk = mView.findViewById<TextView>(R.id.right_btn)
        rightOk.setOnClickListener {
            val reason = advice.text.toString()
            // Only enforced in required mode. An opinion of just spaces counts as empty, so a
            // toast appears and the dialog stays open.
            if (isRequired && reason.isBlank()) {
                ToastUtil.showToast(context, "请填写驳回原因")
                return@setOnClickListener
            }

            // Dismisses before the callback runs. The reason is passed untrimmed and may be empty
            // in optional mode.
            dialog.dismiss()
            okAction.invoke(reason)
        }


        if (isRequired) {
            advice.hint = "请输入审批意见(必填)"
            title.text = "确认驳回?"
            rightOk.text = "驳回"
        } else {
            advice.hint = "请输入审批意见(选填)"
            title.text = "确认同意?"
            rightOk.text = "同意"
        }


        dialog.setContentView(mView)
        dialog.show()
    }
}
