// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. No location or search service is reachable here: the location client reports
// a failure and every search reports that the service could not be reached.
package com.amap.api.services.geocoder;

/** The address found at a point. */
public class RegeocodeAddress {

    private String district;

    public String getDistrict() {
        return district;
    }
}
