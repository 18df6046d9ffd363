// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. A device is not rebuilt here: the location client, the address look-up
// (GeocodeSearch) and the place search (PoiSearch) hand on to the host's LocationManager and Geocoder
// (com.jaldavan.standin.HostLocation) and report a failure without a fix, an address or a Geocoder.
package com.amap.api.location;

/** A location result: a fix with its address, or a failure, which holds no position. */
public class AMapLocation {

    /** The error code the stand-in client reports: no location service is available. */
    public static final int ERROR_CODE_NOT_AVAILABLE = 12;

    private final int errorCode;
    private final String errorInfo;
    private double latitude;
    private double longitude;
    private String city;
    private String address;
    private String poiName;

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** A fix and the host Geocoder's address there (its feature name as the place's name). */
    AMapLocation(android.location.Location fix, android.location.Address found) {
        this(0, "success");
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        city = found.getLocality();
        address = com.jaldavan.standin.HostLocation.line(found);
        poiName = found.getFeatureName();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }
}
