/*
 * Pairs a price string with a ticket code.
 */
package com.jaldavan.activities.pick_up_car.event

class EventPrice(var price: String,var ticketCode: String)
