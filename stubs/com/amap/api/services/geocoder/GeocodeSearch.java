// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. A device is not rebuilt here: the location client, the address look-up
// (GeocodeSearch) and the place search (PoiSearch) hand on to the host's LocationManager and Geocoder
// (com.jaldavan.standin.HostLocation) and report a failure without a fix, an address or a Geocoder.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.jaldavan.standin.HostLocation;

/**
 * Address look-up; getFromLocationAsyn reports on the main thread the host Geocoder's address at the point, or that
 * the service could not be reached when it has none.
 */
public class GeocodeSearch {

    /** Coordinates in the map's own system. */
    public static final String AMAP = "autonavi";

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.point;
        HostLocation.address(context, point.getLatitude(), point.getLongitude(), found -> {
            if (listener != null) {
                listener.onRegeocodeSearched(found == null ? null : new RegeocodeResult(new RegeocodeAddress(
                        found.getSubLocality())), found == null ? AMapException.CODE_SERVICE_NOT_REACHED
                        : AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
