package com.jaldavan.car.bean

import java.io.Serializable

/**
 * Every property is non-null with no default, so all values must be supplied when constructing;
 * data-class equality compares every field, TotalCost included.
 */
data class BusinessX(
    val AddTime: String,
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
    val FromTime: String,
    val IsMulti: Int,
    val IsPartner: Int,
    val PK_Guid: String,
    val ReadStatus: Int,
    val StartAddress: String,
    val StartDate: String,
    val StartTime: String,
    val Status: Int,
    val ToAddrName: String,
    val ToAddress: String,
    val TotalCost: Double,
    val TripTimeout: Boolean
) : Serializable
