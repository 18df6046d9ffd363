/*
 * Holds one Key/Value string pair for the hotel detail points list.
 */
package com.jaldavan.workcoin.model

import java.io.Serializable

data class HotelWorkCoinMapModel(
    val Key:String,
    val Value:String,
):Serializable
