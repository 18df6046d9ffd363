package com.jaldavan.car.model

import java.io.Serializable

/**
 * Java serialization of an instance also writes every nested TripImgDto, Style, Oss,
 * SubsidyStandard and TripInfoModel, so each must be serializable or NotSerializableException is
 * thrown. Amounts and Distance are Strings and must be parsed before arithmetic.
 */
data class CarDetail(
    val ActualCarAllowance: String,
    val ActualFuelAllowance: String,
    val ActualParkAllowance: String,
    val ActualRoadAllowance: String,
    val ApprovalStatus: Int,
    val BridgeImg: List<TripImgDto>,
    val CarAllowDiffReason: String,
    val CarAllowDiffStyles: List<Style>,
    val CarAllowance: String,
    val Distance: String,
    val DrivingTime: Int,
    val EndTime: String,
    val FinallyTotalActualAllowance: String,
    val FinallyTotalAllowDiffStyles: List<Style>,
    val FinallyTotalAllowanceDiffReason: String,
    val FromAddress: String,
    val FuelAllowDiffReason: String,
    val FuelAllowDiffStyles: List<Style>,
    val FuelAllowance: String,
    val Oss: Oss,
    val PK_Guid: String,
    val PakingImg: List<TripImgDto>,
    val ParkAllowDiffReason: String,
    val ParkAllowDiffStyles: List<Style>,
    val ParkAllowance: String,
    val ProductVersion: Int,
    val ApproveNote: String,
    val RoadAllowDiffReason: String,
    val RoadAllowDiffStyles: List<Style>,
    val RoadAllowance: String,
    val StartTime: String,
    val Status: Int,
    val SubsidyStandard: List<SubsidyStandard>,
    val ToAddress: String,
    val TotalCost: String,
    val Tracks: List<TripInfoModel>,
    val TripOrder: String,
    val TripPerson: String
) : Serializable {
}
