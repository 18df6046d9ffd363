/*
 * Carries the details of one flight segment in a change order: the carrier, flight number, cabin,
 * date, the departure and landing airports with their terminals and times, and the city names at
 * each end. Every field is a String that starts as null. Each field is read and written unchanged
 * through its getter and setter, so no date, time or code format is enforced here. ChangeOrderList
 * keeps a list of these as its legs.
 */
package com.jaldavan.entity.order;

import java.io.Serializable;

/**
 * 改签航段信息
 */

public class ChangeOrderItem implements Serializable {
    /**
     * Held as given, with no check against any set of cabin codes.
     */
    private String CabinCode;
    private String CityEndName;
    private String CityFromName;
    private String DepAirportName;
    private String DepartureTerminal;
    /**
     * Date and times are kept in separate fields (FlightDate, DepartureTime, LandingTime) as raw
     * text, so a caller must parse them before combining or comparing them.
     */
    private String DepartureTime;
    private String FlightCompanyName;
    private String FlightDate;
    private String FlightNo;
    private String LandingAirportName;
    private String LandingTerminal;
    private String LandingTime;

    public String getCabinCode() {
        return CabinCode;
    }

    public String getCityEndName() {
        return CityEndName;
    }

    public String getCityFromName() {
        return CityFromName;
    }

    public String getDepAirportName() {
        return DepAirportName;
    }

    public String getDepartureTerminal() {
        return DepartureTerminal;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public String getFlightCompanyName() {
        return FlightCompanyName;
    }

    public String getFlightDate() {
        return FlightDate;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public String getLandingAirportName() {
        return LandingAirportName;
    }

    public String getLandingTerminal() {
        return LandingTerminal;
    }

    public String getLandingTime() {
        return LandingTime;
    }

    /**
     * Setters accept null and empty strings alike, and the last call wins.
     */
    public void setCabinCode(String cabinCode) {
        CabinCode = cabinCode;
    }

    public void setCityEndName(String cityEndName) {
        CityEndName = cityEndName;
    }

    public void setCityFromName(String cityFromName) {
        CityFromName = cityFromName;
    }

    public void setDepAirportName(String depAirportName) {
        DepAirportName = depAirportName;
    }

    public void setDepartureTerminal(String departureTerminal) {
        DepartureTerminal = departureTerminal;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public void setFlightCompanyName(String flightCompanyName) {
        FlightCompanyName = flightCompanyName;
    }

    public void setFlightDate(String flightDate) {
        FlightDate = flightDate;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }

    public void setLandingAirportName(String landingAirportName) {
        LandingAirportName = landingAirportName;
    }

    public void setLandingTerminal(String landingTerminal) {
        LandingTerminal = landingTerminal;
    }

    public void setLandingTime(String landingTime) {
        LandingTime = landingTime;
    }
}
