/*
 * Top-level epidemic notice that Gson reads from TitleLevel1 and the EpidemicTipInfos list of
 * tips.
 */
package com.jaldavan.flight.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FlightEpidemicTipsModel(@SerializedName("TitleLevel1") val titleLevel1: String,
                              @SerializedName("EpidemicTipInfos") val epidemicTipInfos: List<EpidemicTipInfo>) : Serializable
