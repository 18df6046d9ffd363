// Part of the stand-in for the Tencent location SDK, written for this project from its callers.
// A device is not rebuilt here: a request for updates hands on to the host's LocationManager (the
// fix) and Geocoder (its city, com.jaldavan.standin.HostLocation) and reports once, a failure
// without them.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
