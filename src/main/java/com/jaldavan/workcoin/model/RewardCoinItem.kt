/*
 * Describes one row of the earn-coin list as a multi-type adapter entity; WorkCoinWayItem
 * subclasses it and inherits these fields.
 */
package com.jaldavan.workcoin.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *
 * 赚工作币列表Item
 */

open class RewardCoinItem : MultiItemEntity {

    /**
     * 赚币依据
     * */
    lateinit var rewardCoinStr:String

    /**
     * 奖励工作币数值
     * */
    var coinCount: Int? = null

    /**
     * 类名
     * */
    var coinNote: String? = null



    override fun getItemType(): Int {
        // Type 3 keeps these rows apart from title (4) and detail (5) rows.
        return 3
    }
}
