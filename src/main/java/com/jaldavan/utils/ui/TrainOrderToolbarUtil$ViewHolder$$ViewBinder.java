/*
 * Connects each field of TrainOrderToolbarUtil.ViewHolder to its view in an inflated layout, and
 * releases those fields again. bind looks up every id in the source through the ButterKnife
 * Finder, requires the view to exist, casts it to the field's declared type and assigns it. unbind
 * sets the same nineteen fields back to null. ButterKnife.bind in the ViewHolder constructor
 * reaches this class for its target, so the ids and fields here must match the @Bind annotations
 * one for one.
 */
package com.jaldavan.utils.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * The type bound T is the holder itself or a subclass, so each assignment writes straight into the
 * holder's package-private fields from this same package.
 */
public class TrainOrderToolbarUtil$ViewHolder$$ViewBinder<T extends TrainOrderToolbarUtil.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view and then casts it into
    // its field before the next id is tried.
    View view;
    // findRequiredView stops binding with an error that names the field in the quoted description
    // when the id is absent from the source, so every id listed here must exist in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.tx_train_goDate, "field 'txTrainGoDate'");
    // castView converts to the field's declared type, for example TextView here and RelativeLayout
    // for relaTrainGoSeatTime; a view of another class ends binding with an error that names the
    // field.
    target.txTrainGoDate = finder.castView(view, R.id.tx_train_goDate, "field 'txTrainGoDate'");
    view = finder.findRequiredView(source, R.id.tx_train_airline_goType, "field 'txTrainAirlineGoType'");
    target.txTrainAirlineGoType = finder.castView(view, R.id.tx_train_airline_goType, "field 'txTrainAirlineGoType'");
    view = finder.findRequiredView(source, R.id.tx_flight_orderChange, "field 'txFlightOrderChange'");
    target.txFlightOrderChange = finder.castView(view, R.id.tx_flight_orderChange, "field 'txFlightOrderChange'");
    view = finder.findRequiredView(source, R.id.tx_start_goCity, "field 'txStartGoCity'");
    target.txStartGoCity = finder.castView(view, R.id.tx_start_goCity, "field 'txStartGoCity'");
    view = finder.findRequiredView(source, R.id.tx_start_goTime, "field 'txStartGoTime'");
    target.txStartGoTime = finder.castView(view, R.id.tx_start_goTime, "field 'txStartGoTime'");
    view = finder.findRequiredView(source, R.id.tx_train_goStopStation, "field 'txTrainGoStopStation'");
    target.txTrainGoStopStation = finder.castView(view, R.id.tx_train_goStopStation, "field 'txTrainGoStopStation'");
    view = finder.findRequiredView(source, R.id.tx_train_goUseTime, "field 'txTrainGoUseTime'");
    target.txTrainGoUseTime = finder.castView(view, R.id.tx_train_goUseTime, "field 'txTrainGoUseTime'");
    view = finder.findRequiredView(source, R.id.rela_train_goSeatTime, "field 'relaTrainGoSeatTime'");
    target.relaTrainGoSeatTime = finder.castView(view, R.id.rela_train_goSeatTime, "field 'relaTrainGoSeatTime'");
    view = finder.findRequiredView(source, R.id.tx_end_goCity, "field 'txEndGoCity'");
    target.txEndGoCity = finder.castView(view, R.id.tx_end_goCity, "field 'txEndGoCity'");
    view = finder.findRequiredView(source, R.id.tx_addDay_go, "field 'txAddDayGo'");
    target.txAddDayGo = finder.castView(view, R.id.tx_addDay_go, "field 'txAddDayGo'");
    view = finder.findRequiredView(source, R.id.tx_end_goTime, "field 'txEndGoTime'");
    target.txEndGoTime = finder.castView(view, R.id.tx_end_goTime, "field 'txEndGoTime'");
    view = finder.findRequiredView(source, R.id.linear_train_goTitle, "field 'linearTrainGoTitle'");
    target.linearTrainGoTitle = finder.castView(view, R.id.linear_train_goTitle, "field 'linearTrainGoTitle'");
    view = finder.findRequiredView(source, R.id.lst_user, "field 'lstUser'");
    target.lstUser = finder.castView(view, R.id.lst_user, "field 'lstUser'");
    view = finder.findRequiredView(source, R.id.tx_exit, "field 'txExit'");
    target.txExit = finder.castView(view, R.id.tx_exit, "field 'txExit'");
    view = finder.findRequiredView(source, R.id.tx_change, "field 'txChange'");
    target.txChange = finder.castView(view, R.id.tx_change, "field 'txChange'");
    view = finder.findRequiredView(source, R.id.rela_exit, "field 'relaExit'");
    target.relaExit = finder.castView(view, R.id.rela_exit, "field 'relaExit'");
    // The last three fields keep their snake_case names, and the description strings repeat them
    // exactly as declared.
    view = finder.findRequiredView(source, R.id.layout_round_down, "field 'layout_round_down'");
    target.layout_round_down = finder.castView(view, R.id.layout_round_down, "field 'layout_round_down'");
    view = finder.findRequiredView(source, R.id.tx_order_train_type, "field 'tx_order_train_type'");
    target.tx_order_train_type = finder.castView(view, R.id.tx_order_train_type, "field 'tx_order_train_type'");
    view = finder.findRequiredView(source, R.id.layout_more_passenger, "field 'layout_more_passenger'");
    target.layout_more_passenger = finder.castView(view, R.id.layout_more_passenger, "field 'layout_more_passenger'");
  }

  @Override
  public void unbind(T target) {
    target.txTrainGoDate = null;
    target.txTrainAirlineGoType = null;
    target.txFlightOrderChange = null;
    target.txStartGoCity = null;
    target.txStartGoTime = null;
    target.txTrainGoStopStation = null;
    target.txTrainGoUseTime = null;
    target.relaTrainGoSeatTime = null;
    target.txEndGoCity = null;
    target.txAddDayGo = null;
    target.txEndGoTime = null;
    target.linearTrainGoTitle = null;
    target.lstUser = null;
    target.txExit = null;
    target.txChange = null;
    target.relaExit = null;
    target.layout_round_down = null;
    target.tx_order_train_type = null;
    target.layout_more_passenger = null;
  }
}
