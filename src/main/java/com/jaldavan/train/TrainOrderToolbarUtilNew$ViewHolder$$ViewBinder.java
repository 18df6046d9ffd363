/*
 * Looks up each view of a train order trip card in a source layout and stores it in the matching
 * field of a TrainOrderToolbarUtilNew.ViewHolder, and clears those fields again on unbind. bind
 * must run before any holder field is read. Every lookup except the one for txFlightOrderChange is
 * required, so a layout missing any other ID makes the whole bind fail. unbind sets to null each
 * field that bind fills, so the holder can be bound again later.
 */
package com.jaldavan.train;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * The type parameter lets one binder fill any ViewHolder subtype, because it only touches fields
 * declared on ViewHolder itself.
 */
public class TrainOrderToolbarUtilNew$ViewHolder$$ViewBinder<T extends TrainOrderToolbarUtilNew.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the ID in source and then casts the view to the field's declared type. The
    // quoted field name only appears in the error raised when the view is missing or has the wrong
    // type.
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
    view = finder.findRequiredView(source, R.id.lst_user, "field 'lstUser'");
    target.lstUser = finder.castView(view, R.id.lst_user, "field 'lstUser'");
    view = finder.findRequiredView(source, R.id.tx_exit, "field 'txExit'");
    target.txExit = finder.castView(view, R.id.tx_exit, "field 'txExit'");
    view = finder.findRequiredView(source, R.id.tx_change, "field 'txChange'");
    target.txChange = finder.castView(view, R.id.tx_change, "field 'txChange'");
    view = finder.findRequiredView(source, R.id.rela_exit, "field 'relaExit'");
    target.relaExit = finder.castView(view, R.id.rela_exit, "field 'relaExit'");
    // layout_round_down is declared as a plain View, so the found view is stored as it is, without
    // a cast.
    view = finder.findRequiredView(source, R.id.layout_round_down, "field 'layout_round_down'");
    target.layout_round_down = view;
    view = finder.findRequiredView(source, R.id.layout_more_passenger, "field 'mLayoutMorePassenger'");
    target.mLayoutMorePassenger = finder.castView(view, R.id.layout_more_passenger, "field 'mLayoutMorePassenger'");
    view = finder.findRequiredView(source, R.id.tx_tag_change, "field 'txTagChange'");
    target.txTagChange = finder.castView(view, R.id.tx_tag_change, "field 'txTagChange'");
    view = finder.findRequiredView(source, R.id.layout_tag_change, "field 'layoutTagChange'");
    target.layoutTagChange = finder.castView(view, R.id.layout_tag_change, "field 'layoutTagChange'");
    view = finder.findRequiredView(source, R.id.tx_train_electronic_number, "field 'txTrainElectronicNumber'");
    target.txTrainElectronicNumber = finder.castView(view, R.id.tx_train_electronic_number, "field 'txTrainElectronicNumber'");
    view = finder.findRequiredView(source, R.id.tx_train_number, "field 'txTrainNumber'");
    target.txTrainNumber = finder.castView(view, R.id.tx_train_number, "field 'txTrainNumber'");
    view = finder.findRequiredView(source, R.id.tx_train_ticket_gate, "field 'txTrainTicketGate'");
    target.txTrainTicketGate = finder.castView(view, R.id.tx_train_ticket_gate, "field 'txTrainTicketGate'");
    // This is the only optional lookup. It passes null instead of a description, so no error is
    // raised when the ID is absent, the cast lets null through, and txFlightOrderChange stays
    // null, as its @Nullable declaration allows.
    view = finder.findOptionalView(source, R.id.tx_flight_orderChange, null);
    target.txFlightOrderChange = finder.castView(view, R.id.tx_flight_orderChange, "field 'txFlightOrderChange'");
    view = finder.findRequiredView(source, R.id.tx_start_date, "field 'txStartDate'");
    target.txStartDate = finder.castView(view, R.id.tx_start_date, "field 'txStartDate'");
    view = finder.findRequiredView(source, R.id.tx_end_date, "field 'txEndDate'");
    target.txEndDate = finder.castView(view, R.id.tx_end_date, "field 'txEndDate'");
  }

  /**
   * Sets every field that bind filled (22 of them) to null, so the holder no longer keeps the
   * layout's views reachable. A later bind fills them all again.
   */
  @Override public void unbind(T target) {
    target.txStartGoCity = null;
    target.txStartGoTime = null;
    target.txTrainGoStopStation = null;
    target.txTrainGoUseTime = null;
    target.relaTrainGoSeatTime = null;
    target.txEndGoCity = null;
    target.txAddDayGo = null;
    target.txEndGoTime = null;
    target.lstUser = null;
    target.txExit = null;
    target.txChange = null;
    target.relaExit = null;
    target.layout_round_down = null;
    target.mLayoutMorePassenger = null;
    target.txTagChange = null;
    target.layoutTagChange = null;
    target.txTrainElectronicNumber = null;
    target.txTrainNumber = null;
    target.txTrainTicketGate = null;
    target.txFlightOrderChange = null;
    target.txStartDate = null;
    target.txEndDate = null;
  }
}
