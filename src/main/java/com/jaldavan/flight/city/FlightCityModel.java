/*
 * Holds one parsed flight city sync reply: the update time to send with the next request, plus the
 * airport and city lists, either of which may be null. The list fragment fills it with
 * GsonUtils.fromJson and then reads it.
 */
package com.jaldavan.flight.city;

import java.io.Serializable;
import java.util.List;

public class FlightCityModel implements Serializable {
    private String UpdateTime;
    private List<Airport> AirportList;
    private List<FlightCity> CityList;

    public List<Airport> getAirportList() {
        return AirportList;
    }

    public List<FlightCity> getCityList() {
        return CityList;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setAirportList(List<Airport> airportList) {
        AirportList = airportList;
    }

    public void setCityList(List<FlightCity> cityList) {
        CityList = cityList;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }
}
