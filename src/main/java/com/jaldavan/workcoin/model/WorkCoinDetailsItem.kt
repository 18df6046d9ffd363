/*
 * Wraps label/value pairs as one detail-list row, which the adapter sees as item type 5.
 */
package com.jaldavan.workcoin.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *
 * 工作币明细列表Item
 */

class WorkCoinDetailsItem(val details:List<Pair<String,String>>):MultiItemEntity{
    override fun getItemType(): Int {
        return 5
    }

}
