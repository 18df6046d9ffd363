/*
 * Pairs a FlightParam with a price, a coupon price, a reason and a result id, all set and read
 * through plain accessors with no checks.
 */
package com.jaldavan.entity.business;

import com.jaldavan.entity.FlightParam;

import java.io.Serializable;

public class BusinessFlight implements Serializable {
    /**
     * A float keeps about seven significant digits: 123456.78f is stored as 123456.78125.
     */
    private float price;
    private String couponPrice;
    private String reason;
    private String resultId;

    /**
     * Package-private, so same-package code can bypass the accessors; serializing an instance with
     * this set needs FlightParam to be serializable too.
     */
    FlightParam flightParam;

    public String getCouponPrice() {
        return couponPrice;
    }

    public FlightParam getFlightParam() {
        return flightParam;
    }

    public float getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public String getResultId() {
        return resultId;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setFlightParam(FlightParam flightParam) {
        this.flightParam = flightParam;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }
}
