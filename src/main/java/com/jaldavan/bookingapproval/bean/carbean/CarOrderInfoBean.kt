package com.jaldavan.bookingapproval.bean.carbean

import java.io.Serializable

data class CarOrderInfoBean(
    val FromStation: String,

    val ToStation: String,

    val FromTime: String,

    val UseType: Int,
    val CarType: String,
    val Reason: String,
    val OrderStatus: String,
    val ApplyStatus: String

) : Serializable
