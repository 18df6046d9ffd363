package com.jaldavan.workcoin.model

import java.io.Serializable

/**
 * Description: 航班工币表述显示信息
 */
data class FlightLegWorkCoinModel(
    val LegType: String,
    val Text: String,
    val LastIssueTime: String,
    val Status: Int
) : Serializable
