/*
 * A serializable list of CarApplyItem that can be handled as one object.
 */
package com.jaldavan.car.model

import java.io.Serializable
import java.util.ArrayList

@JvmSuppressWildcards
class CarApply : ArrayList<CarApplyItem>(), Serializable
