/*
 * Holds two mutable settings that Gson fills from the SiteRange and ApplyUseTip keys.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CarConfig(@SerializedName("SiteRange") var siteRange: Int,
                     @SerializedName("ApplyUseTip") var applyUseTip: String) : Serializable
