/*
 * Holds one pass record read by Gson, keeping times and the estimated price as strings.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * UseCarTime and ServiceVehicle lack annotations, so Gson matches them by their own capitalized
 * names.
 */
data class CarPass(
        @SerializedName("ApplyGuid") var applyGuid: String,
        @SerializedName("UseCarTypeName") val useCarTypeName: String,
        var UseCarTime: String,
        @SerializedName("StartSite") val startSite: String,
        @SerializedName("EndSite") val endSite: String,
        val ServiceVehicle: String,
        @SerializedName("EstimatedPrice") val estimatedPrice: String,
        @SerializedName("AddTime") val addTime: String
) : Serializable
