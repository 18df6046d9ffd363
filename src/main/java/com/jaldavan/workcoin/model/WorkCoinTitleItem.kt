/*
 * Supplies a title row; its item type 4 picks the adapter layout.
 */
package com.jaldavan.workcoin.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *
 * 工作币标题列表Item
 */

class WorkCoinTitleItem(val title:String):MultiItemEntity{
    override fun getItemType(): Int {
        return 4
    }
}
