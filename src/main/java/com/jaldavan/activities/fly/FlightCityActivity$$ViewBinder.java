/*
 * Binds six views from FlightCityActivity's layout to its fields, looking each one up by resource
 * id, and clears those fields again on unbind.
 */
package com.jaldavan.activities.fly;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightCityActivity$$ViewBinder<T extends FlightCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast to the type of its field. findRequiredView reports a
   * missing id using the quoted field description, so a layout without one of these views fails
   * here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_flight_city, "field 'slidingFlightCity'");
    target.slidingFlightCity = finder.castView(view, R.id.sliding_flight_city, "field 'slidingFlightCity'");
    view = finder.findRequiredView(source, R.id.flight_city_viewPager, "field 'flightCityViewPager'");
    target.flightCityViewPager = finder.castView(view, R.id.flight_city_viewPager, "field 'flightCityViewPager'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.edit_query_city, "field 'editQueryCity'");
    target.editQueryCity = finder.castView(view, R.id.edit_query_city, "field 'editQueryCity'");
    view = finder.findRequiredView(source, R.id.rela_include_title, "field 'relaIncludeTitle'");
    target.relaIncludeTitle = finder.castView(view, R.id.rela_include_title, "field 'relaIncludeTitle'");
    view = finder.findRequiredView(source, R.id.search_result, "field 'searchResult'");
    target.searchResult = finder.castView(view, R.id.search_result, "field 'searchResult'");
  }

  /**
   * Clears every bound field so the activity no longer holds its views once unbound.
   */
  @Override public void unbind(T target) {
    target.slidingFlightCity = null;
    target.flightCityViewPager = null;
    target.back = null;
    target.editQueryCity = null;
    target.relaIncludeTitle = null;
    target.searchResult = null;
  }
}
