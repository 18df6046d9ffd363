/*
 * Gson-mapped color span: a color string with Begin, End and Length integers, stored as received
 * without cross-checking.
 */
package com.jaldavan.train.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ViolationStyle(
    @SerializedName("Color") val color: String,
    @SerializedName("Begin") val begin: Int,
    @SerializedName("End") val end: Int,
    @SerializedName("Length") val length: Int
) : Serializable
