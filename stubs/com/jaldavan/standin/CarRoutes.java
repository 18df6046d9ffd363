/*
 * Stand-in answers for the travel service's car hailing, location and upload calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

final class CarRoutes {

    private CarRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
    }
}
