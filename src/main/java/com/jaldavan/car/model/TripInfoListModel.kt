/*
 * Gson wrapper whose JSON key Location holds the trip points.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TripInfoListModel (
        @SerializedName("Location") var location: List<TripInfoModel>
) : Serializable
