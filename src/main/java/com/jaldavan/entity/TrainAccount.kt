package com.jaldavan.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data-class equality compares histories element by element, including each entry's mutable
 * isLogin flag.
 */
data class TrainAccount(
        @SerializedName("AccountId") val accountId: String,
        @SerializedName("Account12306") val account12306: String,
        @SerializedName("Password12306") val password12306: String,
        @SerializedName("Histories") val histories: List<TrainAccountHistory>
) : Serializable
