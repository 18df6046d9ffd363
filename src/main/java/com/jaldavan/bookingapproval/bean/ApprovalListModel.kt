/*
 * Wraps a page of approval items and their tag counts, both read by Gson, as one Serializable
 * value.
 */
package com.jaldavan.bookingapproval.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApprovalListModel(
    @SerializedName("MyApprovalList") val myApprovalList:List<BookingApprovalPageItemData>,
    @SerializedName("TagCnt") val tagCnt:ApprovalCountModel
    ):Serializable {

}
