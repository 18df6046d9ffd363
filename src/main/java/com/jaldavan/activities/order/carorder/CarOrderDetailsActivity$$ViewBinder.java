/*
 * Looks up six views in the source by resource id, casts each to its field's type and stores it on
 * the activity, then clears the same six fields on unbind. findRequiredView fails when an id is
 * missing, and the quoted field name appears only in that error text.
 */
package com.jaldavan.activities.order.carorder;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * Bound to a CarOrderDetailsActivity subtype, so every field it writes must stay non-private
 * there.
 */
public class CarOrderDetailsActivity$$ViewBinder<T extends CarOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair finds the view first and then casts it to the field's declared type, so a
        // wrong widget type in the layout fails here and not at first use.
        view = finder.findRequiredView(source, R.id.iv_mainpage_order, "field 'mainpageBtn'");
        target.mainpageBtn = finder.castView(view, R.id.iv_mainpage_order, "field 'mainpageBtn'");
        view = finder.findRequiredView(source, R.id.rela_include_title, "field 'relaIncludeTitle'");
        target.relaIncludeTitle = finder.castView(view, R.id.rela_include_title, "field 'relaIncludeTitle'");
        view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.lv_car_order_details, "field 'lvCarOrderDetails'");
        target.lvCarOrderDetails = finder.castView(view, R.id.lv_car_order_details, "field 'lvCarOrderDetails'");
        view = finder.findRequiredView(source, R.id.ll_arrow_up_scroll, "field 'llArrowUpScroll'");
        target.llArrowUpScroll = finder.castView(view, R.id.ll_arrow_up_scroll, "field 'llArrowUpScroll'");
        view = finder.findRequiredView(source, R.id.iv_arrow_up, "field 'ivArrowUp'");
        target.ivArrowUp = finder.castView(view, R.id.iv_arrow_up, "field 'ivArrowUp'");
    }

    @Override
    public void unbind(T target) {
        // The fields stay null until bind runs again.
        target.mainpageBtn = null;
        target.relaIncludeTitle = null;
        target.mapView = null;
        target.lvCarOrderDetails = null;
        target.llArrowUpScroll = null;
        target.ivArrowUp = null;
    }
}
