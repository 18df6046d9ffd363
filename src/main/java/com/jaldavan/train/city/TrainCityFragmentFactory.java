/*
 * Maps each kind of city page to a train fragment. A single-action page becomes the train search
 * fragment and a dual-action page becomes the train city list fragment, and the caller's argument
 * bundle is passed straight through to either one.
 */
package com.jaldavan.train.city;

import android.os.Bundle;

import com.jaldavan.city.CityPageFactory;
import com.jaldavan.city.DualActionCityPage;
import com.jaldavan.city.SingleActionCityPage;

public class TrainCityFragmentFactory implements CityPageFactory {

    @Override
    public SingleActionCityPage createSingleActionPage(Bundle args) {
        return TrainSearchCityFragment.newInstance(args);
    }

    @Override
    public DualActionCityPage createDualActionPage(Bundle args) {
        return TrainCityListFragment.newInstance(args);
    }
}
