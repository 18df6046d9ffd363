/*
 * Gson fills this from one JSON object, nesting an OrderPolicy and lists of ServiceVehicle and
 * UseCarReason objects.
 */
package com.jaldavan.car.model

import com.google.gson.annotations.SerializedName

/**
 * Only applyPassNum is var, so it alone can be reassigned after parsing.
 */
data class CarHomeInfo(@SerializedName("ApplyPassNum") var applyPassNum: Int,
                           @SerializedName("ControlTypeId") val controlTypeId: Int,
                           @SerializedName("OrderPolicy") val orderPolicy: OrderPolicy,
                           @SerializedName("ServiceVehicles") val serviceVehicles: List<ServiceVehicle>,
                           @SerializedName("UseCarReasons") val useCarReasons: List<UseCarReason>,
                           @SerializedName("IsShowFlight") val isShowFlight: Boolean
) : java.io.Serializable
