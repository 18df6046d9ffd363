/*
 * Holds a Gson-mapped question and answer pair that a multi-type list shows by its qaType value.
 */
package com.jaldavan.workcoin.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @description 类描述：操作字典
 *
 */
data class DictionaryModel(
    @SerializedName("Question") var question: String,
    @SerializedName("Answer") val answer: String
) : Serializable, MultiItemEntity {
    //编号
    var serialNumber: String = ""

    /**
     * Defaults to 2; getItemType returns it unchanged.
     */
    var qaType: Int = 2

    override fun getItemType(): Int {
        return qaType
    }
}
