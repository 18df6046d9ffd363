/*
 * Carries whether to show the work-coin module and its per-leg rewards.
 */
package com.jaldavan.workcoin.model

import java.io.Serializable

data class FlightOrderFillingWorkCoinModel(
    val IsShowWorkCoinModule : Boolean,
    val WorkCoinLegs: List<FlightOrderFillingLegWorkCoinModel>
) : Serializable
