package com.jaldavan.workcoin.model

import java.io.Serializable

/**
 * Description: 填写页工币数据
 */
data class FlightOrderFillingLegWorkCoinModel(
    val LegJourneyType : Int,
    val Reward: String
) : Serializable
