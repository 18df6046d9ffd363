package com.jaldavan.car.model

import java.io.Serializable
import java.util.ArrayList

/**
 * Tracks is a concrete ArrayList, which is Serializable, and can be reassigned later.
 */
data class CarPrivateHasTripByUserIdModel(
    val TripOrder: String?,
    val DurationSeconds: Int,
    val LeftSeconds: Int,
    val CanAdd: Boolean,
    var Tracks: ArrayList<TripInfoModel>
) : Serializable
