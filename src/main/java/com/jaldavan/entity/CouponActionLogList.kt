/*
 * Serializable wrapper whose single mutable property holds hotel coupon action log entries.
 */
package com.jaldavan.entity

import java.io.Serializable

data class CouponActionLogList(
        var CouponActionLogList: List<HotelCouponActionLogDto>
) : Serializable
