/*
 * Wraps android.util.Log with a global ENABLED switch and the default tag way for the methods that
 * take no tag. The variants that take a tag or key all log at info level. logLong ignores the
 * switch and splits long messages into several lines.
 */
package com.jaldavan.utils;

import android.util.Log;

public class Logger {
    public static boolean ENABLED = true;
    private static final String TAG = "way";

    /**
     * Throws so that not even reflection can create an instance.
     */
    private Logger(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    /**
     *  分段输出长日志
     *  {@link Log#println}
     * @param tag 不会分截取
     * @param msg message 超过(2001 - tag长度)的部分进行分截取
     *
     */
    public static void logLong(String tag, String msg) {
        // The chunk size is 2001 minus the tag length. With tag way that is 1998 characters, so a
        // 5000-character message logs as 1998, 1998 and 1004.
        int totalSize = 2000 + 1;
        int tagLength = tag.length();
        int maxHandler = totalSize - tagLength;
        String tempMsg = msg;
        while (tempMsg.length() > maxHandler) {
            Log.i(tag, tempMsg.substring(0, maxHandler));
            tempMsg = tempMsg.substring(maxHandler);
        }
        Log.i(tag, tempMsg);//输出剩余的字符
    }
    public static void logError(String msg) {
        if (ENABLED) {
            Log.e(TAG, msg);
        }
    }
    public static void logInfo(String msg) {
        if (ENABLED) {
            Log.i(TAG, msg);
        }
    }
    public static void logVerbose(String msg) {
        if (ENABLED) {
            Log.v(TAG, msg);
        }
    }
    public static void logInfoWithTag(String tag,String msg) {
        if (ENABLED) {
            Log.i(tag, msg);
        }
    }
    public static void logInfoTag(String tag,String msg) {
        if (ENABLED) {
            Log.i(tag, msg);
        }
    }
    public static void logInfoKey(String key,String msg) {
        if (ENABLED) {
            Log.i(key, msg);
        }
    }
    public static void logInfoPair(String key,String msg) {
        if (ENABLED) {
            Log.i(key, msg);
        }
    }

    public static void logDebug(String msg) {
        if (ENABLED) {
            Log.d(TAG, msg);
        }
    }
}
