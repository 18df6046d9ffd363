/*
 * One record in Business.businessList, filled by Gson from JSON and kept Serializable so the whole
 * list can travel with it.
 */
package com.jaldavan.car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default naming, unannotated properties such as Applicant need exactly matching JSON
 * keys, while annotated ones map capitalized keys onto lowercase names; Gson builds these without
 * running the constructor, so an absent key leaves a non-null property holding null or zero.
 */
data class BusinessX(
    @SerializedName("AddTime") val addTime: String,
    val Applicant: String,
    val ApprovalForHotel: String,
    val ApprovalNumber: String,
    val ApprovalType: Int,
    val Approver: String,
    val EndAddress: String,
    val EndTime: String,
    val FromAddrName: String,
    val FromAddress: String,
    val FromDate: String,
    @SerializedName("FromTime") val fromTime: String,
    val IsMulti: Int,
    val IsPartner: Int,
    @SerializedName("PK_Guid") val pK_Guid: String,
    val ReadStatus: Int,
    val StartAddress: String,
    val StartDate: String,
    val StartTime: String,
    @SerializedName("Status") val status: Int,
    val ToAddrName: String,
    val ToAddress: String,
    @SerializedName("TotalCost") val totalCost: Double,
    val TripTimeout: Boolean
) : Serializable
