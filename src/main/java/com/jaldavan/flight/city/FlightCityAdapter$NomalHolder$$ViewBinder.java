/*
 * Connects NomalHolder's city name text and divider line to views by id, and unbind clears both. A
 * missing id fails with the quoted field description.
 */
package com.jaldavan.flight.city;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightCityAdapter$NomalHolder$$ViewBinder<T extends FlightCityAdapter.NomalHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName'");
    target.tvCityName = finder.castView(view, R.id.tv_city_name, "field 'tvCityName'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // No cast is needed because the field is declared as a plain View.
    target.viewLine = view;
  }

  @Override
  public void unbind(T target) {
    target.tvCityName = null;
    target.viewLine = null;
  }
}
