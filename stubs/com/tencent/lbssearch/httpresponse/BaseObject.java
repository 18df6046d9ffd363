// Part of the stand-in for the Tencent map search SDK (lbssearch), written for this project from
// its callers. The address at a point (geo2address) comes from the host's Geocoder
// (com.jaldavan.standin.HostLocation), a failure without one; the keyword search (suggestion) has no
// service here and reports a failure.
package com.tencent.lbssearch.httpresponse;

/** A search answer. */
public class BaseObject {
}
