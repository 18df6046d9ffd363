// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. No location or search service is reachable here: the location client reports
// a failure and every search reports that the service could not be reached.
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** A search that succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The code the stand-in searches report: the search service could not be reached. */
    public static final int CODE_SERVICE_NOT_REACHED = 1802;
}
