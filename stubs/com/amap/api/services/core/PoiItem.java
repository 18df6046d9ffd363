// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. A device is not rebuilt here: the location client and the address look-up
// (GeocodeSearch) hand on to the host's LocationManager and Geocoder (com.jaldavan.standin.HostLocation)
// and report a failure without a fix or an address; place searches (PoiSearch) report that the
// service could not be reached.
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
