/*
 * Holds four counts that Gson reads from JSON keys, plus a separate type value.
 */
package com.jaldavan.bookingapproval.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApprovalCountModel(

    @SerializedName("ApprovalCnt") val approvalCnt: Int,
    /*
             * "我抄送数量"
             */
    @SerializedName("CcCnt") var ccCnt: Int,

    @SerializedName("TimeoutCnt") val timeoutCnt: Int,

    @SerializedName("TimeoutTotal") val timeoutTotal: Int
):Serializable {
    /**
     * Declared in the body, so equals, hashCode and toString ignore it.
     */
    var type: Int = -1
}
