/*
 * Pairs an int type with a list of FlightParam entries through plain accessors; type is 0 and the
 * list is null until their setters run.
 */
package com.jaldavan.entity.flight;

import com.jaldavan.entity.FlightParam;

import java.util.List;

public class FlightInfoCommit {

    private int type;

    private List<FlightParam> flightParams;

    public List<FlightParam> getFlightParams() {
        return flightParams;
    }

    public int getType() {
        return type;
    }

    public void setFlightParams(List<FlightParam> flightParams) {
        this.flightParams = flightParams;
    }

    public void setType(int type) {
        this.type = type;
    }
}
