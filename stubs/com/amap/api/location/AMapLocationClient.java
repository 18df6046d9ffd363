// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. A device is not rebuilt here: the location client, the address look-up
// (GeocodeSearch) and the place search (PoiSearch) hand on to the host's LocationManager and Geocoder
// (com.jaldavan.standin.HostLocation) and report a failure without a fix, an address or a Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.jaldavan.standin.HostLocation;

/**
 * Each startLocation takes the host's last fix (LocationManager) and the address there (Geocoder) and reports it, or a
 * failure without them, once to the listener on the main thread, unless stopped first.
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private AMapLocationListener listener;
    /** Counts starts and stops: a look-up answering an earlier one reports nothing. */
    private int run;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** No device id is available. */
    public static String getDeviceId(Context context) {
        return "";
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        stopLocation();
        int start = run;
        Location fix = HostLocation.lastFix(context);
        if (fix == null) {
            handler.post(() -> report(start, new AMapLocation(AMapLocation.ERROR_CODE_NOT_AVAILABLE, "no location fix")));
            return;
        }
        HostLocation.address(context, fix.getLatitude(), fix.getLongitude(), found -> report(start, found == null
                ? new AMapLocation(AMapLocation.ERROR_CODE_NOT_AVAILABLE, "no address at the fix")
                : new AMapLocation(fix, found)));
    }

    private void report(int start, AMapLocation location) {
        if (start == run && listener != null) {
            listener.onLocationChanged(location);
        }
    }

    public void stopLocation() {
        run++;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
