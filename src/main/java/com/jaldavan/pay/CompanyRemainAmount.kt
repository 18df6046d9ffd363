/*
 * Holds the company payment type and remaining balance that the pay helpers parse from the server.
 */
package com.jaldavan.pay

import java.io.Serializable

data class CompanyRemainAmount(
    val PayType: Int,
    // 企业的剩余可用余额
    val RemainAmount: String?,
) : Serializable
