package com.jaldavan.entity

import java.io.Serializable

/**
 * Data-class equality compares Histories element by element, including each entry's mutable
 * isLogin flag.
 */
data class TrainAccount(
        val AccountId: String,
        val Account12306: String,
        val Password12306: String,
        val Histories: List<TrainAccountHistory>
) : Serializable
