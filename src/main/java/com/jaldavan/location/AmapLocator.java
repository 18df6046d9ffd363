/*
 * Wraps the AMap location client behind the Locator interface. setContext, setInterval and
 * setListener only store values, and startLocation reads them when it builds a new client, so they
 * must be set before it runs. Each fix arrives in locationListener. On success it stores a
 * DatePoint through Constant.setPoint and passes a LocationModel to the callback; otherwise it
 * maps the SDK error code to a LocationCallback constant.
 */
package com.jaldavan.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jaldavan.entity.DatePoint;
import com.jaldavan.global.Constant;

/**
 * 高德定位
 */
public class AmapLocator implements Locator {
    /**
     * The live client. startLocation destroys any earlier client before it creates the next one.
     */
    private AMapLocationClient client;
    private long interval;
    private LocationCallback listener;
    private Context context;

    @Override
    public void startLocation() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒,最低1000ms。
        if (interval != 0) {
            // An interval of 0 asks for a single fix. Any other value is raised to at least 1000
            // ms, so 300 or -5 becomes 1000 while 5000 stays 5000.
            locationOption.setInterval(Math.max(interval, 1000));
        } else {
            //只获取一次定位结果
            locationOption.setOnceLocation(true);
        }

        //返回地址信息
        locationOption.setNeedAddress(true);
        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);
        // The old client is released first so that a repeated startLocation does not leave an
        // earlier client still delivering fixes to the same listener.
        if (client != null) {
            client.unRegisterLocationListener(locationListener);
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
        //初始化定位
        client = new AMapLocationClient(context);
        //设置定位回调监听
        client.setLocationListener(locationListener);
        //给定位客户端设置定位参数
        client.setLocationOption(locationOption);
        //启动定位
        client.startLocation();
    }

    @Override
    public void stopLocation() {
        // Clearing listener means that fixes arriving after this call reach no callback, though
        // Constant.setPoint still runs for them.
        client.stopLocation();
        // 销毁定位客户端
        client.onDestroy();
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
     * A null location is ignored, and no callback is made for it.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                int errorCode = amapLocation.getErrorCode();
                switch (errorCode) {
                    // Error code 0 is success. Latitude goes to pointX and longitude to pointY.
                    // The city, with every 市 removed, becomes the point name only when it is not
                    // empty. The point is stored globally even when no listener is set.
                    case 0:
                        String city = amapLocation.getCity();
                        DatePoint point = new DatePoint();
                        point.setPointX(amapLocation.getLatitude());
                        point.setPointY(amapLocation.getLongitude());
                        if (!TextUtils.isEmpty(city)) {
                            point.setPointName(city.replace("市", ""));
                        }
                        Constant.setPoint(point);
                        if (listener != null) {
                            //定位成功回调信息，设置相关消息
                            LocationModel locationModel = LocationModel.create();
                            locationModel.setCity(city);
                            locationModel.setLat(amapLocation.getLatitude());
                            locationModel.setLng(amapLocation.getLongitude());
                            locationModel.setLocalAddrerss(amapLocation.getAddress());
                            locationModel.setLocationPoiStr(amapLocation.getPoiName());
                            listener.onLocationSucc(locationModel);
                        }
                        break;
                    // Code 4 maps to ERROR_NETWORK and code 14 to ERROR_GPS_WEAK. Every other
                    // non-zero code reports ERROR_LOCATOR.
                    case 4:
                        //请求网络异常
                        notifyLocationFail(LocationCallback.ERROR_NETWORK);
                        break;
                    case 14:
                        notifyLocationFail(LocationCallback.ERROR_GPS_WEAK);
                        break;
                    default:
                        //定位失败
                        notifyLocationFail(LocationCallback.ERROR_LOCATOR);
                }
            }
        }
    };

    /**
     * Failures are dropped when no listener is set, for example after stopLocation.
     */
    private void notifyLocationFail(int errorCode) {
        if (listener != null) {
            listener.onLocationFail(errorCode);
        }
    }
}
