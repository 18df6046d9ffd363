/*
 * Holds one optional guid, null by default, which FlightPassengerViewModel delivers.
 */
package com.jaldavan.passenger.model

class PassengerQuery(val guid: String? = null)
