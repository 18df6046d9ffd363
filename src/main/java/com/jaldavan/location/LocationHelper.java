/*
 * Static helpers for location. They map a LocationCallback error code to a toast, check whether
 * the device has GPS or network location switched on, and hand out a LocationRequester. The
 * getLocator methods return a do-nothing requester when the host can no longer take a fragment, so
 * callers can still chain settings and call startLocation.
 */
package com.jaldavan.location;

import android.content.Context;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daldavel.commonlib.util.HttpErrorHandler;
import com.sunyuan.permission.TipInfo;

/** 定位辅助类
 */
public class LocationHelper {

    private LocationHelper() {
        //私有的构造方法
    }

    /**
     * 定位失败弹框提示
     *
     * @param context       上下文对象
     * @param locationError 定位错误码
     */
    public static void showLocationError(Context context, int locationError) {
        // ERROR_LOCATOR, ERROR_PERMISSION and any unknown code all fall through to the generic
        // retry message.
        if (locationError == LocationCallback.ERROR_NETWORK) {
            HttpErrorHandler.showToast(context, "获取位置信息失败,当前网络状态不佳");
        } else if (LocationCallback.ERROR_GPS_WEAK == locationError) {
            HttpErrorHandler.showToast(context, "获取位置信息失败,当前gps信号弱");
        } else {
            //定位失败或权限不足
            HttpErrorHandler.showToast(context, "获取位置信息失败,请点击重试");
        }
    }


    public static boolean isLocationEnabled(Context context) {
        //手机是否开启位置服务，如果没有开启那么所有app将不能使用定位功能
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough. Location counts as off only when both the GPS and the network
        // providers are disabled.
        boolean boGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean boNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return boGPS || boNetwork;
    }

    /**
     * 使用定位,得到LocationRequester
     * 支持定位Fragment,透明的帮助完成权限、设置引导等流程
     */
    public static LocationRequester getLocator(FragmentActivity activity) {
        // A destroyed activity gets a no-op requester, so no fragment is added to it.
        if (activity.isDestroyed()) {
            return new NoOpLocationRequester();
        }
        return LocationFragmentManager.getInstance().getLocator(activity);
    }

    /**
     * 使用定位,得到LocationRequester
     * 支持定位Fragment,透明的帮助完成权限、设置引导等流程
     */
    public static LocationRequester getLocator(Fragment fragment) {
        // getHost is null when the fragment is not attached, so no child fragment is created for
        // it.
        if (fragment.getHost() == null) {
            return new NoOpLocationRequester();
        }
        return LocationFragmentManager.getInstance().getLocator(fragment);
    }

    /**
     * Accepts every call and returns itself from each setter so that call chains still run. It
     * never starts location and never calls a listener back.
     */
    public static class NoOpLocationRequester implements LocationRequester {

        @Override
        public LocationRequester setInterval(long l) {
            return this;
        }

        @Override
        public LocationRequester setStrategy(LocationStrategy locationStrategy) {
            return this;
        }

        @Override
        public LocationRequester setListener(LocationCallback locationCallback) {
            return this;
        }

        @Override
        public LocationRequester setForceSettings(boolean b) {
            return this;
        }

        @Override
        public void requestPermissionWithTip(TipInfo tipInfo) {

        }

        @Override
        public LocationRequester setLocationMode(int i) {
            return this;
        }

        @Override
        public LocationRequester setUseEmptyLocation(boolean b) {
            return this;
        }

        @Override
        public void startLocation() {

        }

        @Override
        public void stopLocation() {

        }
    }

}
