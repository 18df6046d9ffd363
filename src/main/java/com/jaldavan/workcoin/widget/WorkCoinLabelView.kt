/*
 * Styles a text view as a compact centred label with a gradient background and white 10 sp text,
 * and offers calls to reapply its standard padding or add a trailing arrow icon.
 */
package com.jaldavan.workcoin.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.setViewPadding
import com.jaldavan.activities.R

/**
 * 工作币标签
 */
class WorkCoinLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // 渐变背景
        setBackgroundResource(R.drawable.gradient_flg_work)
        gravity = Gravity.CENTER
        setPadding(dpToPx(5), dpToPx(3), dpToPx(5), dpToPx(3))
        // The float setter is in scaled pixels, so the label follows the user's font size setting.
        textSize = 10f
        setTextColor(Color.parseColor("#ffffff"))
        resetToDefaultPadding()
    }

    /**
     * Default padding of the label: 10 dp left, top and bottom, none on the right.
     */
    fun resetToDefaultPadding() {
        setViewPadding(dpToPx(10), dpToPx(10), 0, dpToPx(10))
    }

    fun applyArrowIcon() {
        // 设置箭头图标
        compoundDrawablePadding = dpToPx(3)
        // The relative end slot puts the arrow after the text whatever the layout direction.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_white_arrow_right, 0)
    }
}
