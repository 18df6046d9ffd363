// Stand-in for the Umeng common SDK (analytics start-up), written for this project from its caller
// (NimApplication). No analytics service is reachable here: setting up does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
