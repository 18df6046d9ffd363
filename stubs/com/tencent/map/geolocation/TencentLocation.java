// Part of the stand-in for the Tencent location SDK, written for this project from its callers.
// A device is not rebuilt here: a request for updates hands on to the host's LocationManager (the
// fix) and Geocoder (its city, com.jaldavan.standin.HostLocation) and reports once, a failure
// without them.
package com.tencent.map.geolocation;

/** A location fix with its city; a failure is reported with a null fix. */
public interface TencentLocation {

    int ERROR_OK = 0;
    /** The error the stand-in reports without a fix or an address. */
    int ERROR_NOT_AVAILABLE = 404;

    String getCity();

    double getLatitude();

    double getLongitude();
}
