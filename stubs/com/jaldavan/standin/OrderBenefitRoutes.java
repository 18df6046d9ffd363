/*
 * Stand-in answers for the travel service's order, dining, benefit and web-page calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

final class OrderBenefitRoutes {

    private OrderBenefitRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
    }
}
