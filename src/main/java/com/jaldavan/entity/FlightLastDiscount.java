/*
 * Carries nine String fields describing one flight: cabin, start and end airports and times,
 * carrier, flight number, price and a violation reason. Plain accessors read and write them, and
 * no value is parsed or checked.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class FlightLastDiscount implements Serializable {

    private String CabinName;
    private String EndAirPort;
    /**
     * Start and end times are raw strings with no format enforced, so ordering them as text only
     * works if every producer uses the same fixed-width format.
     */
    private String EndTime;
    private String FlightCompanyName;
    private String FlightNumber;
    /**
     * Price is text, so comparing two prices as strings orders them character by character; for
     * example, "900" sorts after "1200".
     */
    private String Price;
    private String ReasonOfViolation;
    private String StartAirPort;
    private String StartTime;

    /**
     * All fields start null and stay null until their setter runs.
     */
    public FlightLastDiscount() {
    }

    public String getCabinName() {
        return CabinName;
    }

    public String getEndAirPort() {
        return EndAirPort;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getFlightCompanyName() {
        return FlightCompanyName;
    }

    public String getFlightNumber() {
        return FlightNumber;
    }

    public String getPrice() {
        return Price;
    }

    public String getReasonOfViolation() {
        return ReasonOfViolation;
    }

    public String getStartAirPort() {
        return StartAirPort;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setCabinName(String value) {
        this.CabinName = value;
    }

    public void setEndAirPort(String value) {
        this.EndAirPort = value;
    }

    public void setEndTime(String value) {
        this.EndTime = value;
    }

    public void setFlightCompanyName(String value) {
        this.FlightCompanyName = value;
    }

    public void setFlightNumber(String value) {
        this.FlightNumber = value;
    }

    public void setPrice(String value) {
        this.Price = value;
    }

    public void setReasonOfViolation(String value) {
        this.ReasonOfViolation = value;
    }

    public void setStartAirPort(String value) {
        this.StartAirPort = value;
    }

    public void setStartTime(String value) {
        this.StartTime = value;
    }
}
