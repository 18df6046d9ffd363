/*
 * Connects HotHolder's header title and city grid fields to views looked up by id, and unbind
 * clears them. It uses the same two ids as the history binder, so both holders need a layout that
 * contains tv_head_title and grid_city.
 */
package com.jaldavan.flight.city;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightCityAdapter$HotHolder$$ViewBinder<T extends FlightCityAdapter.HotHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tvGridTitle'");
    target.tvGridTitle = finder.castView(view, R.id.tv_head_title, "field 'tvGridTitle'");
    view = finder.findRequiredView(source, R.id.grid_city, "field 'gridCity'");
    target.gridCity = finder.castView(view, R.id.grid_city, "field 'gridCity'");
  }

  @Override
  public void unbind(T target) {
    target.tvGridTitle = null;
    target.gridCity = null;
  }
}
