/*
 * Serializable train account history entry mapped from capitalised JSON keys; isLogin is mutable
 * and defaults to false in the constructor.
 */
package com.jaldavan.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TrainAccountHistory(
        @SerializedName("AccountId") val accountId: String,
        @SerializedName("Account12306") val account12306: String,
        val Tags: String,
        var isLogin: Boolean = false
) : Serializable
