/*
 * Receives the location result started by HotelAddressClickListener and reaches the activity and
 * the order only through that listener's fields. On success, if the hotel has both coordinates, it
 * builds a route-planning map URL and opens it in MapWebViewDetailActivity. The hotel is the end
 * point and the device position is the start point. Without both coordinates it shows a toast, and
 * a failed location shows the location helper's error.
 */
package com.jaldavan.hotel.order;

import android.content.Intent;
import android.text.TextUtils;

import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.other.MapWebViewDetailActivity;
import com.jaldavan.location.LocationCallback;
import com.jaldavan.location.LocationHelper;
import com.jaldavan.location.LocationModel;

class HotelAddressLocationCallback implements LocationCallback {

    private final HotelAddressClickListener clickListener;

    HotelAddressLocationCallback(HotelAddressClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onLocationFail(int errCode) {
        LocationHelper.showLocationError(this.clickListener.activity, errCode);
    }

    @Override
    public void onLocationSucc(LocationModel location) {
        String x = this.clickListener.model.getLatitude();
        String y = this.clickListener.model.getLongitude();

        // TextUtils.isEmpty treats null and "" the same, so a missing latitude or longitude skips
        // the map and shows the toast.
        if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
            // Only ? and & are replaced in the hotel name and the local address, so these two
            // characters cannot split the query. Every other character is appended unchanged.
            String url = "https://apis.map.qq.com/tools/routeplan/eword=" + this.clickListener.model.getHotelName()
                    .replace("?", "%3F")
                    .replace("&", "%26")
                    + "&sword=" + location.getLocalAddrerss()
                    .replace("?", "%3F")
                    .replace("&", "%26")
                    + "&epointx=" + x
                    + "&epointy=" + y
                    + "&spointx=" + location.getLat()
                    + "&spointy=" + location.getLng()
                    + "?referer=com.jaldavan.activities&key=YOUR_MAP_KEY";
            Intent intent = new Intent(this.clickListener.activity.mActivity, MapWebViewDetailActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "酒店地址");
            this.clickListener.activity.startActivity(intent);
        } else {
            HttpErrorHandler.showToast(this.clickListener.activity, "酒店经纬度为空");
        }
    }
}
