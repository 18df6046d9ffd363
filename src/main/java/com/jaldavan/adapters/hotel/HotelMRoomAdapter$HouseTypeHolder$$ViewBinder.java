/*
 * Connects a HouseTypeHolder to the views of its row: bind looks up each required id in source
 * through the Finder, casts the view to the field's type and stores it on the target, and unbind
 * sets the same seven fields back to null. The HouseTypeHolder constructor reaches bind through
 * ButterKnife.bind.
 */
package com.jaldavan.adapters.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelMRoomAdapter$HouseTypeHolder$$ViewBinder<T extends HotelMRoomAdapter.HouseTypeHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the row,
    // so a layout lacking any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.img_room_pic, "field 'imgRoomPic'");
    target.imgRoomPic = finder.castView(view, R.id.img_room_pic, "field 'imgRoomPic'");
    view = finder.findRequiredView(source, R.id.tx_hotel_name, "field 'txHotelName'");
    target.txHotelName = finder.castView(view, R.id.tx_hotel_name, "field 'txHotelName'");
    view = finder.findRequiredView(source, R.id.img_down_show, "field 'imgDownShow'");
    target.imgDownShow = finder.castView(view, R.id.img_down_show, "field 'imgDownShow'");
    view = finder.findRequiredView(source, R.id.item_hotel_house_type_bottom_line, "field 'bottomLine'");
    // bottomLine is declared as a plain View, so it needs no cast.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.tx_hotel_type, "field 'txHotelType'");
    target.txHotelType = finder.castView(view, R.id.tx_hotel_type, "field 'txHotelType'");
    view = finder.findRequiredView(source, R.id.tv_min_room_money, "field 'tvMinRoomMoney'");
    target.tvMinRoomMoney = finder.castView(view, R.id.tv_min_room_money, "field 'tvMinRoomMoney'");
    view = finder.findRequiredView(source, R.id.label_view_work_coins, "field 'workCoinLabelView'");
    target.workCoinLabelView = finder.castView(view, R.id.label_view_work_coins, "field 'workCoinLabelView'");
  }

  @Override
  public void unbind(T target) {
    target.imgRoomPic = null;
    target.txHotelName = null;
    target.imgDownShow = null;
    target.bottomLine = null;
    target.txHotelType = null;
    target.tvMinRoomMoney = null;
    target.workCoinLabelView = null;
  }
}
