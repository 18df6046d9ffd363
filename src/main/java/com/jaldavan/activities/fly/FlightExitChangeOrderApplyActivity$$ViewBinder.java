/*
 * Copies the two bound views, the order list and its pull-to-refresh wrapper, into the activity's
 * fields when bound, and nulls both fields again on unbind.
 */
package com.jaldavan.activities.fly;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightExitChangeOrderApplyActivity$$ViewBinder<T extends FlightExitChangeOrderApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.lstOrder = finder.castView(finder.findRequiredView(source, R.id.lst_order, "field 'lstOrder'"), R.id.lst_order, "field 'lstOrder'");
    target.pullRefreshview = finder.castView(finder.findRequiredView(source, R.id.pull_refreshview, "field 'pullRefreshview'"), R.id.pull_refreshview, "field 'pullRefreshview'");
  }

  /**
   * Clearing both fields drops the view references once the activity is unbound.
   */
  @Override
  public void unbind(T target) {
    target.lstOrder=null;
    target.pullRefreshview=null;
  }
}
