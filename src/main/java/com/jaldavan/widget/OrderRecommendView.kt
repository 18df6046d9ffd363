/*
 * Builds a vertical list from a RecommendModel, with a tinted tip banner on top and then one
 * ItemRecommendView per item, separated by thin divider lines, all added in code.
 * setRecommendModel is the entry point: it stores the tip first and then assigns the private
 * itemRecommendModels, whose setter rebuilds every child view. Taps on rows are passed to
 * onItemClickListener along with the row's position in the list.
 */
package com.jaldavan.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.daldavel.commonlib.util.DisplayUtil

class OrderRecommendView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?=null, defStyleAttr: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr) {
    /**
     * setRecommendModel sets this before the list setter runs, and addTipView reads it, so a
     * rebuild without it throws the lateinit error.
     */
    private lateinit var tip: String
    /**
     * index is the item's position in the model list, not its child index, which also counts the
     * tip and divider views.
     */
    var onItemClickListener: ((index: Int, view: View, recommendModel: ItemRecommendModel) -> Unit)? = null

    private fun addItemRecommendModel(itemRecommendModel: ItemRecommendModel): ItemRecommendView {
        val itemRecommendView = ItemRecommendView(context)
        itemRecommendView.itemRecommendModel = itemRecommendModel
        itemRecommendView.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            .also {
                it.setMargins(DisplayUtil.dpToPx(context, 12f), 0, DisplayUtil.dpToPx(context, 12f), 0)
            }
        addView(itemRecommendView)

        return itemRecommendView
    }

    private fun addTipView() {
        val tipView = TextView(context).also {
            it.setBackgroundColor(Color.parseColor("#FFFAEA"))
            it.text = tip
            it.textSize = 12f
            it.setPadding(DisplayUtil.dpToPx(it.context, 3f), DisplayUtil.dpToPx(it.context, 8f), 0, DisplayUtil.dpToPx(it.context, 6f))
            it.setTextColor(Color.parseColor("#FF6E00"))
        }

        tipView.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            .also {
                it.setMargins(DisplayUtil.dpToPx(tipView.context, 10f), DisplayUtil.dpToPx(tipView.context, 10f), DisplayUtil.dpToPx(tipView.context, 10f),0)
            }
        addView(tipView)
    }

    private fun addViewLine() {
        val tipView = View(context).also {
            it.setBackgroundColor(Color.parseColor("#E2E2E2"))
        }

        // The divider is 1 pixel tall, not 1 dp, and is inset 14dp from the left.
        tipView.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1)
            .also {
                it.leftMargin = DisplayUtil.dpToPx(tipView.context, 14f)
            }
        addView(tipView)
    }


    fun setRecommendModel(recommendModel: RecommendModel?) {
        // Null clears all children but leaves the stored tip and list unchanged.
        if (recommendModel == null) {
            removeAllViews()
            return
        }
        tip = recommendModel.tip
        this.itemRecommendModels = recommendModel.itemRecommendModels
    }

    private var itemRecommendModels: List<ItemRecommendModel>? = null
        set(value) {
            // Clearing before rebuilding keeps repeated assignments from stacking views, and a
            // null value leaves the view empty.
            removeAllViews()

            if (value==null) {
                return
            }
            orientation = VERTICAL

            addTipView()

            value.forEachIndexed { index, it ->
                addItemRecommendModel(it).setOnClickListener { itemView ->
                    if (it.skipClickListener) {
                        return@setOnClickListener
                    }

                    onItemClickListener?.invoke(index, itemView, it)
                }
                // Dividers go only between items, so three items give tip, item, line, item, line,
                // item, which makes six children.
                if (index != value.size - 1) {
                    addViewLine()
                }
            }
            field = value
        }
}
