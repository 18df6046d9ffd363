/*
 * Writes log lines through android.util.Log under a caller's tag or the fixed default tag. Each
 * debug and info variant checks the shared AppConfig.debug flag on every call, while e always
 * writes.
 */
package com.daldavel.commonlib.util;

import android.util.Log;

import com.daldavel.commonlib.global.AppConfig;

/**
 * Log helper. Debug-level lines are written only while AppConfig.debug is set; errors always.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "commonlib";

    public static void d(String tag, String msg) {
        if (AppConfig.debug) {
            // String.valueOf makes a null msg print as "null" instead of reaching Log as null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDefault(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (AppConfig.debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
