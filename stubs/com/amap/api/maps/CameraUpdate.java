// Part of the stand-in for the AMap (Gaode) map SDK, written for this project from its callers. No
// map service is reachable here: the map draws nothing and keeps only its camera, so the screens
// that use it run.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** A camera move: to a point, optionally to a zoom level, or onto a box. */
public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    static CameraUpdate onto(LatLngBounds bounds) {
        return new CameraUpdate(new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2), null);
    }
}
