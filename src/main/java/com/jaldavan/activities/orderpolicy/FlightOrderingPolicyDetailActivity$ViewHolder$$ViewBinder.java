/*
 * Fills the ViewHolder's eleven text fields from views found under one flight block's root, and
 * clears them again on unbind. The search starts at the root passed to ButterKnife.bind(this,
 * view). As a result, the outbound and return blocks, which reuse the same ids, each get their own
 * set of views.
 */
package com.jaldavan.activities.orderpolicy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightOrderingPolicyDetailActivity$ViewHolder$$ViewBinder<T extends FlightOrderingPolicyDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required. An id missing from the block, or a view that is not a TextView,
   * raises an exception naming the quoted field instead of leaving the field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txOrderFlyTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_fly_time, "field 'txOrderFlyTime'"), R.id.tx_order_fly_time, "field 'txOrderFlyTime'");
    target.txFlightNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_num, "field 'txFlightNum'"), R.id.tx_flight_num, "field 'txFlightNum'");
    target.txFlightFromDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_from_date, "field 'txFlightFromDate'"), R.id.tx_flight_from_date, "field 'txFlightFromDate'");
    target.txOrderFlyCabin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_fly_cabin, "field 'txOrderFlyCabin'"), R.id.tx_order_fly_cabin, "field 'txOrderFlyCabin'");
    target.txOrderFlyConditions = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_fly_conditions, "field 'txOrderFlyConditions'"), R.id.tx_order_fly_conditions, "field 'txOrderFlyConditions'");
    target.txOrderFlyReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_fly_reason, "field 'txOrderFlyReason'"), R.id.tx_order_fly_reason, "field 'txOrderFlyReason'");
    target.txOrderFlySinglePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_order_fly_singlePrice, "field 'txOrderFlySinglePrice'"), R.id.tx_order_fly_singlePrice, "field 'txOrderFlySinglePrice'");
    target.txFlightNumMin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_num_min, "field 'txFlightNumMin'"), R.id.tx_flight_num_min, "field 'txFlightNumMin'");
    target.txFlightFromDateMin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_from_date_min, "field 'txFlightFromDateMin'"), R.id.tx_flight_from_date_min, "field 'txFlightFromDateMin'");
    target.txFlightMinPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_min_price, "field 'txFlightMinPrice'"), R.id.tx_flight_min_price, "field 'txFlightMinPrice'");
    target.txFlightMinReduce = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_min_reduce, "field 'txFlightMinReduce'"), R.id.tx_flight_min_reduce, "field 'txFlightMinReduce'");
  }

  /**
   * Nulls the same eleven fields that bind assigns, releasing the block's views held by this
   * holder.
   */
  @Override
  public void unbind(T target) {
    target.txOrderFlyTime = null;
    target.txFlightNum = null;
    target.txFlightFromDate = null;
    target.txOrderFlyCabin = null;
    target.txOrderFlyConditions = null;
    target.txOrderFlyReason = null;
    target.txOrderFlySinglePrice = null;
    target.txFlightNumMin = null;
    target.txFlightFromDateMin = null;
    target.txFlightMinPrice = null;
    target.txFlightMinReduce = null;
  }
}
