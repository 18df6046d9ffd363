/*
 * Names the two Locator implementations, and SupportLocationFragment creates one from mCls by
 * reflection.
 */
package com.jaldavan.location;

/** 定位实现策略枚举
 */
public enum LocationStrategy {
    /**腾讯定位*/
    TENCENT(TencentLocator.class),
    /**高德定位*/
    GAODE(AmapLocator.class);

    Class<?> mCls;
    LocationStrategy(Class<?> cls) {
        mCls = cls;
    }
}
