/*
 * Bundles a nullable price list with the car order details and the price order detail, both
 * required, into one value.
 */
package com.jaldavan.bookingapproval.bean.carbean

import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean

class CarApprovalDetailOrderInfoModel(
    val priceList: List<BookingApprovalDetailBean.ApprovalInformations.PriceInfo>?,
    val carOrderInfo: CarOrderInfoBean,
    val priceDetails: BookingApprovalDetailBean.PriceOrderDetail
)
