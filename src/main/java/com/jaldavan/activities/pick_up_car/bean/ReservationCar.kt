package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * Serializing this fails at runtime unless CarInfo and the list instance are Serializable too.
 */
data class ReservationCar(var Cars: List<CarInfo>) : Serializable
