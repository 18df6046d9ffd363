/*
 * Business categories as single-bit int flags, so several can be OR-ed into one mask, e.g. FLIGHT
 * | HOTEL = 1 | 4 = 5.
 */
package com.jaldavan.global;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * desc  : 业务类型
 */
public interface BusinessType {

    // 机票
    int FLIGHT = 1;

    // 火车票
    int TRAIN = 1 << 1;

    // 酒店
    int HOTEL = 1 << 2;

    // 用车
    int CAR = 1 << 4;

    // 祝福精选
    int BLESSING_SELECTION = 1 << 5;

    // 用餐
    int MEALS = 1 << 8;

    /**
     * Source-only marker for int fields, methods and parameters that hold these values; the
     * compiler drops it.
     */
    @Documented
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }
}
