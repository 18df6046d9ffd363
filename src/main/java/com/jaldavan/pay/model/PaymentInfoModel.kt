package com.jaldavan.pay.model

import java.io.Serializable

/**
 * One entry of PayTypeList, pairing an Id with a Name.
 */
data class PaymentInfoModel(val Id: Int, val Name: String) : Serializable
