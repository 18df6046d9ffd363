/*
 * Pairs a carName string with a list of ServiceVehicle objects.
 */
package com.jaldavan.car.search

import com.jaldavan.car.model.ServiceVehicle

class CarListInfo(
    var carName: String,
    var carList: List<ServiceVehicle>
)
