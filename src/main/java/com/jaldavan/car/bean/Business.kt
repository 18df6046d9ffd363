/*
 * Serializable payload that Gson fills with a list of BusinessX records and two integer counters.
 */
package com.jaldavan.car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Business(
    @SerializedName("BusinessList") val businessList: List<BusinessX>,
    val CopyMeNum: Int,
    val UnReadNum: Int
) : Serializable
