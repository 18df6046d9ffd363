/*
 * Shows a dialog listing the child-ticket rules as label/value rows. onCreate inflates the layout,
 * adds one horizontal row per itemModels entry into the container found in it, and only then sets
 * the view as content. createRow pairs two TextViews built by createTextView, which applies the
 * shared size, spacing and colour.
 */
package com.jaldavan.flight.pop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daldavel.commonlib.util.DisplayUtil
import com.jaldavan.activities.R

class FlightChildTicketNoticeDlalog(ctx: Context) : Dialog(ctx, R.style.dialog_default_style) {

    // 年龄规定：2周岁(含)-12周岁(不含)
    // 票        价：成人普通票价的50%不收取机场建设费，燃油费收取成人的50%
    // 证        件：身份证、护照、户口簿
    //注意事项：一位成人(满18周岁)最多携带2名儿童儿童旅客必须有同舱位成人陪伴乘机
    private val itemModels by lazy {
        mapOf(
                "年龄规定：" to "2周岁(含)-12周岁(不含)",
                "票        价：" to "成人普通票价的50%\n不收取机场建设费，燃油费收取成人的50%",
                "证        件：" to "身份证、护照、户口簿",
                "注意事项：" to "一位成人(满18周岁)最多携带2名儿童\n儿童旅客必须有同舱位成人陪伴乘机"
        )
    }

    private lateinit var llNoticeContentContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(context, R.layout.dialog_flight_child_ticket_notice, null)
        llNoticeContentContainer = view.findViewById(R.id.ll_notice_content_container)
        itemModels.forEach {
            llNoticeContentContainer.addView(createRow(it.key, it.value))
        }
        setContentView(view)
    }

    private fun createRow(key: String, value: String): View {
        val itemView = LinearLayout(context)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // A 16dp gap sits above every row, the first included, converted to pixels for the layout
        // params.
        layoutParams.topMargin = DisplayUtil.dpToPx(itemView.context, 16f)
        itemView.layoutParams = layoutParams
        itemView.orientation = LinearLayout.HORIZONTAL
        val keyTextView = createTextView(key)
        itemView.addView(keyTextView)
        val valueTextView = createTextView(value)
        itemView.addView(valueTextView)
        return itemView
    }

    private fun createTextView(key: String): TextView {
        val textView = TextView(context)
        textView.text = key
        textView.textSize = 13f
        textView.lineSpacingExtra
        // Adds 8dp of extra space between lines with multiplier 1.0, which only shows in the
        // two-line values.
        textView.setLineSpacing(DisplayUtil.dpToPx(textView.context, 8f).toFloat(), 1.0f)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.C333333))
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.layoutParams = layoutParams
        return textView
    }

}
