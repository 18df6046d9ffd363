/*
 * Fills the single title TextView field of DeviceAdapter's row holder from the required view with
 * that id, and unbind sets it back to null so the holder drops the view.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelDetailIntroduceNew$DeviceAdapter$ViewHolder$$ViewBinder<T extends com.jaldavan.hotel.HotelDetailIntroduceNew.DeviceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_hotel_device_title, "field 'textHotelDeviceTitle'");
    target.textHotelDeviceTitle = finder.castView(view, R.id.text_hotel_device_title, "field 'textHotelDeviceTitle'");
  }

  @Override
  public void unbind(T target) {
    target.textHotelDeviceTitle = null;
  }
}
