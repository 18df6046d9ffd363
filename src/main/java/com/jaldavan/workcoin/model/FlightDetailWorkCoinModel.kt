package com.jaldavan.workcoin.model

import java.io.Serializable

/**
 * Description: 航班详情-工币信息
 */
data class FlightDetailWorkCoinModel(
    val IsShowWorkCoinModule : Boolean,
    val WorkCoinModuleText : String,
    val WorkCoinModuleStatus : Int,
    val WorkCoinLegDetails : List<FlightLegWorkCoinModel>,
    val WorkCoinDescription : WorkCoinExplainModel,
    val WorkCoinAmountDetails : List<FlightWorkCoinMapModel>
) : Serializable
