/*
 * Wraps the JSON "Cars" array as a list of CarInfo entries.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReservationCar(@SerializedName("Cars") var cars: List<CarInfo>) : Serializable
