package com.jaldavan.workcoin.model

import java.io.Serializable

/**
 * 我的页面的[WorkCoinModel]
 * [LinkStr] 工作币里面 拼接的 字符串
 * [CoinAmount]
 * [CoinAppExplains] QA
 */
data class MineWorkCoinModel(
    val CoinAmount:String,
    val CoinAppExplains:List<DictionaryModel>,
    val LinkStr:String
):Serializable {

}
