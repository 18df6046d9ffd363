/*
 * Fills the icon, title and nested grid fields of a DeviceListAdapter row holder from the inflated
 * row, and unbind nulls all three. Every lookup is required, so a row layout that lacks any of
 * these ids fails when the holder is bound rather than later when the row is filled.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelDetailIntroduceNew$DeviceListAdapter$ViewHolder$$ViewBinder<T extends com.jaldavan.hotel.HotelDetailIntroduceNew.DeviceListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_lable_info, "field 'imgLableInfo'");
    target.imgLableInfo = finder.castView(view, R.id.img_lable_info, "field 'imgLableInfo'");
    view = finder.findRequiredView(source, R.id.text_hotel_device_title, "field 'textHotelDeviceTitle'");
    target.textHotelDeviceTitle = finder.castView(view, R.id.text_hotel_device_title, "field 'textHotelDeviceTitle'");
    view = finder.findRequiredView(source, R.id.gridview_device_name, "field 'gridviewDeviceName'");
    target.gridviewDeviceName = finder.castView(view, R.id.gridview_device_name, "field 'gridviewDeviceName'");
  }

  @Override
  public void unbind(T target) {
    target.imgLableInfo = null;
    target.textHotelDeviceTitle = null;
    target.gridviewDeviceName = null;
  }
}
