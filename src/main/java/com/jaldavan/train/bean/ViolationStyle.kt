package com.jaldavan.train.bean

import java.io.Serializable

/**
 * Must stay Serializable because each ViolationItem carries a list of these.
 */
data class ViolationStyle(
    val Color: String,
    val Begin: Int,
    val End: Int,
    val Length: Int
) : Serializable
