package com.jaldavan.car.model

import java.io.Serializable

/**
 * Url is a non-null String, and its format is not checked here.
 */
data class CarUrl(
    val Url: String
) : Serializable
