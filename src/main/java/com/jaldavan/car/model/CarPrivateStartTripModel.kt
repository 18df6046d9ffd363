/*
 * Carries an order id and next time as strings, mapped by property names.
 */
package com.jaldavan.car.model

import java.io.Serializable

data class CarPrivateStartTripModel(
    val OrderId: String,
    val NextTime: String
) : Serializable
