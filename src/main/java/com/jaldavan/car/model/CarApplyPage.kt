package com.jaldavan.car.model

import java.io.Serializable

/**
 * isChoose is a constructor property, so toggling it changes equals and hashCode.
 */
data class CarApplyPage(
    var isChoose: Boolean,
    var Code:String,
    var Reason:String):Serializable
