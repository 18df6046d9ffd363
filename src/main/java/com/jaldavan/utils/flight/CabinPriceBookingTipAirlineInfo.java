/*
 * Holds an airline logo string and a short airline name for a booking tip; the accessors just read
 * and write the two fields, with no checks.
 */
package com.jaldavan.utils.flight;

import java.io.Serializable;

/**
 * 实体 class
 */
public class CabinPriceBookingTipAirlineInfo implements Serializable, Cloneable {
    private String AirlineLogo;

    public String getAirlineLogo() {
        return this.AirlineLogo;
    }

    private String AirlineSimpleName;

    public String getAirlineSimpleName() {
        return this.AirlineSimpleName;
    }

    public void setAirlineLogo(String value) {
        this.AirlineLogo = value;
    }

    public void setAirlineSimpleName(String value) {
        this.AirlineSimpleName = value;
    }

}
