/*
 * Fills the view fields of a HotelMRoomAdapter.RoomPriceHolder from its price row layout and
 * clears them again. bind resolves each resource id against source with the ButterKnife Finder,
 * treating every view as required, and casts it to the field's type; unbind nulls the same eleven
 * fields. The ids and field names here must match the @Bind annotations on the holder, because the
 * holder reads these fields when it shows a rate plan.
 */
package com.jaldavan.hotel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * The type bound limits this binder to RoomPriceHolder or a subclass, so each assignment below is
 * checked against that holder's declared field types.
 */
public class HotelMRoomAdapter$RoomPriceHolder$$ViewBinder<T extends HotelMRoomAdapter.RoomPriceHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted text names the field in the error the Finder reports when the view is missing
        // or has the wrong type.
        target.txHotelName = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_name, "field 'txHotelName'"), R.id.tx_hotel_name, "field 'txHotelName'");
        target.layoutHotelTag = finder.castView(finder.findRequiredView(source, R.id.layout_hotel_tag, "field 'layoutHotelTag'"), R.id.layout_hotel_tag, "field 'layoutHotelTag'");
        target.txHotelType = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_type, "field 'txHotelType'"), R.id.tx_hotel_type, "field 'txHotelType'");
        target.tx_hotel_cancel_msg = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_cancel_msg, "field 'tx_hotel_cancel_msg'"), R.id.tx_hotel_cancel_msg, "field 'tx_hotel_cancel_msg'");
        target.txFlightOrder = finder.castView(finder.findRequiredView(source, R.id.tx_flight_order, "field 'txFlightOrder'"), R.id.tx_flight_order, "field 'txFlightOrder'");
        target.tx_hotel_price_outline = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_price_outline, "field 'tx_hotel_price_outline'"), R.id.tx_hotel_price_outline, "field 'tx_hotel_price_outline'");
        target.tx_has_fapiao = finder.castView(finder.findRequiredView(source, R.id.tx_has_fapiao, "field 'tx_has_fapiao'"), R.id.tx_has_fapiao, "field 'tx_has_fapiao'");
        target.tx_has_xieyi = finder.castView(finder.findRequiredView(source, R.id.tx_has_xieyi, "field 'tx_has_xieyi'"), R.id.tx_has_xieyi, "field 'tx_has_xieyi'");
        // bottomLine is declared as View, so no castView step is needed here.
        target.bottomLine = finder.findRequiredView(source, R.id.item_hotel_room_price_bottom_line, "field 'bottomLine'");
        target.tvRoomMoney = finder.castView(finder.findRequiredView(source, R.id.tv_room_money, "field 'tvRoomMoney'"), R.id.tv_room_money, "field 'tvRoomMoney'");
        target.workCoinLabelView = finder.castView(finder.findRequiredView(source, R.id.work_coins_label_view, "field 'workCoinLabelView'"), R.id.work_coins_label_view, "field 'workCoinLabelView'");
    }

    /**
     * Nulling every field lets the holder drop its view references; using any of them after this
     * and before a new bind throws a NullPointerException.
     */
    @Override
    public void unbind(T target) {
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
