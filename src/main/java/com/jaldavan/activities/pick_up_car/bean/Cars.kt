/*
 * Wraps the list of OperatorCar entries found under the JSON key Cars.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Cars(
    @SerializedName("Cars") var cars: List<OperatorCar>
) : Serializable
