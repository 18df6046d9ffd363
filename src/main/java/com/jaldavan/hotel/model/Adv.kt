/*
 * Serializable record grouping a goods list with its type, recommend text and activity label.
 */
package com.jaldavan.hotel.model

import java.io.Serializable

data class Adv(
    val goods:List<Good>,
    val type:Int,
    val recommend:String,
    val activityLabel:String,
):Serializable
