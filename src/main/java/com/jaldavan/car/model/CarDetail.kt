/*
 * Holds one car trip's detail record as Gson builds it from JSON: allowances, their adjusted
 * amounts with difference reasons and styles, addresses, times, status values, images, tracks and
 * subsidy standards. Annotated properties read the quoted JSON key; unannotated ones, such as
 * ApprovalStatus or TripPerson, read a key spelled exactly like the property. Monetary and
 * distance values stay strings, so any arithmetic must parse them first.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Gson creates this class without calling its constructor, so a key missing from the JSON leaves
 * that non-null property null at runtime. Java serialization of an instance throws
 * NotSerializableException unless every nested type it holds, such as Oss, Style, TripImgDto,
 * SubsidyStandard and TripInfoModel, is also Serializable.
 */
data class CarDetail(
    @SerializedName("ActualCarAllowance") val actualCarAllowance: String,
    @SerializedName("ActualFuelAllowance") val actualFuelAllowance: String,
    @SerializedName("ActualParkAllowance") val actualParkAllowance: String,
    @SerializedName("ActualRoadAllowance") val actualRoadAllowance: String,
    val ApprovalStatus: Int,
    @SerializedName("BridgeImg") val bridgeImg: List<TripImgDto>,
    @SerializedName("CarAllowDiffReason") val carAllowDiffReason: String,
    @SerializedName("CarAllowDiffStyles") val carAllowDiffStyles: List<Style>,
    @SerializedName("CarAllowance") val carAllowance: String,
    @SerializedName("Distance") val distance: String,
    val DrivingTime: Int,
    val EndTime: String,
    @SerializedName("FinallyTotalActualAllowance") val finallyTotalActualAllowance: String,
    @SerializedName("FinallyTotalAllowDiffStyles") val finallyTotalAllowDiffStyles: List<Style>,
    @SerializedName("FinallyTotalAllowanceDiffReason") val finallyTotalAllowanceDiffReason: String,
    val FromAddress: String,
    @SerializedName("FuelAllowDiffReason") val fuelAllowDiffReason: String,
    @SerializedName("FuelAllowDiffStyles") val fuelAllowDiffStyles: List<Style>,
    @SerializedName("FuelAllowance") val fuelAllowance: String,
    @SerializedName("Oss") val oss: Oss,
    @SerializedName("PK_Guid") val pK_Guid: String,
    @SerializedName("PakingImg") val pakingImg: List<TripImgDto>,
    @SerializedName("ParkAllowDiffReason") val parkAllowDiffReason: String,
    @SerializedName("ParkAllowDiffStyles") val parkAllowDiffStyles: List<Style>,
    @SerializedName("ParkAllowance") val parkAllowance: String,
    val ProductVersion: Int,
    @SerializedName("ApproveNote") val approveNote: String,
    @SerializedName("RoadAllowDiffReason") val roadAllowDiffReason: String,
    @SerializedName("RoadAllowDiffStyles") val roadAllowDiffStyles: List<Style>,
    @SerializedName("RoadAllowance") val roadAllowance: String,
    val StartTime: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("SubsidyStandard") val subsidyStandard: List<SubsidyStandard>,
    val ToAddress: String,
    @SerializedName("TotalCost") val totalCost: String,
    @SerializedName("Tracks") val tracks: List<TripInfoModel>,
    @SerializedName("TripOrder") val tripOrder: String,
    val TripPerson: String
) : Serializable {
}
