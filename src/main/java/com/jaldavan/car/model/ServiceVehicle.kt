package com.jaldavan.car.model

import java.io.Serializable

/**
 * isChoose is the only var and is in equals, so toggling changes equality.
 */
data class ServiceVehicle(
        val CarCode: Int,
        val CarName: String,
        val Remark: String,
        var isChoose:Boolean
):Serializable
