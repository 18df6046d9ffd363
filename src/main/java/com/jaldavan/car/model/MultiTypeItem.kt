/*
 * Wraps any payload with an integer view type for a multi-item list adapter.
 */
package com.jaldavan.car.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 多类型item
 */
class MultiTypeItem<T>(private val type: Int, val payload: T) : MultiItemEntity {

    override fun getItemType() = type

    /**
     * View type codes 0 to 3; the constructor accepts any other Int too.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2
        const val TYPE_EMPTY = 3
    }
}
