/*
 * Wraps the OrderGuid string that Gson reads from a JSON response.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CarOrderId(@SerializedName("OrderGuid") val orderGuid: String) : Serializable
