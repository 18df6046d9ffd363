// Part of the stand-in for the Tencent map search SDK (lbssearch), written for this project from
// its callers. No search service is reachable here: every search reports a failure.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

/** Asks for the address at a point, with or without nearby places. */
public class Geo2AddressParam {

    public Geo2AddressParam location(Location location) {
        return this;
    }

    public Geo2AddressParam get_poi(boolean getPoi) {
        return this;
    }
}
