/*
 * Holds one tracking record from JSON: a time string, address, location name and type, and a
 * current and an original coordinate pair.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Coordinates stay Strings as received, so callers must parse them before any arithmetic; Distance
 * and Range are Ints with no unit given.
 */
data class Track(
        @SerializedName("AddTimeStr") val addTimeStr: String,
        @SerializedName("Address") val address: String,
        @SerializedName("CurLatitude") val curLatitude: String,
        @SerializedName("CurLongitude") val curLongitude: String,
        @SerializedName("Distance") val distance: Int,
        @SerializedName("Id") val id: String,
        @SerializedName("LocationName") val locationName: String,
        @SerializedName("LocationType") val locationType: Int,
        @SerializedName("OriLatitude") val oriLatitude: String,
        @SerializedName("OriLongitude") val oriLongitude: String,
        @SerializedName("Range") val range: Int
):Serializable
