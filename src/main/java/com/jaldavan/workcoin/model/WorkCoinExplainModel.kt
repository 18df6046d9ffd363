package com.jaldavan.workcoin.model

import java.io.Serializable

/**
 * 工作币规则说明
 * [Title] 标题
 * [QAs] 问答列表
 */

data class WorkCoinExplainModel(
    val Title:String,
    val QAs:List<DictionaryModel>
):Serializable {

}
