/*
 * Generated ButterKnife binder that fills the two view fields of HotelAreaRightAdapter.ViewHolder
 * from a row view and clears them again on unbind.
 */
package com.jaldavan.hotel.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelAreaRightAdapter$ViewHolder$$ViewBinder<T extends HotelAreaRightAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name goes into that
    // error message.
    view = finder.findRequiredView(source, R.id.tx_hotel_area_detail, "field 'txHotelAreaDetail'");
    target.txHotelAreaDetail = finder.castView(view, R.id.tx_hotel_area_detail, "field 'txHotelAreaDetail'");
    view = finder.findRequiredView(source, R.id.checkbox_hotel_area_detail, "field 'checkboxHotelAreaDetail'");
    target.checkboxHotelAreaDetail = finder.castView(view, R.id.checkbox_hotel_area_detail, "field 'checkboxHotelAreaDetail'");
  }

  @Override
  public void unbind(T target) {
    target.txHotelAreaDetail = null;
    target.checkboxHotelAreaDetail = null;
  }
}
