// Stand-in for the app's missing logger com.util.FJLogUtil, written from its callers: writes any
// value as an error-level line of the Android log.
package com.util;

import android.util.Log;

public class FJLogUtil {

    private static final String TAG = "FJLogUtil";

    public static void error(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
