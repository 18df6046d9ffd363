package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * Amounts are Strings; use Price, since TicketPrice and EstimationPrice are marked invalid.
 */
data class CarPrice(
    var PriceTitle: String, //价格项标题
    var Remark: String, //价格项描述信息
    var TicketPrice: String, //用车费用(无效字段，请以Price为准)
    var EstimationPrice: String, //服务费用(无效字段，请以Price为准)
    var Price: String //价格项金额
) : Serializable
