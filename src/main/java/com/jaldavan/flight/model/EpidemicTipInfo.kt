package com.jaldavan.flight.model

import java.io.Serializable

/**
 * Text defaults to null, so a tip may carry only its title.
 */
data class EpidemicTipInfo(val TitleLevel2: String,
                      val Text : String? = null) : Serializable
