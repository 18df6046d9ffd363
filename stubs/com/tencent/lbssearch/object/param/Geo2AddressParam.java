// Part of the stand-in for the Tencent map search SDK (lbssearch), written for this project from
// its callers. The address at a point (geo2address) comes from the host's Geocoder
// (com.jaldavan.standin.HostLocation), a failure without one; the keyword search (suggestion) has no
// service here and reports a failure.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

/** Asks for the address at a point, with or without nearby places. */
public class Geo2AddressParam {

    private Location location;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }

    public Location getLocation() {
        return location;
    }

    public Geo2AddressParam get_poi(boolean getPoi) {
        return this;
    }
}
