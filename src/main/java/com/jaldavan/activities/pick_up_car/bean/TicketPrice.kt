package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * Price stays as text, with no numeric parsing or range check here.
 */
data class TicketPrice(var Price: String) : Serializable
