package com.jaldavan.info

import java.io.Serializable

/**
 * Every field type must stay Serializable, which is why TitleStyle implements it.
 */
data class StandardItem(
    val Content: String,
    val Title: String,
    val TitleStyles: List<TitleStyle>
) : Serializable
