package com.jaldavan.hotel;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelSearchActivity$$ViewBinder<T extends HotelSearchActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is required; findRequiredView fails if an id is missing from the inflated layout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_hotelListBack, "field 'imgHotelListBack'");
        target.imgHotelListBack = (RelativeLayout) finder.castView(view, R.id.img_hotelListBack, "field 'imgHotelListBack'");
        view = (View) finder.findRequiredView(source, R.id.tx_hotel_search, "field 'txHotelSearch'");
        target.txHotelSearch = (TextView) finder.castView(view, R.id.tx_hotel_search, "field 'txHotelSearch'");
        view = (View) finder.findRequiredView(source, R.id.edit_hotel_search, "field 'editHotelSearch'");
        target.editHotelSearch = (EditText) finder.castView(view, R.id.edit_hotel_search, "field 'editHotelSearch'");
        view = (View) finder.findRequiredView(source, R.id.listview_hotel_search, "field 'listviewHotelSearch'");
        target.listviewHotelSearch = (RecyclerView) finder.castView(view, R.id.listview_hotel_search, "field 'listviewHotelSearch'");
        view = (View) finder.findRequiredView(source, R.id.tx_city_tag, "field 'tx_city_tag'");
        target.tx_city_tag = (TextView) finder.castView(view, R.id.tx_city_tag, "field 'tx_city_tag'");
        view = (View) finder.findRequiredView(source, R.id.ll_hotel_search, "field 'll_hotel_search'");
        target.ll_hotel_search = (LinearLayout) finder.castView(view, R.id.ll_hotel_search, "field 'll_hotel_search'");
        view = (View) finder.findRequiredView(source, R.id.lst_hotel_result, "field 'lstHotelResult'");
        target.lstHotelResult = (ListView) finder.castView(view, R.id.lst_hotel_result, "field 'lstHotelResult'");
        view = (View) finder.findRequiredView(source, R.id.view_include_nodata, "field 'view_include_nodata'");
        // The no-data include is stored as a plain View, so no cast is needed.
        target.view_include_nodata = view;
    }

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
