package com.jaldavan.car.model

import java.io.Serializable

/**
 * Changing a var field changes hashCode, so instances already in hash sets become unfindable.
 */
data class CarPass(
        var ApplyGuid: String,
        val UseCarTypeName: String,
        var UseCarTime: String,
        val StartSite: String,
        val EndSite: String,
        val ServiceVehicle: String,
        val EstimatedPrice: String,
        val AddTime: String
) : Serializable
