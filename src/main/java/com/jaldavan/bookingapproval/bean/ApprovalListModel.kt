package com.jaldavan.bookingapproval.bean

import java.io.Serializable

/**
 * Serializing this also serializes TagCnt and every list item, so those must be Serializable too.
 */
data class ApprovalListModel(
    val MyApprovalList:List<BookingApprovalPageItemData>,
    val TagCnt:ApprovalCountModel
    ):Serializable {

}
