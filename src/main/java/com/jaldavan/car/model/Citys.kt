/*
 * A named Serializable ArrayList of City, whose superclass keeps the element type.
 */
package com.jaldavan.car.model

import com.jaldavan.car.db.City
import java.io.Serializable

class Citys : ArrayList<City>(), Serializable
