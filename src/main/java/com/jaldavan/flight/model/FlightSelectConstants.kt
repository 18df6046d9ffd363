/*
 * Item type codes: 0 for first-level items, 1 for second-level items.
 */
package com.jaldavan.flight.model

object FlightSelectConstants {
    /**
     * 一级Item
     */
    const val TYPE_PRIMARY = 0
    /**
     * 二级Item
     */
    const val TYPE_SECONDARY = 1
}
