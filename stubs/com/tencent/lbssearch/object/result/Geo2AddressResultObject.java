// Part of the stand-in for the Tencent map search SDK (lbssearch), written for this project from
// its callers. The address at a point (geo2address) comes from the host's Geocoder
// (com.jaldavan.standin.HostLocation), a failure without one; the keyword search (suggestion) has no
// service here and reports a failure.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.List;

/** The address found at a point. */
public class Geo2AddressResultObject extends BaseObject {

    public ReverseAddressResult result;

    public static class ReverseAddressResult {

        public String address;
        public List<Poi> pois;

        public static class Poi {

            public String title;
        }
    }
}
