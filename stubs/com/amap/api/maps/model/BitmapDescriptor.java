// Part of the stand-in for the AMap (Gaode) map SDK, written for this project from its callers. No
// map service is reachable here: the map draws nothing and keeps only its camera, so the screens
// that use it run.
package com.amap.api.maps.model;

/** The picture of a marker or a line's texture; the stand-in map draws none. */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
