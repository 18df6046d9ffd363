/*
 * Implements Locator on the Tencent location SDK, and turns each fix into an address with a
 * reverse-geocoding request before reporting it. startLocation removes any earlier listener, then
 * registers a new LocationUpdateListener with the manager. A successful fix goes to
 * reverseGeocode, whose asynchronous response builds a DatePoint for Constant.setPoint and a
 * LocationModel for the callback. For a one-shot request (interval 0), the updates are removed
 * once the address arrives. Location failures report ERROR_LOCATOR and geocoding failures report
 * ERROR_NETWORK.
 */
package com.jaldavan.location;

import android.content.Context;
import android.text.TextUtils;

import com.jaldavan.entity.DatePoint;
import com.jaldavan.global.Constant;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.List;

/**
 * 描述:这个类使用了腾讯定位和地址解析API
 */
public class TencentLocator implements Locator {
    /**
     * 定位管理器
     */
    private TencentLocationManager manager;
    /**
     * 定位回调
     */
    private LocationCallback listener;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 间隔
     */
    private long interval;
    /**
     * 定位监听
     */
    private LocationUpdateListener locationListener;

    @Override
    public void startLocation() {
        // 初始化定位管理器
        manager = TencentLocationManager.getInstance(context);
        // 创建并设置定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3);

        // Removing the previous listener before registering a new one stops a repeated
        // startLocation from doubling the updates. This call must come after manager is assigned,
        // because removeLocationUpdates uses it.
        removeLocationUpdates();
        //绑定定位监听
        locationListener = new LocationUpdateListener();
        // An interval of 0 leaves the request's own interval unchanged, and the one-shot behaviour
        // comes from removing updates after the first geocoded fix. Other values are raised to at
        // least 1000 ms, so 200 becomes 1000.
        if (interval != 0) {
            request.setInterval(Math.max(interval, 1000));
        }
        manager.requestLocationUpdates(request, locationListener);
    }

    @Override
    public void stopLocation() {
        // Clearing listener silences any geocoding response still on its way, though that response
        // still updates Constant.setPoint.
        removeLocationUpdates();
        listener = null;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    /**
     * locationListener is only set after manager is assigned, so manager is non-null whenever
     * removeUpdates runs here.
     */
    private void removeLocationUpdates() {
        //取消并移除定位监听，以防内存泄露
        if (locationListener != null) {
            manager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    //位置变化监听
    public class LocationUpdateListener implements TencentLocationListener {

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Every successful fix, in continuous mode too, starts its own geocoding request.
            if (error == TencentLocation.ERROR_OK) {
                // 定位成功,调用地址解析方法
                reverseGeocode(location);
            } else {
                // 定位失败
                if (listener != null) {
                    // Any location error, whatever its code or reason, maps to ERROR_LOCATOR.
                    listener.onLocationFail(LocationCallback.ERROR_LOCATOR);
                }
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    }

    /**
     * 通过逆地址解析将经纬度转换为地址
     */
    private void reverseGeocode(final TencentLocation tencentLocation) {
        //定位结果的经纬度
        Location location = new Location(Float.parseFloat("" + tencentLocation.getLatitude()), Float.parseFloat("" + tencentLocation.getLongitude()));
        // 创建TencentSearch对象
        TencentSearch search = new TencentSearch(context);
        // 创建Geo2AddressParam
        Geo2AddressParam param = new Geo2AddressParam().location(location).get_poi(true);
        // 发起逆地址解析
        search.geo2address(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                // A null context or a null result ends the callback without notifying anyone. In
                // one-shot mode the updates are then not removed either.
                if (context == null || baseObject == null) {
                    return;
                }
                // Only one-shot requests unregister here. Continuous requests keep the listener
                // registered for the next fix.
                if (interval == 0) {
                    //一次定位的话,停止定位,非一次定位的话,直接复用对象调用定时定位的接口
                    removeLocationUpdates();
                }
                Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;
                Geo2AddressResultObject.ReverseAddressResult result = obj.result;
                String locationStr = result.address;
                String poiStr = "";
                List<Geo2AddressResultObject.ReverseAddressResult.Poi> poiList = result.pois;
                // The first POI title is used, or an empty string when there are no POIs.
                if (poiList != null && !poiList.isEmpty()) {
                    poiStr = poiList.get(0).title;
                }
                // The city, the coordinates and the stored point come from the location fix
                // itself, while the address and the POI come from the geocoding result.
                String city = tencentLocation.getCity();
                DatePoint point = new DatePoint();
                point.setPointX(tencentLocation.getLatitude());
                point.setPointY(tencentLocation.getLongitude());
                if (!TextUtils.isEmpty(city)) {
                    // The city, with every 市 removed, becomes the point name only when it is not
                    // empty.
                    point.setPointName(city.replace("市", ""));
                }
                Constant.setPoint(point);
                if (listener != null) {
                    LocationModel locationModel = LocationModel.create();
                    locationModel.setCity(city);
                    locationModel.setLat(tencentLocation.getLatitude());
                    locationModel.setLng(tencentLocation.getLongitude());
                    locationModel.setLocalAddrerss(locationStr);
                    locationModel.setLocationPoiStr(poiStr);
                    listener.onLocationSucc(locationModel);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Geocoding failures report ERROR_NETWORK, and the location updates stay
                // registered even in one-shot mode.
                if (listener != null) {
                    listener.onLocationFail(LocationCallback.ERROR_NETWORK);
                }
            }
        });
    }
}
