/*
 * Immutable holder for a city with its start and end time strings, set in init.
 */
package com.jaldavan.flight.model

class FlightTimeWindow(startTime: String, endTime: String, city: String) {
    val startTime: String
    val endTime: String
    val city: String

    init {
        this.startTime = startTime
        this.endTime = endTime
        this.city = city
    }
}
