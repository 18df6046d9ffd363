/*
 * Connects a TrainWarmAndSweetHolder's two LinearLayout container fields to their views in the
 * inflated layout, and nulls both on unbind.
 */
package com.jaldavan.train.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainWarmAndSweetFactory$TrainWarmAndSweetHolder$$ViewBinder<T extends TrainWarmAndSweetFactory.TrainWarmAndSweetHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws, naming the field, if the layout lacks that id, so both
    // containers are non-null once bind returns.
    view = finder.findRequiredView(source, R.id.ll_warm_and_sweet_container, "field 'llWarmAndSweetContainer'");
    target.llWarmAndSweetContainer = finder.castView(view, R.id.ll_warm_and_sweet_container, "field 'llWarmAndSweetContainer'");
    view = finder.findRequiredView(source, R.id.ll_order_warm_and_sweet_container, "field 'llOrderWarmAndSweetContainer'");
    target.llOrderWarmAndSweetContainer = finder.castView(view, R.id.ll_order_warm_and_sweet_container, "field 'llOrderWarmAndSweetContainer'");
  }

  @Override public void unbind(T target) {
    // Both references are dropped so the holder no longer points at the old views.
    target.llWarmAndSweetContainer = null;
    target.llOrderWarmAndSweetContainer = null;
  }
}
