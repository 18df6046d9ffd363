// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. No location or search service is reachable here: the location client reports
// a failure and every search reports that the service could not be reached.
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
