/*
 * Connects the views of a HotelSearchActivity to its fields. bind looks up each view id in the
 * source, casts it to the field's type and stores it on the target. unbind sets the same eight
 * fields back to null. The quoted field names are only used in the error message when a view is
 * missing or has the wrong type.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelSearchActivity$$ViewBinder<T extends HotelSearchActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required. If the layout lacks one of these ids, the lookup throws instead
     * of leaving the field null, so onCreate can use all eight fields without null checks.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_hotelListBack, "field 'imgHotelListBack'");
        target.imgHotelListBack = finder.castView(view, R.id.img_hotelListBack, "field 'imgHotelListBack'");
        view = finder.findRequiredView(source, R.id.tx_hotel_search, "field 'txHotelSearch'");
        target.txHotelSearch = finder.castView(view, R.id.tx_hotel_search, "field 'txHotelSearch'");
        view = finder.findRequiredView(source, R.id.edit_hotel_search, "field 'editHotelSearch'");
        target.editHotelSearch = finder.castView(view, R.id.edit_hotel_search, "field 'editHotelSearch'");
        view = finder.findRequiredView(source, R.id.listview_hotel_search, "field 'listviewHotelSearch'");
        target.listviewHotelSearch = finder.castView(view, R.id.listview_hotel_search, "field 'listviewHotelSearch'");
        view = finder.findRequiredView(source, R.id.tx_city_tag, "field 'tx_city_tag'");
        target.tx_city_tag = finder.castView(view, R.id.tx_city_tag, "field 'tx_city_tag'");
        view = finder.findRequiredView(source, R.id.ll_hotel_search, "field 'll_hotel_search'");
        target.ll_hotel_search = finder.castView(view, R.id.ll_hotel_search, "field 'll_hotel_search'");
        view = finder.findRequiredView(source, R.id.lst_hotel_result, "field 'lstHotelResult'");
        target.lstHotelResult = finder.castView(view, R.id.lst_hotel_result, "field 'lstHotelResult'");
        // The empty-data view is kept as a plain View, so no cast step is needed.
        view = finder.findRequiredView(source, R.id.view_include_nodata, "field 'view_include_nodata'");
        target.view_include_nodata = view;
    }

    /**
     * Clears every bound field so the activity no longer holds references to its views.
     */
    @Override
    public void unbind(T target) {
        target.imgHotelListBack = null;
        target.txHotelSearch = null;
        target.editHotelSearch = null;
        target.listviewHotelSearch = null;
        target.tx_city_tag = null;
        target.ll_hotel_search = null;
        target.lstHotelResult = null;
        target.view_include_nodata = null;
    }
}
