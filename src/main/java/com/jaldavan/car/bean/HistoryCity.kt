/*
 * Data class pairing a city name with a Long time; equality uses both.
 */
package com.jaldavan.car.bean

data class HistoryCity(
    var cityNameValue: String,
    var time: Long
)
