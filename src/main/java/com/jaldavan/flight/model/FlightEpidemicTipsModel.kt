package com.jaldavan.flight.model

import java.io.Serializable

/**
 * Groups tips under one level-one title; the list passed in must itself be serializable.
 */
data class FlightEpidemicTipsModel(val TitleLevel1 : String,
                              val EpidemicTipInfos : List<EpidemicTipInfo>) : Serializable
