/*
 * A named Serializable list of OutStandard, whose superclass keeps the element type.
 */
package com.jaldavan.car.model

import java.io.Serializable

class OutStyle : ArrayList<OutStandard>(), Serializable
