/*
 * Plain holder of a car's name, description and choice flag, with no Gson mapping and not
 * Serializable.
 */
package com.jaldavan.activities.pick_up_car.bean

data class ChooseCar(
    var carName: String,
    var carInfo: String,
    var isChoose:Boolean
)
