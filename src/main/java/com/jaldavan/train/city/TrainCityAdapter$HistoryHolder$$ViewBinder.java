/*
 * Connects a TrainCityAdapter.HistoryHolder to its views. bind looks up the required title and
 * grid views in source and casts them into the holder's fields, and unbind sets both fields to
 * null so the holder no longer refers to those views.
 */
package com.jaldavan.train.city;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainCityAdapter$HistoryHolder$$ViewBinder<T extends TrainCityAdapter.HistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tvGridTitle'");
    target.tvGridTitle = finder.castView(view, R.id.tv_head_title, "field 'tvGridTitle'");
    view = finder.findRequiredView(source, R.id.grid_city, "field 'gridCity'");
    target.gridCity = finder.castView(view, R.id.grid_city, "field 'gridCity'");
  }

  @Override public void unbind(T target) {
    target.tvGridTitle = null;
    target.gridCity = null;
  }
}
