// Part of the stand-in for the Tencent location SDK, written for this project from its callers.
// A device is not rebuilt here: a request for updates hands on to the host's LocationManager (the
// fix) and Geocoder (its city, com.jaldavan.standin.HostLocation) and reports once, a failure
// without them.
package com.tencent.map.geolocation;

/** How often and how precisely to locate; the stand-in manager reads none of it. */
public final class TencentLocationRequest {

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        return this;
    }
}
