/*
 * Wraps a single mutable city name string, with no other state.
 */
package com.jaldavan.car.search

class CityHolder(
    var cityName: String
)
