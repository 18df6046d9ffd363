// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. A device is not rebuilt here: the location client, the address look-up
// (GeocodeSearch) and the place search (PoiSearch) hand on to the host's LocationManager and Geocoder
// (com.jaldavan.standin.HostLocation) and report a failure without a fix, an address or a Geocoder.
package com.amap.api.services.core;

/** A point for the search services, latitude first. */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
