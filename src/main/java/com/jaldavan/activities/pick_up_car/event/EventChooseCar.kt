package com.jaldavan.activities.pick_up_car.event

/**
 * 选择车型
 */
class EventChooseCar(var CarGuid: String,var carName: String)
