/*
 * Generated ButterKnife binder that assigns the date text, price text and service layout fields of
 * HotelNightAdapter.ViewHolder from a row view, and nulls all three on unbind.
 */
package com.jaldavan.hotel.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelNightAdapter$ViewHolder$$ViewBinder<T extends HotelNightAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, which throws when the layout has no view with that id;
    // the quoted field name only labels that error.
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
