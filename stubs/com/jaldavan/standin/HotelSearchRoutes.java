/*
 * Stand-in answers for the travel service's hotel city, keyword, favourite, coupon and invoice calls
 * (see TravelServiceStandIn): registered from TravelServiceStandIn.routeDefaults.
 */
package com.jaldavan.standin;

final class HotelSearchRoutes {

    private HotelSearchRoutes() {
    }

    static void register(TravelServiceStandIn standIn) {
    }
}
