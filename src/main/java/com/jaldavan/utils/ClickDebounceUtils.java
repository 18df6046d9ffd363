package com.jaldavan.utils;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.jaldavan.activities.R;

/**
 * Debounces clicks per view by keeping the last accepted click time in the view's own tag under
 * R.id.last_click_time.
 */
public class ClickDebounceUtils {
    private static final String TAG = "ClickDebouncedUtil";

    // 默认防抖间隔时间
    private static final long DEBOUNCE_INTERVAL_MS = 1000;

    /**
     * 用默认的防抖间隔判断是否快速点击
     * @param view 被点击的控件
     * @return true 为快速点击，false 为正常点击
     */
    public static boolean isClickDebounced(@NonNull View view) {
        return isClickDebounced(view, DEBOUNCE_INTERVAL_MS);
    }

    /**
     * 用自定义的防抖间隔判断是快速点击
     * @param view 被点击的控件
     * @param debounceInterval 防抖间隔时间（单位 毫秒）
     * @return true 为快速点击，false 为正常点击
     */
    public static boolean isClickDebounced(@NonNull View view, @IntRange(from = 0) long debounceInterval) {
        // elapsedRealtime is used, so wall-clock changes do not shift the gap. The cast below
        // expects the Long stored here.
        Object tag = view.getTag(R.id.last_click_time);
        if (tag == null) {
            view.setTag(R.id.last_click_time, SystemClock.elapsedRealtime());
            return false;
        }

        // Only accepted clicks refresh the stored time. With 1000 ms, clicks at 0, 500 and 1000 ms
        // are accepted, rejected and accepted.
        if (hasIntervalElapsed((long) tag, debounceInterval)) {
            view.setTag(R.id.last_click_time, SystemClock.elapsedRealtime());
            return false;
        }

        Log.d(TAG, "click event debounced, view id = " + view.getId());
        return true;
    }

    /**
     * 判断点击事件时间间隔是否已经超过debounceInterval
     * @param lastTimeMs 上次点击时间
     * @param debounceInterval 防抖间隔时间（单位：毫秒）
     * @return true 已超过 false 未超过
     */
    private static boolean hasIntervalElapsed(long lastTimeMs, long debounceInterval) {
        // The >= counts an exact interval as elapsed, so an interval of 0 never debounces.
        return SystemClock.elapsedRealtime() - lastTimeMs >= debounceInterval;
    }
}
