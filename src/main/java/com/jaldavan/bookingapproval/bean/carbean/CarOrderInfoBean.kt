/*
 * Carries one car order's stations, start time, use type, car type, reason, order status and apply
 * status, each read by Gson from a capitalized JSON key and kept Serializable.
 */
package com.jaldavan.bookingapproval.bean.carbean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CarOrderInfoBean(
    @SerializedName("FromStation") val fromStation: String,

    @SerializedName("ToStation") val toStation: String,

    @SerializedName("FromTime") val fromTime: String,

    @SerializedName("UseType") val useType: Int,
    @SerializedName("CarType") val carType: String,
    @SerializedName("Reason") val reason: String,
    @SerializedName("OrderStatus") val orderStatus: String,
    @SerializedName("ApplyStatus") val applyStatus: String

) : Serializable
