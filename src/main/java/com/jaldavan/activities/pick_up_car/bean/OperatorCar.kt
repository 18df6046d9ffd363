/*
 * Serializable car entry whose CarGuid and Name come from JSON, with a selection flag.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OperatorCar(
        var isChoose:Boolean,
        @SerializedName("CarGuid") var carGuid:String,
        @SerializedName("Name") var name:String
):Serializable
