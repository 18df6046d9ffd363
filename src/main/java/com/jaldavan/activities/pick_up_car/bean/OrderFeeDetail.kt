package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * 订单费用明细
 */

data class OrderFeeDetail(var PackagePrice: String,//套餐费
                          var TicketPrice: String,//发票金额
                          var RealPrice: String//总费用
) : Serializable
