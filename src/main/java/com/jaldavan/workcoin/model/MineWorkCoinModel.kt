package com.jaldavan.workcoin.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 我的页面的[WorkCoinModel]
 * [LinkStr] 工作币里面 拼接的 字符串
 * [CoinAmount]
 * [CoinAppExplains] QA
 */
data class MineWorkCoinModel(
    @SerializedName("CoinAmount") val coinAmount:String,
    @SerializedName("CoinAppExplains") val coinAppExplains:List<DictionaryModel>,
    @SerializedName("LinkStr") val linkStr:String
):Serializable {

}
