// Part of the stand-in for the Tencent location SDK, written for this project from its callers.
// A device is not rebuilt here: a request for updates hands on to the host's LocationManager (the
// fix) and Geocoder (its city, com.jaldavan.standin.HostLocation) and reports once, a failure
// without them.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jaldavan.standin.HostLocation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each requestLocationUpdates takes the host's last fix (LocationManager) and its city (Geocoder) and reports it, or a
 * failure without them, once to the listener on the main thread, unless removed first.
 */
public final class TencentLocationManager {

    private static TencentLocationManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    /** Each listener's latest request: a look-up answering an earlier or removed one reports nothing. */
    private final Map<TencentLocationListener, Object> requests = new WeakHashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        Object token = new Object();
        requests.put(listener, token);
        Location fix = HostLocation.lastFix(context);
        if (fix == null) {
            handler.postAtTime(() -> report(listener, token, null), listener, SystemClock.uptimeMillis());
            return;
        }
        HostLocation.address(context, fix.getLatitude(), fix.getLongitude(),
                found -> report(listener, token, found == null ? null : new HostFix(fix, found)));
    }

    private void report(TencentLocationListener listener, Object token, TencentLocation location) {
        if (requests.get(listener) != token) {
            return;
        }
        requests.remove(listener);
        if (location == null) {
            listener.onLocationChanged(null, TencentLocation.ERROR_NOT_AVAILABLE, "location service not available");
        } else {
            listener.onLocationChanged(location, TencentLocation.ERROR_OK, "");
        }
    }

    public void removeUpdates(TencentLocationListener listener) {
        requests.remove(listener);
        handler.removeCallbacksAndMessages(listener);
    }

    /** A fix of the host's and the city the host's Geocoder gives for it. */
    private static final class HostFix implements TencentLocation {

        private final Location fix;
        private final String city;

        HostFix(Location fix, Address found) {
            this.fix = fix;
            this.city = found.getLocality();
        }

        @Override
        public String getCity() {
            return city;
        }

        @Override
        public double getLatitude() {
            return fix.getLatitude();
        }

        @Override
        public double getLongitude() {
            return fix.getLongitude();
        }
    }
}
