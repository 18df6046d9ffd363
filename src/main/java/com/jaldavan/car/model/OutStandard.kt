/*
 * Groups content text, a remark and a list of Style2 entries, which Gson reads from capitalized
 * keys.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OutStandard(
    @SerializedName("Content") val content: String,
    @SerializedName("Styles") val styles: List<Style2>,
    @SerializedName("Remark") val remark: String
) : Serializable
