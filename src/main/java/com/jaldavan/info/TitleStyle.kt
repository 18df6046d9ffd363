/*
 * A Begin/End pair of ints with a Color string, which Gson maps from the capitalised JSON keys.
 */
package com.jaldavan.info

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TitleStyle(
    @SerializedName("Begin") val begin: Int,
    @SerializedName("Color") val color: String,
    @SerializedName("End") val end: Int
):Serializable
