package com.jaldavan.car.model

import java.io.Serializable

/**
 * Data class equality compares both fields, so equal names with different types differ.
 */
data class OssImg(
    val ObjectName: String,
    val ImageType: Int
) : Serializable
