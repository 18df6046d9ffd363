/*
 * Holds a single price read from the JSON "Price" key, kept as text.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TicketPrice(@SerializedName("Price") var price: String) : Serializable
