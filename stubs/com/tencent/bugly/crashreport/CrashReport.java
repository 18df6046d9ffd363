// Stand-in for the Bugly crash reporting SDK, written for this project from its caller
// (app/crash/CrashReporter). No report service is reachable here: initialising succeeds and a
// caught exception is only written to the log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopment) {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w("CrashReport", "caught exception (not reported)", throwable);
    }

    /** Called when a crash is handled; the map it returns goes with the report. */
    public abstract static class CrashHandleCallback {

        public abstract Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                               String errorMessage, String errorStack);
    }

    /** Report settings. */
    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
        }

        public void setAppChannel(String channel) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
        }
    }
}
