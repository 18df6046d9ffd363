/*
 * Binds price-detail rows into a multi-type RecyclerView list, choosing a layout by each item's
 * type (0 title, 1 passenger price, 2 dashed divider, 3 bottom key/value). convert fills the views
 * for types 0, 1 and 3; type 2 gets no data. Tapping the tip area of a type-1 row hands the item
 * to a TipClickListener.
 */
package com.jaldavan.flight.pop

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.util.DisplayUtil
import com.jaldavan.activities.R

class OrderPriceAdapter(orderPriceModels: MutableList<PriceDetailItem> = mutableListOf()) :
        BaseMultiItemQuickAdapter<PriceDetailItem, BaseViewHolder>(orderPriceModels) {
    init {
        // These keys must match PriceDetailItem.type values, since convert branches on the same
        // numbers.
        addItemType(0, R.layout.layout_flight_order_price_title)
        addItemType(1, R.layout.layout_flight_order_price_item)
        addItemType(2, R.layout.layout_dashed)
        addItemType(3, R.layout.layout_flight_order_price_bottom_item)
    }

    /**
     * 布局初始化
     * @param helper BaseViewHolder 帮助类
     * @param item PriceDetailItem 价格数据项
     */
    override fun convert(helper: BaseViewHolder?, item: PriceDetailItem?) {
        helper ?: return
        item ?: return
        when (item.type) {
            0 -> {
                helper.setText(R.id.tv_order_price_title, item.key)
            }
            1 -> {
                helper.setText(R.id.tv_passenter_type, item.key)
                helper.setText(R.id.tv_passenter_type_value, item.value)
                // Without detailInfo, the sale price, tax and tip views keep whatever the layout
                // or a recycled row left in them.
                item.detailInfo?.let {
                    helper.setText(R.id.tv_sale_price_value, it.salePrice)
                    helper.setText(R.id.tv_tax_construct_value, it.taxConstructAndFuel)
                    // An empty tip name hides both the tip row and its amount. Any other name
                    // shows them, and the info icon appears only when the item says a description
                    // exists.
                    if (it.name == "") {
                        helper.setVisible(R.id.ll_tip, false)
                        helper.setVisible(R.id.tv_tip_money, false)
                    } else {
                        helper.setVisible(R.id.ll_tip, true)
                        helper.setVisible(R.id.tv_tip_money, true)

                        helper.setText(R.id.tv_tip_name, it.name)
                        helper.setText(R.id.tv_tip_money, it.price)
                        if(it.isNameIsExistDescription){
                            helper.setVisible(R.id.iv_tip, true)
                        }else{
                            helper.setVisible(R.id.iv_tip, false)
                        }

                    }
                    // The listener is attached even when the tip row is hidden.
                    helper.getView<LinearLayout>(R.id.iv_tip).setOnClickListener(TipClickListener(helper, item))
                }
            }
            3 -> {
                val keyView = helper.getView<TextView>(R.id.tv_bottom_item_key)
                val valueView = helper.getView<TextView>(R.id.tv_bottom_item_value)
                val screenWidth = DisplayUtil.getScreenWidth(mContext)
                val itemWidth = DisplayUtil.dpToPx(mContext, 40f)  // 固定占位宽度
                val padding = (recyclerView.paddingLeft + recyclerView.paddingRight + itemWidth)  // 列表左右内边距加固定占位宽度
                // Key width is what remains after list padding, the 40dp placeholder, the measured
                // value text and a 20dp gap. E.g. screen 1080px, paddings 0, 3x density: 1080 −
                // (120 + 200 measured + 60) = 700px.
                val valueWidth = padding + valueView.paint.measureText(item.value) + DisplayUtil.dpToPx(mContext, 20f)
                val specWidth = screenWidth - valueWidth
                keyView.layoutParams.width = specWidth.toInt()
                keyView.text = item.key
                valueView.text = item.value
            }
        }

    }


}
