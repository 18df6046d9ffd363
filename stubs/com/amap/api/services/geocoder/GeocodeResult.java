// Part of the stand-in for the AMap (Gaode) location and search SDKs, written for this project
// from its callers. A device is not rebuilt here: the location client and the address look-up
// (GeocodeSearch) hand on to the host's LocationManager and Geocoder (com.jaldavan.standin.HostLocation)
// and report a failure without a fix or an address; place searches (PoiSearch) report that the
// service could not be reached.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
