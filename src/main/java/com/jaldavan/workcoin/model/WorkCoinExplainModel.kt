package com.jaldavan.workcoin.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 工作币规则说明
 * [Title] 标题
 * [QAs] 问答列表
 */

data class WorkCoinExplainModel(
    @SerializedName("Title") val title:String,
    @SerializedName("QAs") val qAs:List<DictionaryModel>
):Serializable {

}
