/*
 * Wraps one URL string read from the JSON key Url.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CarUrl(
    @SerializedName("Url") val url: String
) : Serializable
