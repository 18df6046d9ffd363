package com.jaldavan.main.bridge

import java.io.Serializable

/**
 * Fm卡现金支付信息
 */
data class FuCardPayInfo(
    val body: String,
    val price: String,
    val orderGuid: String,
    val orderNo: String,
    val payType: Int,
    val notifyUrl: String,
    val fuCard: String) : Serializable
