/*
 * Fills the view fields of FlightChangeApplyAdapter.ViewHolder from a row view and clears them
 * again. bind looks up each id with the ButterKnife Finder, casts the view to the field's declared
 * type and assigns it; unbind sets the same seven fields back to null. The quoted field names
 * label the error that findRequiredView throws when an id is absent from the layout.
 */
package com.jaldavan.adapters.flight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightChangeApplyAdapter$ViewHolder$$ViewBinder<T extends FlightChangeApplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_order_intro, "field 'txOrderIntro'");
    target.txOrderIntro = finder.castView(view, R.id.tx_order_intro, "field 'txOrderIntro'");
    view = finder.findRequiredView(source, R.id.tx_order_state, "field 'txOrderState'");
    target.txOrderState = finder.castView(view, R.id.tx_order_state, "field 'txOrderState'");
    view = finder.findRequiredView(source, R.id.view_flight_info, "field 'flightView'");
    // flightView is declared as a plain View, so it is assigned without castView.
    target.flightView = view;
    view = finder.findRequiredView(source, R.id.rela_title, "field 'relaTitle'");
    target.relaTitle = finder.castView(view, R.id.rela_title, "field 'relaTitle'");
    view = finder.findRequiredView(source, R.id.tx_exit_price_lable, "field 'tx_exit_price_lable'");
    target.tx_exit_price_lable = finder.castView(view, R.id.tx_exit_price_lable, "field 'tx_exit_price_lable'");
    view = finder.findRequiredView(source, R.id.tx_exit_price, "field 'tx_exit_price'");
    target.tx_exit_price = finder.castView(view, R.id.tx_exit_price, "field 'tx_exit_price'");
    view = finder.findRequiredView(source, R.id.tx_exit_passenger, "field 'tx_exit_passenger'");
    target.tx_exit_passenger = finder.castView(view, R.id.tx_exit_passenger, "field 'tx_exit_passenger'");
  }

  @Override public void unbind(T target) {
    target.txOrderIntro = null;
    target.txOrderState = null;
    target.flightView = null;
    target.relaTitle = null;
    target.tx_exit_price_lable = null;
    target.tx_exit_price = null;
    target.tx_exit_passenger = null;
  }
}
