// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. A device is not rebuilt here: the location client, the address look-up
// (GeocodeSearch) and the place search (PoiSearch) hand on to the host's LocationManager and Geocoder
// (com.jaldavan.standin.HostLocation) and report a failure without a fix, an address or a Geocoder.
package com.amap.api.location;

/** How a location client should locate; the stand-in client reads none of it. */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }
}
