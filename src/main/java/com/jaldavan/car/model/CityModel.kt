package com.jaldavan.car.model

import java.io.Serializable

/**
 * Serializing fails at runtime unless the value in AddressHistorys is itself Serializable.
 */
data class CityModel(
    val AddressHistorys: Any,
    val CityHistorys: List<String>,
    val Citys: List<CarCity>,
    val Hots: List<String>,
    val UpdateTime: String
) : Serializable
