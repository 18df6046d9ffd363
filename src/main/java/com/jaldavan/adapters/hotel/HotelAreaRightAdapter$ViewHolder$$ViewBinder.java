/*
 * Binds HotelAreaRightAdapter.ViewHolder fields to row views by id and clears them again.
 * ButterKnife.bind in the holder's constructor finds this class by its name and calls bind,
 * passing the inflated row as source.
 */
package com.jaldavan.adapters.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelAreaRightAdapter$ViewHolder$$ViewBinder<T extends HotelAreaRightAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_hotel_area_detail, "field 'txHotelAreaDetail'");
    target.txHotelAreaDetail = finder.castView(view, R.id.tx_hotel_area_detail, "field 'txHotelAreaDetail'");
    view = finder.findRequiredView(source, R.id.checkbox_hotel_area_detail, "field 'checkboxHotelAreaDetail'");
    target.checkboxHotelAreaDetail = finder.castView(view, R.id.checkbox_hotel_area_detail, "field 'checkboxHotelAreaDetail'");
  }

  /**
   * Nulls both fields so the holder no longer references the row's views.
   */
  @Override
  public void unbind(T target) {
    target.txHotelAreaDetail = null;
    target.checkboxHotelAreaDetail = null;
  }
}
