package com.jaldavan.hotel;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelDetailIntroduceNew$$ViewBinder<T extends com.jaldavan.hotel.HotelDetailIntroduceNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recy_hotel_detail, "field 'details'");
    target.details = (RecyclerView) finder.castView(view, R.id.recy_hotel_detail, "field 'details'");
    view = (View) finder.findRequiredView(source, R.id.btn_look_rooms, "field 'btnLookRooms'");
    target.btnLookRooms = (Button) finder.castView(view, R.id.btn_look_rooms, "field 'btnLookRooms'");
  }

  /**
   * Drops the view references so the views are not held after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.details = null;
    target.btnLookRooms = null;
  }
}
