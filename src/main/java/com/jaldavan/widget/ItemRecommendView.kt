/*
 * One recommendation row that inflates its layout at construction and then renders an
 * ItemRecommendModel each time one is assigned to itemRecommendModel.
 */
package com.jaldavan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldavan.activities.R

class ItemRecommendView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?=null, defStyleAttr: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr) {
    init {
        View.inflate(context, R.layout.item_order_recommend_view, this)
    }

    var itemRecommendModel: ItemRecommendModel? = null
        set(value) {
            // Assigning null leaves the content already rendered on screen; only the stored field
            // becomes null.
            if (value != null) {
                fillData(value)
            }
            field = value
        }

    private fun fillData(itemRecommendModel: ItemRecommendModel) {
        findViewById<ImageView>(R.id.iv_left).setImageResource(itemRecommendModel.leftResId)
        findViewById<TextView>(R.id.tv_center).text = itemRecommendModel.centerText
        findViewById<TextView>(R.id.tv_right).apply {
            // The right arrow appears only on rows that react to taps, so rows with
            // skipClickListener get no end drawable.
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (itemRecommendModel.skipClickListener)  0 else R.drawable.arrowright_blue_icon, 0)
            text = itemRecommendModel.rightText
        }
    }
}
