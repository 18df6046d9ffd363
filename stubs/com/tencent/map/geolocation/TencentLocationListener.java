// Part of the stand-in for the Tencent location SDK, written for this project from its callers.
// No location service is reachable here: each request for updates reports one failure.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
