/*
 * Stand-in answers for the travel service's airport pick-up and operator calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

final class PickUpRoutes {

    private PickUpRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
    }
}
