/*
 * Holds an optional violation item and reason, both null by default.
 */
package com.jaldavan.bookingapproval.bean.carbean

data class CarViolationInfoBean(
    val vioLationItem: String? = null,
    val vioLationReason: String? = null
)
