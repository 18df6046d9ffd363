/*
 * Binds each of the three TripAdapter.ViewHolder views by looking up its id in the source and
 * casting it to the field's type, and clears the fields again on unbind.
 */
package com.jaldavan.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;

/**
 * TripAdapter.ViewHolder 的 ButterKnife 视图绑定
 */
public class TripAdapter$ViewHolder$$ViewBinder<T extends TripAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so ButterKnife throws if the row layout lacks one of the ids; the
   * quoted field name goes into that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_trip_date, "field 'txTripDate'");
    target.txTripDate = finder.castView(view, R.id.tx_trip_date, "field 'txTripDate'");
    view = finder.findRequiredView(source, R.id.list_trip, "field 'listTrip'");
    target.listTrip = finder.castView(view, R.id.list_trip, "field 'listTrip'");
    view = finder.findRequiredView(source, R.id.layout_trip_margin, "field 'layout_trip_margin'");
    target.layout_trip_margin = finder.castView(view, R.id.layout_trip_margin, "field 'layout_trip_margin'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the row views.
   */
  @Override public void unbind(T target) {
    target.txTripDate = null;
    target.listTrip = null;
    target.layout_trip_margin = null;
  }
}
