package com.jaldavan.car.model

import java.io.Serializable

/**
 * Equality and hashCode compare the Styles list element by element.
 */
data class OutStandard(
    val Content: String,
    val Styles: List<Style2>,
    val Remark: String
) : Serializable
