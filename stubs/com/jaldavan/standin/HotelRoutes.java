/*
 * Stand-in answers for the travel service's hotel calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

final class HotelRoutes {

    private HotelRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
    }
}
