// Part of the stand-in for the Tencent map search SDK (lbssearch), written for this project from
// its callers. No search service is reachable here: every search reports a failure.
package com.tencent.lbssearch.object;

/** A point, latitude first. */
public class Location {

    public float lat;
    public float lng;

    public Location(float lat, float lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
