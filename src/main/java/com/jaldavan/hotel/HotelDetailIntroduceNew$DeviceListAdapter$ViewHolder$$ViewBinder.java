package com.jaldavan.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollGridView;

/**
 * Binds the icon, title and grid of a facility group row. Each id is required, so
 * item_hotel_device_list must contain all three or binding fails.
 */
public class HotelDetailIntroduceNew$DeviceListAdapter$ViewHolder$$ViewBinder<T extends com.jaldavan.hotel.HotelDetailIntroduceNew.DeviceListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_lable_info, "field 'imgLableInfo'");
    target.imgLableInfo = (ImageView) finder.castView(view, R.id.img_lable_info, "field 'imgLableInfo'");
    view = (View) finder.findRequiredView(source, R.id.text_hotel_device_title, "field 'textHotelDeviceTitle'");
    target.textHotelDeviceTitle = (TextView) finder.castView(view, R.id.text_hotel_device_title, "field 'textHotelDeviceTitle'");
    view = (View) finder.findRequiredView(source, R.id.gridview_device_name, "field 'gridviewDeviceName'");
    target.gridviewDeviceName = (NoScrollGridView) finder.castView(view, R.id.gridview_device_name, "field 'gridviewDeviceName'");
  }

  /**
   * Clears all three references on unbind.
   */
  @Override
  public void unbind(T target) {
    target.imgLableInfo = null;
    target.textHotelDeviceTitle = null;
    target.gridviewDeviceName = null;
  }
}
