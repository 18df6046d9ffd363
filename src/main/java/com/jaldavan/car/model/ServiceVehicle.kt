/*
 * Holds a Gson-parsed vehicle code, name and remark, plus a mutable isChoose flag that Gson
 * matches by its field name.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ServiceVehicle(
        @SerializedName("CarCode") val carCode: Int,
        @SerializedName("CarName") val carName: String,
        @SerializedName("Remark") val remark: String,
        var isChoose:Boolean
):Serializable
