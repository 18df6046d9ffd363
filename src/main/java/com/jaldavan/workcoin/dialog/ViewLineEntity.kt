/*
 * Supplies a single shared list row whose item type is 6.
 */
package com.jaldavan.workcoin.dialog

import com.chad.library.adapter.base.entity.MultiItemEntity

internal object ViewLineEntity: MultiItemEntity {
    override fun getItemType(): Int = 6
}
