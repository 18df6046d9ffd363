package com.jaldavan.car.model

import java.io.Serializable

/**
 * Java serialization also needs OutStandard and PoiSearchModel to be Serializable, or writing
 * throws NotSerializableException.
 */
data class CarPram(
    var ViolationInfos: List<OutStandard>,
    var UseCarTypeId: Int,
    var PassengerName: String,
    var PassengerMobile: String,
    var ServiceVehicleIds: List<Int>?,
    var upPoiSearchModel: PoiSearchModel?,
    var downPoiSearchModel: PoiSearchModel?,
    var UseReason: String,
    var ReasonNote: String,
    var EstimatedPrice: String,
    var useCarTime: String?
) : Serializable
