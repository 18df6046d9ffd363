/**
 * The app's logger: writes any value as an error-level line of the Android log.
 */
package com.util;

import android.util.Log;

public class FJLogUtil {

    private static final String TAG = "FJLogUtil";

    public static void error(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
