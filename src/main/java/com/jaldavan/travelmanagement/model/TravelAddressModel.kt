/*
 * Holds one address parsed by Gson and passed between screens as Serializable. The three region
 * names have no SerializedName, so Gson matches them by property name, and each may be null.
 */
package com.jaldavan.travelmanagement.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TravelAddressModel(
        @SerializedName("Latitude") val latitude: String,
        @SerializedName("Longitude") val longitude: String,
        @SerializedName("AddrName") val addrName: String,
        @SerializedName("AddrDetail") val addrDetail: String,
        @SerializedName("IsCompany") var isCompany: Int,

        val ProvincialRegion: String?,
        val PrefectureRegion: String?,
        val CountyRegion: String?
) : Serializable
