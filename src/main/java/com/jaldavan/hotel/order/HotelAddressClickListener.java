/*
 * Handles taps on the hotel info area. Each tap starts a device location request and passes the
 * result to HotelAddressLocationCallback, which reaches the activity and the order through this
 * listener.
 */
package com.jaldavan.hotel.order;

import android.view.View;

import com.jaldavan.entity.HotelOrderDetailModel;
import com.jaldavan.location.LocationHelper;

/**
 * 地址点击事件处理
 */
class HotelAddressClickListener implements View.OnClickListener {

    /**
     * These fields are package-private so HotelAddressLocationCallback can read the activity and
     * the order model it was built with.
     */
    final HotelOrderDetailActivity activity;
    final HotelOrderDetailModel model;

    HotelAddressClickListener(HotelOrderDetailActivity activity, HotelOrderDetailModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        LocationHelper.getLocator(this.activity)
                .setLocationCallback(new HotelAddressLocationCallback(this))
                .startLocation();
    }
}
