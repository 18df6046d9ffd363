package com.jaldavan.info

import java.io.Serializable

/**
 * Fields are only Int and String, so this class stays Serializable inside StandardItem.
 */
data class TitleStyle(
    val Begin: Int,
    val Color: String,
    val End: Int
):Serializable
