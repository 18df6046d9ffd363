/*
 * Binds the seven views of a HotelOrderExitAdapter row to the ViewHolder's fields by id: the time,
 * person, room number and refund price texts and their icon texts. unbind clears those fields
 * again.
 */
package com.jaldavan.adapters.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelOrderExitAdapter$ViewHolder$$ViewBinder<T extends HotelOrderExitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, which fails with the quoted field description if
    // the id is missing. A layout lacking any of the seven views therefore fails on the first
    // bind, not when its text is set.
    view = finder.findRequiredView(source, R.id.tx_hotel_tuifang_time, "field 'txHotelTuifangTime'");
    target.txHotelTuifangTime = finder.castView(view, R.id.tx_hotel_tuifang_time, "field 'txHotelTuifangTime'");
    view = finder.findRequiredView(source, R.id.tx_hotel_tuifang_person_icon, "field 'txHotelTuifangPersonIcon'");
    target.txHotelTuifangPersonIcon = finder.castView(view, R.id.tx_hotel_tuifang_person_icon, "field 'txHotelTuifangPersonIcon'");
    view = finder.findRequiredView(source, R.id.tx_hotel_tuifang_person, "field 'txHotelTuifangPerson'");
    target.txHotelTuifangPerson = finder.castView(view, R.id.tx_hotel_tuifang_person, "field 'txHotelTuifangPerson'");
    view = finder.findRequiredView(source, R.id.tx_hotel_tuifang_num_icon, "field 'txHotelTuifangNumIcon'");
    target.txHotelTuifangNumIcon = finder.castView(view, R.id.tx_hotel_tuifang_num_icon, "field 'txHotelTuifangNumIcon'");
    view = finder.findRequiredView(source, R.id.tx_hotel_tuifang_num, "field 'txHotelTuifangNum'");
    target.txHotelTuifangNum = finder.castView(view, R.id.tx_hotel_tuifang_num, "field 'txHotelTuifangNum'");
    view = finder.findRequiredView(source, R.id.tx_hotel_tuifang_price_icon, "field 'txHotelTuifangPriceIcon'");
    target.txHotelTuifangPriceIcon = finder.castView(view, R.id.tx_hotel_tuifang_price_icon, "field 'txHotelTuifangPriceIcon'");
    view = finder.findRequiredView(source, R.id.tx_hotel_tuifang_price, "field 'txHotelTuifangPrice'");
    target.txHotelTuifangPrice = finder.castView(view, R.id.tx_hotel_tuifang_price, "field 'txHotelTuifangPrice'");
  }

  @Override
  public void unbind(T target) {
    target.txHotelTuifangTime = null;
    target.txHotelTuifangPersonIcon = null;
    target.txHotelTuifangPerson = null;
    target.txHotelTuifangNumIcon = null;
    target.txHotelTuifangNum = null;
    target.txHotelTuifangPriceIcon = null;
    target.txHotelTuifangPrice = null;
  }
}
