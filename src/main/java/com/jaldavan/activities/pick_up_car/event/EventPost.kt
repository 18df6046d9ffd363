/*
 * Holds no fields, so only its type carries meaning to a receiver.
 */
package com.jaldavan.activities.pick_up_car.event

class EventPost
