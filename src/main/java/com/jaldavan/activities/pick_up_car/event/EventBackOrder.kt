/*
 * Carries backPrice and backReason together as two mutable strings.
 */
package com.jaldavan.activities.pick_up_car.event

class EventBackOrder(var backPrice: String,var backReason: String)
