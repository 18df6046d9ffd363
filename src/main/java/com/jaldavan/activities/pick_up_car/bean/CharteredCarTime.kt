package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * Serializing this writes every element, so CharteredCarInfo must stay Serializable.
 */
data class CharteredCarTime(
    var CharteredFreeSets: List<CharteredCarInfo>
) : Serializable
