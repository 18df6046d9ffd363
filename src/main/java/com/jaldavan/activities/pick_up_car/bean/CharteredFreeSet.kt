package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * isChoose defaults to false. Serialization requires every Car to be Serializable.
 */
data class CharteredFreeSet(
    var Hours: Int,
    var Cars: List<Car>,
    var isChoose:Boolean = false
) : Serializable
