/*
 * Connects a TrainCityAdapter.NomalHolder to its views. bind finds the required name text view and
 * divider in source and stores them in the holder, and unbind sets both to null again.
 */
package com.jaldavan.train.city;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainCityAdapter$NomalHolder$$ViewBinder<T extends TrainCityAdapter.NomalHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_7f090ad4, "field 'tvCityName'");
    target.tvCityName = finder.castView(view, R.id.id_7f090ad4, "field 'tvCityName'");
    view = finder.findRequiredView(source, R.id.id_7f09114e, "field 'viewLine'");
    // viewLine is stored as a plain View, so it needs no cast.
    target.viewLine = view;
  }

  @Override public void unbind(T target) {
    target.tvCityName = null;
    target.viewLine = null;
  }
}
