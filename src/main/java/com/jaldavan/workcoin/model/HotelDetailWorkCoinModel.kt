package com.jaldavan.workcoin.model

import java.io.Serializable

/**
 * 酒店详情页面的 [WorkCoinModel]
 * [LastIssueTime] 更新时间
 *
 * [WorkCoinMaps] 积分列表
 * [WorkCoinDescs] 更多规则信息
 */
data class HotelDetailWorkCoinModel(
    val IsShowWorkCoinMoudle:Boolean,
    val RewardWorkCoinLable:String,
    val RewardLable:String,
    val LastIssueTime:String,
    val Status:Int,
    val WorkCoinDescs: WorkCoinExplainModel,
    val WorkCoinMaps: List<HotelWorkCoinMapModel>
):Serializable {

}
