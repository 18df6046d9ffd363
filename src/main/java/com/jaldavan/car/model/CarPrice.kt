package com.jaldavan.car.model

import java.io.Serializable

/**
 * Price stays a String, so callers must parse it before any arithmetic.
 */
data class CarPrice(val Price: String) : Serializable
