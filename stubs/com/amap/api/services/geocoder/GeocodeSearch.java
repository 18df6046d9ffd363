// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. No location or search service is reachable here: the location client reports
// a failure and every search reports that the service could not be reached.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

/** Address look-up; getFromLocationAsyn reports on the main thread that the service could not be reached. */
public class GeocodeSearch {

    /** Coordinates in the map's own system. */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(null, AMapException.CODE_SERVICE_NOT_REACHED);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
