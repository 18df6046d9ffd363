/*
 * Has the same fields as EventPrice but is a separate type, so the two can be told apart.
 */
package com.jaldavan.activities.pick_up_car.event

class EventPrice2(var price: String,var ticketCode: String)
