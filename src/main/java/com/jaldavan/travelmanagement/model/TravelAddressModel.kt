package com.jaldavan.travelmanagement.model

import java.io.Serializable

/**
 * Serializable so it can be put into a Bundle; coordinates are kept as strings.
 */
data class TravelAddressModel(
        val Latitude: String,
        val Longitude: String,
        val AddrName: String,
        val AddrDetail: String,
        var IsCompany: Int,

        val ProvincialRegion: String?,
        val PrefectureRegion: String?,
        val CountyRegion: String?
) : Serializable
