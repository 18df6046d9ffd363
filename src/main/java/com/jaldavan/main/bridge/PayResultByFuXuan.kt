package com.jaldavan.main.bridge

import java.io.Serializable

/**
 * 福选支付结果
 */
data class PayResultByFuXuan(
    val resultType: Int,
    val redirectUrl: String) : Serializable
