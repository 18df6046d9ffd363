/*
 * Gson maps the TitleLevel2 and Text JSON keys onto this serializable tip, and text may be absent.
 */
package com.jaldavan.flight.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EpidemicTipInfo(@SerializedName("TitleLevel2") val titleLevel2: String,
                      @SerializedName("Text") val text: String? = null) : Serializable
