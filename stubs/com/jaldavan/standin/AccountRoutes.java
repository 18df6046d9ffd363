/*
 * Stand-in answers for the travel service's account, home and app-service calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
    }
}
