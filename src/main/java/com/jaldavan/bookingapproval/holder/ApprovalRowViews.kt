/*
 * Two builders make one horizontal LinearLayout row for a detail screen. Each row has a grey 14sp
 * label on the left and dark 14sp text after it: a single value in the first builder, and a number
 * followed by a styled text in the second. The optional block runs on the label only, after its
 * defaults are set, so it can override the label's colour, size, text or layout params. Each row
 * fills the parent's width and has a bottom margin, so rows stacked in a vertical LinearLayout get
 * even spacing.
 */
package com.jaldavan.bookingapproval.holder

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.daldavel.commonlib.ext.dpToPx

/**
 * Builds a horizontal row with a grey label and a dark value next to it.
 */
fun createLabelValueRow(
    context: Context,
    leftText: String,
    rightText: String,
    block: (TextView.() -> Unit)? = null
): View {
    return LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(TextView(context).apply {
            setTextColor(Color.parseColor("#888888"))
            textSize = 14f
            text = leftText
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Runs last, so anything the caller sets here replaces the defaults above. The value
            // view is never passed to the block.
            block?.invoke(this)
        })

        addView(TextView(context).apply {
            setTextColor(Color.parseColor("#333333"))
            textSize = 14f
            text = rightText
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The dpToPx(25) left margin sets the gap between the label and the value.
                leftMargin = dpToPx(25)
            }

        })


        // The row sets LinearLayout params on itself, so it expects to be added to a LinearLayout
        // parent.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = dpToPx(10)
        }
    }

}

/**
 * Builds a horizontal row with a grey label, a number and a styled text after it.
 */
fun createLabelNumValueRow(
    context: Context,
    leftText: String,
    numText: String,
    rightText: SpannableString,
    block: ((TextView) -> Unit)? = null
): View {
    return LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(TextView(context).apply {
            setTextColor(Color.parseColor("#888888"))
            textSize = 14f
            text = leftText
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // This block takes the label as a parameter instead of as a receiver. It still runs
            // after the defaults.
            block?.invoke(this)
        })

        addView(TextView(context).apply {
            setTextColor(Color.parseColor("#333333"))
            textSize = 14f
            text = numText
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = dpToPx(25)
            }

        })
        // Has no left margin, so the styled text sits right after the number. Because it is a
        // SpannableString, its spans keep their styling.
        addView(TextView(context).apply {
            setTextColor(Color.parseColor("#333333"))
            textSize = 14f
            text = rightText
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        })


        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = dpToPx(10)
        }
    }

}
