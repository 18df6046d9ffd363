/*
 * Describes one line of a price breakdown, with its title, description and amount.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every amount is kept as a String, so it must be parsed before any arithmetic; Price is the one
 * to read, while TicketPrice and EstimationPrice are kept only for parsing.
 */
data class CarPrice(
    @SerializedName("PriceTitle") var priceTitle: String, //价格项标题
    @SerializedName("Remark") var remark: String, //价格项描述信息
    @SerializedName("TicketPrice") var ticketPrice: String, //用车费用(无效字段，请以Price为准)
    @SerializedName("EstimationPrice") var estimationPrice: String, //服务费用(无效字段，请以Price为准)
    @SerializedName("Price") var price: String //价格项金额
) : Serializable
