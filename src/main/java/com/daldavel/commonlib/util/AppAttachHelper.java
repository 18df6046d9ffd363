package com.daldavel.commonlib.util;

import android.os.SystemClock;

/**
 * Called from Application.attachBaseContext, before any other start-up work.
 */
public class AppAttachHelper {

    private static long attachTime;

    /**
     * Records when the process attached its application, on the uptime clock.
     */
    public static void onAttach() {
        attachTime = SystemClock.elapsedRealtime();
    }
}
