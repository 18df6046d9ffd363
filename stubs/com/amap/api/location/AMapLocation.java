// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. No location or search service is reachable here: the location client reports
// a failure and every search reports that the service could not be reached.
package com.amap.api.location;

/** A location result; the stand-in only ever makes failures, so it holds no position. */
public class AMapLocation {

    /** The error code the stand-in client reports: no location service is available. */
    public static final int ERROR_CODE_NOT_AVAILABLE = 12;

    private final int errorCode;
    private final String errorInfo;

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public String getCity() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    public String getPoiName() {
        return null;
    }
}
