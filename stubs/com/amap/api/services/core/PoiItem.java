// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. No location or search service is reachable here: the location client reports
// a failure and every search reports that the service could not be reached.
package com.amap.api.services.core;

/** A place found by a search; the stand-in search finds none. */
public class PoiItem {

    private LatLonPoint latLonPoint;
    private String title;
    private String snippet;
    private String provinceName;
    private String cityName;
    private String adName;

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }
}
