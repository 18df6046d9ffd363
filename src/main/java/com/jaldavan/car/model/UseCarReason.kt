package com.jaldavan.car.model

import java.io.Serializable

/**
 * isChoose is mutable yet part of equals and hashCode, so toggling it changes equality.
 */
data class UseCarReason(
        val Id: Int,
        val Text: String,
        var isChoose: Boolean
) : Serializable
