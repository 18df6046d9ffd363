/*
 * Binds the two annotated views of HotelDetailIntroduceNew. bind finds each required view in the
 * source by id and casts it into the target's field. unbind sets both fields back to null, so the
 * activity no longer holds them.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelDetailIntroduceNew$$ViewBinder<T extends com.jaldavan.hotel.HotelDetailIntroduceNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_hotel_detail, "field 'details'");
    target.details = finder.castView(view, R.id.recy_hotel_detail, "field 'details'");
    view = finder.findRequiredView(source, R.id.btn_look_rooms, "field 'btnLookRooms'");
    target.btnLookRooms = finder.castView(view, R.id.btn_look_rooms, "field 'btnLookRooms'");
  }

  @Override
  public void unbind(T target) {
    target.details = null;
    target.btnLookRooms = null;
  }
}
