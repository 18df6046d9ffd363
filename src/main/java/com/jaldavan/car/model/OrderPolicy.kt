package com.jaldavan.car.model

import java.io.Serializable

/**
 * Serializable lets one policy object travel as a Bundle or Intent extra.
 */
data class OrderPolicy(
    val CanFlight: String,
    val CanOrderModels: String,
    val Fees: List<String>,
    val Misdeeds: String,
    val Times: List<String>
) : Serializable
