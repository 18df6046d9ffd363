/*
 * Holds one flight's number, date, departure time and landing time as serializable text fields
 * with plain accessors. Nothing in the class parses or checks the times.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class ChangeOrderOld implements Serializable {
    /**
     * All four fields are strings, so comparing times or dates needs parsing, and unset fields are
     * null.
     */
    private String DepartureTime;//出发时间
    private String FlightDate;//航班日期
    private String FlightNo;//航班号
    private String LandingTime;//到达时间


    public String getDepartureTime() {
        return DepartureTime;
    }

    public String getFlightDate() {
        return FlightDate;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public String getLandingTime() {
        return LandingTime;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public void setFlightDate(String flightDate) {
        FlightDate = flightDate;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }

    public void setLandingTime(String landingTime) {
        LandingTime = landingTime;
    }
}
