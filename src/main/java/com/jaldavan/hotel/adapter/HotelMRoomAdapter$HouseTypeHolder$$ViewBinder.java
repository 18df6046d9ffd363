/*
 * Connects each view field of a HotelMRoomAdapter.HouseTypeHolder to the matching view in its
 * header row layout, and later releases those references. bind looks up each id in source through
 * the ButterKnife Finder, which fails when a required view is absent, and casts the view to the
 * field's declared type; unbind sets the same seven fields back to null.
 */
package com.jaldavan.hotel.adapter;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelMRoomAdapter$HouseTypeHolder$$ViewBinder<T extends HotelMRoomAdapter.HouseTypeHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.imgRoomPic = finder.castView(finder.findRequiredView(source, R.id.img_room_pic, "field 'imgRoomPic'"), R.id.img_room_pic, "field 'imgRoomPic'");
        target.txHotelName = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_name, "field 'txHotelName'"), R.id.tx_hotel_name, "field 'txHotelName'");
        target.imgDownShow = finder.castView(finder.findRequiredView(source, R.id.img_down_show, "field 'imgDownShow'"), R.id.img_down_show, "field 'imgDownShow'");
        // bottomLine is declared as a plain View, so the found view is stored without castView.
        target.bottomLine = finder.findRequiredView(source, R.id.item_hotel_house_type_bottom_line, "field 'bottomLine'");
        target.txHotelType = finder.castView(finder.findRequiredView(source, R.id.tx_hotel_type, "field 'txHotelType'"), R.id.tx_hotel_type, "field 'txHotelType'");
        target.tvMinRoomMoney = finder.castView(finder.findRequiredView(source, R.id.tv_min_room_money, "field 'tvMinRoomMoney'"), R.id.tv_min_room_money, "field 'tvMinRoomMoney'");
        target.workCoinLabelView = finder.castView(finder.findRequiredView(source, R.id.label_view_work_coins, "field 'workCoinLabelView'"), R.id.label_view_work_coins, "field 'workCoinLabelView'");
    }

    /**
     * After this runs, the holder's view fields are null, so no binding code may touch them until
     * bind runs again.
     */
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
