/*
 * Implements ButterKnife's binder for the refund-row holder. bind finds four required text views
 * by id and assigns them into the holder, and unbind clears the same four fields.
 */
package com.jaldavan.adapters.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightExitInfoAdapter$ViewHolder$$ViewBinder<T extends FlightExitInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.backName = finder.castView((View) finder.findRequiredView(source, R.id.back_name, "field 'backName'"), R.id.back_name, "field 'backName'");
    target.backWay = finder.castView((View) finder.findRequiredView(source, R.id.back_way, "field 'backWay'"), R.id.back_way, "field 'backWay'");
    target.backFee = finder.castView((View) finder.findRequiredView(source, R.id.back_fee, "field 'backFee'"), R.id.back_fee, "field 'backFee'");
    target.backMoney = finder.castView((View) finder.findRequiredView(source, R.id.back_money, "field 'backMoney'"), R.id.back_money, "field 'backMoney'");
  }

  /**
   * This keeps the same field set as bind, so each bound view is released.
   */
  @Override public void unbind(T target) {
    target.backName = null;
    target.backWay = null;
    target.backFee = null;
    target.backMoney = null;
  }
}
