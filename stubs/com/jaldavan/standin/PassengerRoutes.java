/*
 * Stand-in answers for the travel service's passenger and contact calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

final class PassengerRoutes {

    private PassengerRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
    }
}
