/*
 * Fills a SelectSeatsHolder from the given source through ButterKnife. bind looks up the seat
 * container and the two seat text views by id and casts each one into its field; each lookup is
 * required. unbind sets the same three fields back to null.
 */
package com.jaldavan.train.holder;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainSelectSeatsHolderFactory$SelectSeatsHolder$$ViewBinder<T extends TrainSelectSeatsHolderFactory.SelectSeatsHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.llSeatContainer = finder.castView(finder.findRequiredView(source, R.id.ll_seat_container, "field 'llSeatContainer'"), R.id.ll_seat_container, "field 'llSeatContainer'");
    target.tvSelectSeatHint = finder.castView(finder.findRequiredView(source, R.id.tv_select_seat_hint, "field 'tvSelectSeatHint'"), R.id.tv_select_seat_hint, "field 'tvSelectSeatHint'");
    target.tvSelectSeatCount = finder.castView(finder.findRequiredView(source, R.id.tv_select_seat_count, "field 'tvSelectSeatCount'"), R.id.tv_select_seat_count, "field 'tvSelectSeatCount'");
  }

  @Override
  public void unbind(T target) {
    // Releases the view references so the holder no longer points at the views.
    target.llSeatContainer = null;
    target.tvSelectSeatHint = null;
    target.tvSelectSeatCount = null;
  }
}
