/*
 * Holds one car-use request as a Serializable value, with JSON keys set by the SerializedName
 * annotations; the vehicle id list, both POI models and the use time may be null.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The two POI models and useCarTime carry no SerializedName, so Gson reads and writes them under
 * their Kotlin property names.
 */
data class CarPram(
    @SerializedName("ViolationInfos") var violationInfos: List<OutStandard>,
    @SerializedName("UseCarTypeId") var useCarTypeId: Int,
    @SerializedName("PassengerName") var passengerName: String,
    @SerializedName("PassengerMobile") var passengerMobile: String,
    @SerializedName("ServiceVehicleIds") var serviceVehicleIds: List<Int>?,
    var upPoiSearchModel: PoiSearchModel?,
    var downPoiSearchModel: PoiSearchModel?,
    @SerializedName("UseReason") var useReason: String,
    @SerializedName("ReasonNote") var reasonNote: String,
    @SerializedName("EstimatedPrice") var estimatedPrice: String,
    var useCarTime: String?
) : Serializable
