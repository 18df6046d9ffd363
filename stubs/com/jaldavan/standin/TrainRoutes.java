/*
 * Stand-in answers for the travel service's train calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

final class TrainRoutes {

    private TrainRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
    }
}
