package com.jaldavan.entity

import java.io.Serializable

/**
 * isLogin defaults to false and is part of equals/hashCode, so toggling it changes equality.
 */
data class TrainAccountHistory(
        val AccountId: String,
        val Account12306: String,
        val Tags: String,
        var isLogin: Boolean = false
) : Serializable
