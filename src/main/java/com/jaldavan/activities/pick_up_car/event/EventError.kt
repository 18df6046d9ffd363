package com.jaldavan.activities.pick_up_car.event

/**
 * error
 */
class EventError(var errorCode: String,var msg: String)
