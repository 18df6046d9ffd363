/*
 * Fills a TrainServiceCostHolder through ButterKnife: bind finds the required service-cost
 * TextView by id and assigns it; unbind clears it.
 */
package com.jaldavan.train.holder;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainServiceCostHolderFactory$TrainServiceCostHolder$$ViewBinder<T extends TrainServiceCostHolderFactory.TrainServiceCostHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tvServiceCost = finder.castView(finder.findRequiredView(source, R.id.tv_service_cost, "field 'tvServiceCost'"), R.id.tv_service_cost, "field 'tvServiceCost'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view reference.
    target.tvServiceCost = null;
  }
}
