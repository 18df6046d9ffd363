package com.jaldavan.pay.model

import java.io.Serializable

/**
 * 福气卡
 */

data class ForturneCardModel(
        val PK_Guid: String = "",
        var CardNo: String = "",
        val CardTotal: Int = 0,
        var CardBalance: String = "",
        val CardEnd: String = "",
        val CardStatus: Int = 0,
        var isCheck: Boolean = false
) : Serializable
