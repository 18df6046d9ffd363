package com.jaldavan.location;

import com.sunyuan.permission.TipInfo;

/** 定位请求接口
 *
 * 支持定位Fragment,透明的帮助完成权限、设置引导等流程,不对外暴露是否有定位权限
 */
public interface LocationRequester {
    /**
     * 没有调用{@link #setLocationMode(int)}设置模式,会先申请定位权限
     */
    int MODE_UNSET = -1;
    /**
     * 准备就绪,直接开始定位
     */
    int MODE_READY = 1;
    /**
     * 已经没有定位权限
     */
    int MODE_BLOCKED = 0;
    /***
     * 设置定位间隔，interval不为0时会进行定时定位, 最短1000毫秒
     */
    LocationRequester setInterval(long interval);

    /***
     * 设置定位实现策略，默认腾讯定位
     */
    LocationRequester setStrategy(LocationStrategy strategy);

    /***
     * 设置定位回调监听
     */
    LocationRequester setListener(LocationCallback locationCallback);

    /***
     * 定位服务未开启时的处理方式
     * false情况下会弹框提示打开GPS设置,true情况下直接回调失败
     */
    LocationRequester setForceSettings(boolean force);
    /**
     * 带提示信息申请定位权限并开始定位
     */
    void requestPermissionWithTip(TipInfo tipInfo);

    /**
     * 设置定位方式
     * 一般列表页使用,已经获得权限后可以不用弹框,只保留底部入口有弹框提示
     *
     * @param mode {@link LocationRequester#MODE_UNSET},{@link LocationRequester#MODE_READY},{@link LocationRequester#MODE_BLOCKED}
     */
    LocationRequester setLocationMode(int mode);

    /**
     * 使用空定位参数
     *
     * @param isEmpty 是否使用空定位
     */
    LocationRequester setUseEmptyLocation(boolean isEmpty);

    /***
     * 开始定位
     */
    void startLocation();

    /***
     * 停止定位
     */
    void stopLocation();

    // The forms below are how callers also name the settings above.

    default LocationRequester setCallback(LocationCallback locationCallback) {
        return setListener(locationCallback);
    }

    default LocationRequester setLocationCallback(LocationCallback locationCallback) {
        return setListener(locationCallback);
    }

    default LocationRequester setLocationStrategy(LocationStrategy strategy) {
        return setStrategy(strategy);
    }

    default LocationRequester addLocationStrategy(LocationStrategy strategy) {
        return setStrategy(strategy);
    }

    default LocationRequester setPermissionState(int mode) {
        return setLocationMode(mode);
    }

    default LocationRequester setCallbackInterval(long interval) {
        return setInterval(interval);
    }

    default LocationRequester setTimeout(long interval) {
        return setInterval(interval);
    }

    /** Interval 0 asks for one fix; a continuous request repeats at the shortest interval. */
    default LocationRequester setContinuous(boolean continuous) {
        return setInterval(continuous ? 1000 : 0);
    }

    default LocationRequester setOnceLocation(boolean once) {
        return setContinuous(!once);
    }

    /** With enabled true a closed location service is met with the dialog to open it. */
    default LocationRequester setLocationEnabled(boolean enabled) {
        return setForceSettings(!enabled);
    }

    /** The locators always ask for the address, so this changes nothing. */
    default LocationRequester setNeedAddress(boolean needAddress) {
        return this;
    }
}
