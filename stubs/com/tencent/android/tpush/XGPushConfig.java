// Part of the stand-in for the Tencent XG push SDK, written for this project from its callers. No
// push service is reachable here: registering and binding report that push is not available, and
// no message ever arrives.
package com.tencent.android.tpush;

import android.content.Context;

/** Push settings; the stand-in keeps none of them. */
public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setMzPushAppId(Context context, String appId) {
    }

    public static void setMzPushAppKey(Context context, String appKey) {
    }
}
