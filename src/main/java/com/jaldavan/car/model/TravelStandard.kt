/*
 * Serializable travel policy record read by Gson; fields without annotations map to JSON keys
 * spelled exactly like their capitalized names.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TravelStandard (
        val VehicleType: String,
        val LimitedAmount: List<String>,
        val LimitedTime: List<String>,
        val ControlType: String,
        val FlightControl: String,
        @SerializedName("CanFlight") val canFlight: Int
) : Serializable
