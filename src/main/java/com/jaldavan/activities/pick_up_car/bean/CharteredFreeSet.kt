/*
 * Groups Car entries under an hour count; Hours has no mapping, so Gson reads the "Hours" key, and
 * isChoose starts false.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CharteredFreeSet(
    var Hours: Int,
    @SerializedName("Cars") var cars: List<Car>,
    var isChoose:Boolean = false
) : Serializable
