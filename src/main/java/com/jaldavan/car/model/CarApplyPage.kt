/*
 * Holds a reason with its code and a mutable choice flag; all fields can be changed.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CarApplyPage(
    var isChoose: Boolean,
    @SerializedName("Code") var code:String,
    @SerializedName("Reason") var reason:String):Serializable
