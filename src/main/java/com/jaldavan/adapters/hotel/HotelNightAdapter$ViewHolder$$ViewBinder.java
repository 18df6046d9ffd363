/*
 * Binds the date text, price text and layout fields of HotelNightAdapter.ViewHolder to views by
 * id, and nulls them on unbind. The holder's constructor triggers bind through ButterKnife.
 */
package com.jaldavan.adapters.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelNightAdapter$ViewHolder$$ViewBinder<T extends HotelNightAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing from the row,
    // so the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.tx_hotel_date, "field 'txHotelDate'");
    target.txHotelDate = finder.castView(view, R.id.tx_hotel_date, "field 'txHotelDate'");
    view = finder.findRequiredView(source, R.id.tx_hotel_date_price, "field 'txHotelDatePrice'");
    target.txHotelDatePrice = finder.castView(view, R.id.tx_hotel_date_price, "field 'txHotelDatePrice'");
    view = finder.findRequiredView(source, R.id.rela_service_hotel_pop, "field 'relaServiceHotelPop'");
    target.relaServiceHotelPop = finder.castView(view, R.id.rela_service_hotel_pop, "field 'relaServiceHotelPop'");
  }

  @Override
  public void unbind(T target) {
    target.txHotelDate = null;
    target.txHotelDatePrice = null;
    target.relaServiceHotelPop = null;
  }
}
