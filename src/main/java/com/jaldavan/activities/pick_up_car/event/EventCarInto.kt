/*
 * Carries one CarInfo instance and adds no behavior beyond holding it.
 */
package com.jaldavan.activities.pick_up_car.event

import com.jaldavan.activities.pick_up_car.bean.CarInfo

class EventCarInto(var carInfo: CarInfo)
