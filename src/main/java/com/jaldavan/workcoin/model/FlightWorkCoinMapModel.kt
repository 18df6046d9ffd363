package com.jaldavan.workcoin.model

import java.io.Serializable

/**
 * Description: 航班详情工币信息
 */
data class FlightWorkCoinMapModel(
    val Name: String,
    val Value: String
) : Serializable
