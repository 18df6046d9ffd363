/*
 * Serializable reason option built from JSON Id and Text, with a mutable isChoose flag.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UseCarReason(
        @SerializedName("Id") val id: Int,
        @SerializedName("Text") val text: String,
        var isChoose: Boolean
) : Serializable
