package com.jaldavan.car.model

import java.io.Serializable

/**
 * Two instances are equal exactly when their OrderGuid strings are equal.
 */
data class CarOrderId(val OrderGuid: String) : Serializable
