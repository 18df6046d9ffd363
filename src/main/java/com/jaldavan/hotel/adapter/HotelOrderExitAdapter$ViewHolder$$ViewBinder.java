/*
 * Wires the seven TextView fields of HotelOrderExitAdapter's row holder to views found by id in a
 * row layout, and clears them again. ButterKnife.bind in the holder's constructor leads to bind,
 * once per holder. unbind drops the references so the holder no longer keeps the views.
 */
package com.jaldavan.hotel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelOrderExitAdapter$ViewHolder$$ViewBinder<T extends HotelOrderExitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds a required view; ButterKnife reports a missing id as an error that names
   * the quoted field. It then casts the view to the field's type, and the view variable is reused
   * from pair to pair.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Sets each of the seven fields assigned in bind back to null.
   */
  @Override public void unbind(T target) {
    target.txHotelTuifangTime = null;
    target.txHotelTuifangPersonIcon = null;
    target.txHotelTuifangPerson = null;
    target.txHotelTuifangNumIcon = null;
    target.txHotelTuifangNum = null;
    target.txHotelTuifangPriceIcon = null;
    target.txHotelTuifangPrice = null;
  }
}
