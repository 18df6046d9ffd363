/*
 * A serializable list of CarAppleOrderItem that can be handled as one object.
 */
package com.jaldavan.car.model

import java.io.Serializable
import java.util.ArrayList

@JvmSuppressWildcards
class CarAppleOrder : ArrayList<CarAppleOrderItem>(), Serializable
