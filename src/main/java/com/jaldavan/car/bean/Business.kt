package com.jaldavan.car.bean

import java.io.Serializable

/**
 * Serializing a Business also serializes every BusinessX in BusinessList.
 */
data class Business(
    val BusinessList: List<BusinessX>,
    val CopyMeNum: Int,
    val UnReadNum: Int
) : Serializable
