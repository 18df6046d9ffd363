// Part of the stand-in for the Tencent location SDK, written for this project from its callers.
// No location service is reachable here: each request for updates reports one failure.
package com.tencent.map.geolocation;

/** A location fix; the stand-in never makes one, it reports failures with a null fix. */
public interface TencentLocation {

    int ERROR_OK = 0;
    /** The error the stand-in reports: no location service is available. */
    int ERROR_NOT_AVAILABLE = 404;

    String getCity();

    double getLatitude();

    double getLongitude();
}
