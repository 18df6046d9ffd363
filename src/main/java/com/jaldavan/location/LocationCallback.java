package com.jaldavan.location;

/**
 * 定位回调接口
 */

public interface LocationCallback {
    /**
     * 网络异常
     */
    int ERROR_NETWORK = 0;
    /**
     * 定位失败
     */
    int ERROR_LOCATOR = 1;
    /**
     * gps信号弱
     */
    int ERROR_GPS_WEAK = 2;
    /**
     * 权限不足
     */
    int ERROR_PERMISSION = 3;

    /**
     * 定位失败回调
     * @param errorCode 错误码
     */
    void onLocationFail(int errorCode);

    /**
     * 定位成功回调
     * @param locationModel 定位信息
     */
    void onLocationSucc(LocationModel locationModel);
}
