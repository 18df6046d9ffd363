package com.jaldavan.flight.model

import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jaldavan.entity.FlightCabinListBean
import com.jaldavan.utils.flight.CabinPriceBookingTipInfo
import com.jaldavan.utils.flight.CabinPriceProductInfo

/**
 * 统一自定义Item, 主舱和套餐
 *
 *
 * 根据不同的面板数据渲染不同的布局
 */
class FlightCabinItem : IExpandable<FlightCabinListBean>, MultiItemEntity {
    /**
     * title的舱位代码
     */
    var cabinCode: String? = null
    /**
     * title的舱位名字
     */
    var brandName: String? = null
    /**
     * 折扣下方的机票余量
     */
    var seatTip: String? = null
    var cabinTitle: String? = null
    /**
     * 折扣上方红色的打折标签
     */
    var hasPromotion = false
    /**
     * title的预定中的消息
     */
    var bookingTipInfo: CabinPriceBookingTipInfo? = null
    /**
     * 控制是否展开和闭合
     */
    var isExpandedFlag = false
    /**
     * Kept separately from childItems, and nothing here keeps the two in step.
     */
    var itemCount = 0
    var childItems: List<FlightCabinListBean>? = null
    /**
     * Returns null until childItems is assigned.
     */
    override fun getSubItems(): List<FlightCabinListBean>? {
        return childItems
    }

    /**
     * Type and level are always 0, so every instance is a top-level item of the same type.
     */
    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }

    var selectedCabin: FlightCabinListBean? = null
    /**
     * true面板展开
     * false面板关闭
     */
    var isVisible = true
    /**
     * 避免占位, 所以选中的不能加进来
     * true面板可选择
     * false面板不可选择
     */
    var isSelectable = false
    /**
     * 套餐外面的壳标签数据
     */
    var productInfo: CabinPriceProductInfo? = null
    /**
     * title的备注消息
     */
    var remark: String? = null

    /**
     * Expansion state lives in isExpandedFlag, so setting either one changes both.
     */
    override fun isExpanded(): Boolean {
        return isExpandedFlag
    }

    override fun setExpanded(expanded: Boolean) {
        isExpandedFlag = expanded
    }
}
