/*
 * Lets callers proceed at most once per interval, using one static last-allowed time shared by
 * every caller.
 */
package com.jaldavan.utils;

/**
 * 节流控制
 */
public class ThrottleUtils {
    /**
     * 上次执行时间
     */
    private static long lastTimeMillis;

    /**
     * 判断时间间隔是否已经间隔了足够的时间
     *
     * @param intervalMillis 指定的间隔时间，单位毫秒
     * @return false-间隔时间不够；true-可以执行
     */
    public static boolean isIntervalPassed(long intervalMillis) {
        long curTimeMillis = System.currentTimeMillis();
        // The gap must be strictly greater than the interval: with an interval of 500, a call
        // exactly 500 ms later is refused.
        if (curTimeMillis - lastTimeMillis > intervalMillis) {
            lastTimeMillis = curTimeMillis;
            return true;
        }
        return false;
    }
}
