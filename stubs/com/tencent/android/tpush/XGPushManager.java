// Part of the stand-in for the Tencent XG push SDK, written for this project from its callers. No
// push service is reachable here: registering and binding report that push is not available, and
// no message ever arrives.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    /** The error the stand-in reports to every callback. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onFail(null, ERROR_NOT_AVAILABLE, "push service not available");
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        callback.onFail(null, ERROR_NOT_AVAILABLE, "push service not available");
    }

    public static void delAccount(Context context, String account) {
    }

    public static void cancelNotifaction(Context context, int id) {
    }

    public static void cancelAllNotifaction(Context context) {
    }
}
