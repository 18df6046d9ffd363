package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * isChoose counts in equals/hashCode, so toggling selection changes equality.
 */
data class OperatorCar(
        var isChoose:Boolean,
        var CarGuid:String,
        var Name:String
):Serializable
