/*
 * Mutable holder wrapping a single order ID string, with no other fields.
 */
package com.jaldavan.car.bean

class OrderInfo(
    var orderId: String
)
