package com.jaldavan.workcoin.model

import java.io.Serializable

/**
 * Amount, RemainAmount and Addtime stay strings; nothing here parses numbers or dates.
 */
data class WorkCoinDetailModel(
    val BusinessDesc:String,
    val Amount:String,
    val RemainAmount:String,
    val Addtime:String,
):Serializable {

}
