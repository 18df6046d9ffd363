/*
 * Builds a full-screen popup from pop_back_reason with a reason field, a refund field, the package
 * price line, two close targets and a confirm button. Confirm checks the refund and posts the
 * result over EventBus. The popup itself cancels nothing: the screen registered for EventBackOrder
 * acts on it, and that screen also shows the popup.
 */
package com.jaldavan.activities.pick_up_car.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.daldavel.commonlib.ext.showToast
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.event.EventBackOrder
import org.greenrobot.eventbus.EventBus

/**
 * 拒单/退订原因：填写原因和退款金额，确认后以EventBackOrder交给订单页去取消订单。
 * The package price is shown for reference; an empty refund is sent as "".
 */
class BackReasonPop(mContext: Context, packagePrice: String) : PopupWindow() {
    /**
     * The layout is inflated with no parent because none exists before showing; the size is set on
     * the popup below.
     */
    private val view: View = LayoutInflater.from(mContext).inflate(R.layout.pop_back_reason, null)

    init {
        val etReason = view.findViewById<EditText>(R.id.et_back_reason)
        val etMoney = view.findViewById<EditText>(R.id.et_back_money)
        view.findViewById<TextView>(R.id.tv_package_price).text = "套餐费：￥$packagePrice"
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener { dismiss() }
        // Tapping the dimmed area closes the popup, just as the close icon does.
        view.findViewById<LinearLayout>(R.id.ll_dissmiss).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            val reason = etReason.text.toString().trim()
            val money = etMoney.text.toString().trim()
            // "12.5" passes, an empty field passes as no refund, and "abc" shows a toast and keeps
            // the popup open. The reason is not checked and may be empty.
            if (money.isNotEmpty() && money.toFloatOrNull() == null) {
                showToast(mContext, "请填写正确的金额")
                return@setOnClickListener
            }
            dismiss()
            // The constructor takes the money first and the reason second.
            EventBus.getDefault().post(EventBackOrder(money, reason))
        }
        contentView = view
        // Matching the parent in both directions lets the backdrop cover the whole screen.
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable so the reason and refund fields take input and the back key dismisses.
        isFocusable = true
        // The backdrop is a partly transparent black that dims the screen behind the popup.
        setBackgroundDrawable(ColorDrawable(-0x50000000))
        isOutsideTouchable = true
    }
}
