/*
 * Stand-in answers for the travel service's flight and payment calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

final class FlightRoutes {

    private FlightRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
    }
}
