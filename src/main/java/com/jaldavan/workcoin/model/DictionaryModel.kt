package com.jaldavan.workcoin.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * @description 类描述：操作字典
 *
 */
data class DictionaryModel(
    var Question: String,
    val Answer: String
) : Serializable, MultiItemEntity {
    //编号
    var serialNumber: String = ""

    /**
     * Returned by getItemType, so it selects the adapter row layout; defaults to 2.
     */
    var qaType: Int = 2

    override fun getItemType(): Int {
        return qaType
    }
}
