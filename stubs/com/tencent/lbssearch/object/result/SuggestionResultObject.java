// Part of the stand-in for the Tencent map search SDK (lbssearch), written for this project from
// its callers. The address at a point (geo2address) comes from the host's Geocoder
// (com.jaldavan.standin.HostLocation), a failure without one; the keyword search (suggestion) has no
// service here and reports a failure.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

/** The places matching a keyword. */
public class SuggestionResultObject extends BaseObject {

    public List<SuggestionData> data;

    public static class SuggestionData {

        public String title;
        public String address;
        public String province;
        public String city;
        public String district;
        public Location location;
    }
}
