package com.jaldavan.bookingapproval.bean

import java.io.Serializable

data class ApprovalCountModel(

    val ApprovalCnt: Int,
    /*
             * "我抄送数量"
             */
    var CcCnt: Int,

    val TimeoutCnt: Int,

    val TimeoutTotal: Int
):Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; -1 until
     * set.
     */
    var type: Int = -1
}
