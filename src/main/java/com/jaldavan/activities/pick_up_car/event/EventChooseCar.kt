package com.jaldavan.activities.pick_up_car.event

import com.google.gson.annotations.SerializedName

/**
 * 选择车型
 */
class EventChooseCar(@SerializedName("CarGuid") var carGuid: String,var carName: String)
