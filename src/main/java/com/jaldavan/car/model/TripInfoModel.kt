/*
 * Gson-mapped trip point with origin and current coordinates kept as strings, plus a range, id,
 * name, address, type code, time text and distance.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Current coordinates, name and address are var, so they can change after parsing; name and
 * address may be null.
 */
data class TripInfoModel (
        @SerializedName("OriLatitude") val oriLatitude: String,
        @SerializedName("OriLongitude") val oriLongitude: String,
        @SerializedName("Range") val range: Int,
        @SerializedName("CurLatitude") var curLatitude: String,
        @SerializedName("CurLongitude") var curLongitude: String,
        @SerializedName("Id") val id: String,
        @SerializedName("LocationName") var locationName: String?,
        @SerializedName("Address") var address: String?,
        @SerializedName("LocationType") val locationType: Int,
        @SerializedName("AddTimeStr") val addTimeStr: String,
        @SerializedName("Distance") val distance : String
) : Serializable
