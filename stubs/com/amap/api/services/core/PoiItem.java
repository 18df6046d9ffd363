// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. A device is not rebuilt here: the location client, the address look-up
// (GeocodeSearch) and the place search (PoiSearch) hand on to the host's LocationManager and Geocoder
// (com.jaldavan.standin.HostLocation) and report a failure without a fix, an address or a Geocoder.
package com.amap.api.services.core;

/** A place found by a search: its name (title), address (snippet) and point, and where it lies. */
public class PoiItem {

    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String provinceName;
    private String cityName;
    private String adName;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.latLonPoint = point;
        this.title = title;
        this.snippet = snippet;
    }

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

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
