package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 订单费用明细
 */

data class OrderFeeDetail(@SerializedName("PackagePrice") var packagePrice: String,//套餐费
                          @SerializedName("TicketPrice") var ticketPrice: String,//发票金额
                          @SerializedName("RealPrice") var realPrice: String//总费用
) : Serializable
