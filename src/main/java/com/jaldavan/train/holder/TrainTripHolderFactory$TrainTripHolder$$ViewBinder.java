/*
 * Connects a TrainTripHolder's trainTripView field to the matching view in the inflated row, and
 * clears that field again on unbind.
 */
package com.jaldavan.train.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainTripHolderFactory$TrainTripHolder$$ViewBinder<T extends TrainTripHolderFactory.TrainTripHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the row has no view with this id.
    view = finder.findRequiredView(source, R.id.id_7f0909fa, "field 'trainTripView'");
    target.trainTripView = finder.castView(view, R.id.id_7f0909fa, "field 'trainTripView'");
  }

  @Override public void unbind(T target) {
    target.trainTripView = null;
  }
}
