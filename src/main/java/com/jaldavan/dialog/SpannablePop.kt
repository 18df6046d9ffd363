/*
 * A confirmation popup that shows a title and an agreement line made of a fixed consent phrase
 * followed by the coloured agreement text. Cancel only closes the popup. Apply closes it and posts
 * EventAgreement(2) on the default EventBus. Tapping the text closes it and posts
 * EventAgreement(1), so subscribers tell the two actions apart by that number.
 */
package com.jaldavan.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.jaldavan.activities.R
import com.jaldavan.entity.flight.EventAgreement
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class SpannablePop(context: Context, title: String, text: String) : BasePopupWindow(context) {

    var mTitle: String = title
    var content: String = text

    init {
        setContentView(R.layout.pop_spannable_dialog)

    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val tvName = contentView.findViewById<TextView>(R.id.tv_pop_title)
        val tv_content = contentView.findViewById<TextView>(R.id.tv_content)
        val tv_cancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        val tvApply = contentView.findViewById<TextView>(R.id.tv_apply)

        tvName.text = mTitle
        val no = "我已阅读并同意"
        val fullText = no + content
        val span = SpannableString(fullText)
        // Index 7 is the length of the seven-character prefix, so only content is coloured. With
        // five characters of content, the span covers 7 to 12.
        span.setSpan(ForegroundColorSpan(Color.parseColor("#2A86E8")), 7, fullText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_content.text = span
        tv_cancel.setOnClickListener {
            dismiss()
        }
        tvApply.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(EventAgreement(2))
        }
        tv_content.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(EventAgreement(1))
        }
    }



}
