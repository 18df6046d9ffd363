/*
 * Holds order rules that Gson reads from capitalized JSON keys; flight, model and misdeed fields
 * stay strings, while fees and times are string lists.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OrderPolicy(
    @SerializedName("CanFlight") val canFlight: String,
    @SerializedName("CanOrderModels") val canOrderModels: String,
    @SerializedName("Fees") val fees: List<String>,
    @SerializedName("Misdeeds") val misdeeds: String,
    @SerializedName("Times") val times: List<String>
) : Serializable
