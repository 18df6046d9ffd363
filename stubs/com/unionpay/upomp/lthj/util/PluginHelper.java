// Stand-in for the UnionPay payment plug-in, written for this project from its callers. No
// payment plug-in is installed here: launching it does nothing, so the order stays unpaid.
package com.unionpay.upomp.lthj.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class PluginHelper {

    public static void LaunchPlugin(Activity activity, Bundle bundle) {
        Log.w("PluginHelper", "UnionPay payment plug-in not available");
    }
}
