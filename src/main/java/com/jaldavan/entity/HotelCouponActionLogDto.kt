/*
 * Serializable coupon log entry; CouponGuid can be reassigned while CouponNo stays fixed.
 */
package com.jaldavan.entity

import java.io.Serializable

data class HotelCouponActionLogDto(
        var CouponGuid: String,
        val CouponNo: String
) : Serializable
