/*
 * Pairs a payment option's Id and Name, read from JSON through Gson.
 */
package com.jaldavan.pay.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PaymentInfoModel(@SerializedName("Id") val id: Int, @SerializedName("Name") val name: String) : Serializable
