// Part of the stand-in for the Tencent location SDK, written for this project from its callers.
// No location service is reachable here: each request for updates reports one failure.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Each requestLocationUpdates reports one failure to the listener on the main thread, unless removed first. */
public final class TencentLocationManager {

    private static TencentLocationManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public void requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        handler.postAtTime(() -> listener.onLocationChanged(null, TencentLocation.ERROR_NOT_AVAILABLE,
                "location service not available"), listener, android.os.SystemClock.uptimeMillis());
    }

    public void removeUpdates(TencentLocationListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }
}
