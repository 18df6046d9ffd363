/*
 * Pairs a title with a count that defaults to zero.
 */
package com.jaldavan.bookingapproval.bean

data class ApprovalIndicatorModel(
    val title:String,
    var num:Int=0
)
