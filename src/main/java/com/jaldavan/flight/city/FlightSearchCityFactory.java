/*
 * Supplies the flight variants of the city pages: the search fragment for single-action use and
 * FlightCityFragment for dual-action use, each created with the given arguments bundle.
 */
package com.jaldavan.flight.city;

import android.os.Bundle;

import com.jaldavan.city.CityPageFactory;
import com.jaldavan.city.DualActionCityPage;
import com.jaldavan.city.SingleActionCityPage;

public class FlightSearchCityFactory implements CityPageFactory {

    @Override
    public SingleActionCityPage createSingleActionPage(Bundle bundle) {
        return FlightSearchCityFragment.newInstance(bundle);
    }

    @Override
    public DualActionCityPage createDualActionPage(Bundle bundle) {
        return FlightCityFragment.newInstance(bundle);
    }
}
