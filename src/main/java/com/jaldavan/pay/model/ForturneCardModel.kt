package com.jaldavan.pay.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 福气卡
 */

data class ForturneCardModel(
        @SerializedName("PK_Guid") val pK_Guid: String = "",
        var CardNo: String = "",
        val CardTotal: Int = 0,
        var CardBalance: String = "",
        val CardEnd: String = "",
        val CardStatus: Int = 0,
        var isCheck: Boolean = false
) : Serializable
