/*
 * Implements ButterKnife's binder for the hotel room-row holder, filling the room label text view
 * and the nested non-scrolling guest list, and nulling both on unbind.
 */
package com.jaldavan.adapters.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;

public class HotelPeopleAdapter$ViewHolder$$ViewBinder<T extends HotelPeopleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txFlightOrderTelIcon = finder.castView((View) finder.findRequiredView(source, R.id.tx_flight_orderTelIcon, "field 'txFlightOrderTelIcon'"), R.id.tx_flight_orderTelIcon, "field 'txFlightOrderTelIcon'");
    target.listHotelInPerson = finder.castView((View) finder.findRequiredView(source, R.id.list_hotel_in_person, "field 'listHotelInPerson'"), R.id.list_hotel_in_person, "field 'listHotelInPerson'");
  }

  @Override public void unbind(T target) {
    target.txFlightOrderTelIcon = null;
    target.listHotelInPerson = null;
  }
}
