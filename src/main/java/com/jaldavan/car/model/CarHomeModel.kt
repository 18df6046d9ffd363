/*
 * Pairs an optional travel standard with a list of use-car reasons, both read by Gson.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CarHomeModel(@SerializedName("TravelStandard") val travelStandard: TravelStandard?, @SerializedName("UseCarReasons") val useCarReasons: List<CarReasonItemModel>) : Serializable {
}
