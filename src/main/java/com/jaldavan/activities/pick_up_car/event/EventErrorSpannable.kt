/*
 * Bundles an error code and message with an extra data string.
 */
package com.jaldavan.activities.pick_up_car.event

class EventErrorSpannable(var errorCode: String,var msg: String,var data: String)
