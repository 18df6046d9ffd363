/*
 * Holds one row for a multi-type price list: getItemType returns the type passed in, and the
 * companion names five type values. key and value carry plain text, while detailInfo optionally
 * holds a PriceDetail of fare strings.
 */
package com.jaldavan.flight.pop

import com.chad.library.adapter.base.entity.MultiItemEntity

class PriceDetailItem constructor(
    val type: Int,
    val key: String = "",
    val value: String = ""
) : MultiItemEntity {

    var detailInfo: PriceDetail? = null

    fun setPriceDetail(detail: PriceDetail) {
        detailInfo = detail
    }
    override fun getItemType(): Int {
        return this.type
    }

    // 价格详情 填充实体
    class PriceDetail(
        val salePrice: String,
        val taxConstructAndFuel: String,
        val name: String,
        val isNameIsExistDescription: Boolean,
        val nameDescriptionLink: String,
        val price: String
    )

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_PRICE = 1
        const val TYPE_SUBTOTAL = 2
        const val TYPE_TOTAL = 3
        const val TYPE_NOTE = 4
    }
}
