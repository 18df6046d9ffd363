/*
 * Holds a city-list response that Gson fills, mapping capitalized JSON keys onto camelCase
 * properties.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Unannotated properties keep their capitalized names, so they match JSON keys directly.
 */
data class CityModel(
    val AddressHistorys: Any,
    val CityHistorys: List<String>,
    @SerializedName("Citys") val citys: List<CarCity>,
    @SerializedName("Hots") val hots: List<String>,
    @SerializedName("UpdateTime") val updateTime: String
) : Serializable
