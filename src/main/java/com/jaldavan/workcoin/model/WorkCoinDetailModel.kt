/*
 * Carries one coin transaction record, mapped by Gson from capitalized JSON keys to camelCase
 * properties; amounts are kept as strings.
 */
package com.jaldavan.workcoin.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WorkCoinDetailModel(
    @SerializedName("BusinessDesc") val businessDesc:String,
    @SerializedName("Amount") val amount:String,
    @SerializedName("RemainAmount") val remainAmount:String,
    @SerializedName("Addtime") val addtime:String,
):Serializable {

}
