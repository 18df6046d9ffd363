/*
 * Wraps a single price, read as a string from JSON key Price.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CarPrice(@SerializedName("Price") val price: String) : Serializable
