/*
 * One row of a multi-type city list; getItemType returns the constructor's type, so the adapter
 * library can pick each row's view type.
 */
package com.jaldavan.car.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jaldavan.car.bean.HistoryCity
import java.io.Serializable

class MultipleCarCity(
    val type: Int,
    val cityGuid: String,
    val cityName: String,
    val charword: String,
    val jianpin: String,
    val pinyin: String,
    val history: List<HistoryCity>?,
    val hotCity: List<String>?,
    val wordCity: String,
    val cityStr: String
) : Serializable, MultiItemEntity {

    override fun getItemType(): Int {
        return type
    }
}
