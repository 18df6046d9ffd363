/*
 * Holds a trip lookup result: nullable order, timing in seconds, an add flag and the track list.
 */
package com.jaldavan.car.model

import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * DurationSeconds has no annotation, so Gson maps it by its own property name.
 */
data class CarPrivateHasTripByUserIdModel(
    @SerializedName("TripOrder") val tripOrder: String?,
    val DurationSeconds: Int,
    @SerializedName("LeftSeconds") val leftSeconds: Int,
    @SerializedName("CanAdd") val canAdd: Boolean,
    @SerializedName("Tracks") var tracks: ArrayList<TripInfoModel>
) : Serializable
