/*
 * Stand-in answers for the travel service's approval and travel-application calls (see TravelServiceStandIn): registered from
 * TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

final class ApprovalRoutes {

    private ApprovalRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
    }
}
