/*
 * Holds two approval type codes, 2 and 3, as named constants.
 */
package com.jaldavan.bookingapproval.vm

object ApprovalTypes {
    const val TYPE_2 = 2
    const val TYPE_3 = 3
}
