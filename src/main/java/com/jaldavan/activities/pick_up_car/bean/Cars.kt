package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * OperatorCar must also be Serializable for this wrapper to serialize.
 */
data class Cars(
    var Cars: List<OperatorCar>
) : Serializable
