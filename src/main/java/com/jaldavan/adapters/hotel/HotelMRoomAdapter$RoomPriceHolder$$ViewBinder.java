/*
 * Connects a RoomPriceHolder to the eleven views of a rate-plan row: bind finds each required id
 * in source, casts it to the field's type and assigns it to the target, and unbind nulls the same
 * fields. The holder's constructor runs this through ButterKnife.bind before bindPlan touches a
 * field, and the ids match those on the holder's @Bind annotations.
 */
package com.jaldavan.adapters.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelMRoomAdapter$RoomPriceHolder$$ViewBinder<T extends HotelMRoomAdapter.RoomPriceHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted field description when the id is missing, so
    // item_hotel_room_price must contain every id used here.
    view = finder.findRequiredView(source, R.id.tx_hotel_name, "field 'txHotelName'");
    target.txHotelName = finder.castView(view, R.id.tx_hotel_name, "field 'txHotelName'");
    // castView turns the found view into the field's declared type, here a LinearLayout that
    // bindPlan clears and refills with tag views.
    view = finder.findRequiredView(source, R.id.layout_hotel_tag, "field 'layoutHotelTag'");
    target.layoutHotelTag = finder.castView(view, R.id.layout_hotel_tag, "field 'layoutHotelTag'");
    view = finder.findRequiredView(source, R.id.tx_hotel_type, "field 'txHotelType'");
    target.txHotelType = finder.castView(view, R.id.tx_hotel_type, "field 'txHotelType'");
    view = finder.findRequiredView(source, R.id.tx_hotel_cancel_msg, "field 'tx_hotel_cancel_msg'");
    target.tx_hotel_cancel_msg = finder.castView(view, R.id.tx_hotel_cancel_msg, "field 'tx_hotel_cancel_msg'");
    view = finder.findRequiredView(source, R.id.tx_flight_order, "field 'txFlightOrder'");
    target.txFlightOrder = finder.castView(view, R.id.tx_flight_order, "field 'txFlightOrder'");
    view = finder.findRequiredView(source, R.id.tx_hotel_price_outline, "field 'tx_hotel_price_outline'");
    target.tx_hotel_price_outline = finder.castView(view, R.id.tx_hotel_price_outline, "field 'tx_hotel_price_outline'");
    view = finder.findRequiredView(source, R.id.tx_has_fapiao, "field 'tx_has_fapiao'");
    target.tx_has_fapiao = finder.castView(view, R.id.tx_has_fapiao, "field 'tx_has_fapiao'");
    view = finder.findRequiredView(source, R.id.tx_has_xieyi, "field 'tx_has_xieyi'");
    target.tx_has_xieyi = finder.castView(view, R.id.tx_has_xieyi, "field 'tx_has_xieyi'");
    view = finder.findRequiredView(source, R.id.item_hotel_room_price_bottom_line, "field 'bottomLine'");
    // Stored without a cast because the field is a plain View.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.tv_room_money, "field 'tvRoomMoney'");
    target.tvRoomMoney = finder.castView(view, R.id.tv_room_money, "field 'tvRoomMoney'");
    view = finder.findRequiredView(source, R.id.work_coins_label_view, "field 'workCoinLabelView'");
    target.workCoinLabelView = finder.castView(view, R.id.work_coins_label_view, "field 'workCoinLabelView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.txHotelName = null;
    target.layoutHotelTag = null;
    target.txHotelType = null;
    target.tx_hotel_cancel_msg = null;
    target.txFlightOrder = null;
    target.tx_hotel_price_outline = null;
    target.tx_has_fapiao = null;
    target.tx_has_xieyi = null;
    target.bottomLine = null;
    target.tvRoomMoney = null;
    target.workCoinLabelView = null;
  }
}
