/*
 * Binds the detail list of a HotelSearchListAcitivity to its lstHotelDetailSearch field, throwing
 * if the layout lacks that id or it is not the field's type, and clears the field on unbind.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelSearchListAcitivity$$ViewBinder<T extends HotelSearchListAcitivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lst_hotel_detail_search, "field 'lstHotelDetailSearch'");
        target.lstHotelDetailSearch = finder.castView(view, R.id.lst_hotel_detail_search, "field 'lstHotelDetailSearch'");
    }

    @Override
    public void unbind(T target) {
        target.lstHotelDetailSearch = null;
    }
}
