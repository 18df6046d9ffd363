package com.jaldavan.car.model

import java.io.Serializable

/**
 * The generated toString prints Key, Secret and SecurityToken in full, so keep instances out of
 * logs.
 */
data class Oss(
    val Bucket: String,
    val Endpoint: String,
    val Key: String,
    val Secret: String,
    val SecurityToken: String
) : Serializable
