/*
 * A popup that shows styled text supplied by the caller and has a single button that closes it.
 * The text is set when the content view is created, so the content must be passed in before the
 * popup is shown.
 */
package com.jaldavan.dialog

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import com.jaldavan.activities.R
import razerdp.basepopup.BasePopupWindow

class NoBirdayDialog(context: Context, private var content: SpannableString) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.pop_no_birday)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val tvName = contentView.findViewById<TextView>(R.id.tv_nameStr)
        val tvKnow = contentView.findViewById<TextView>(R.id.tv_know)

        // Assigning the SpannableString directly keeps the caller's spans in the displayed text.
        tvName.text = content

        tvKnow.setOnClickListener {
            dismiss()
        }
    }
}
