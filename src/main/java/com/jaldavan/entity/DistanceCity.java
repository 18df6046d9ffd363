/*
 * Aggregates trip statistics: a trip count, a total mileage as a double, and a list of
 * DistanceLocation entries, each with its own arrival count and coordinates. Nothing derives
 * TripCount or TripMile from the list, so whoever fills the bean must keep them consistent.
 */
package com.jaldavan.entity;

import java.util.List;

public class DistanceCity {

    /**
     * TripCount : 3
     * TripMile : 2213.8
     * CityCountList : [{"ArriveCity":"长沙黄花国际机场","ArriveNum":"1","Lat":"28.2401944444","Long":"113.214"},{"ArriveCity":"海口美兰国际机场","ArriveNum":"1","Lat":"19.9467222222","Long":"110.462"},{"ArriveCity":"常州奔牛国际机场","ArriveNum":"1","Lat":"31.9111111111","Long":"119.718"}]
     */

    private int TripCount;
    private double TripMile;
    /**
     * Stored and returned by reference, so a caller that edits the list edits this object; it
     * stays null until set.
     */
    private List<DistanceLocation> CityCountList;

    public List<DistanceLocation> getCityCountList() {
        return CityCountList;
    }

    public int getTripCount() {
        return TripCount;
    }

    public double getTripMile() {
        return TripMile;
    }

    public void setCityCountList(List<DistanceLocation> CityCountList) {
        this.CityCountList = CityCountList;
    }

    public void setTripCount(int TripCount) {
        this.TripCount = TripCount;
    }

    public void setTripMile(double TripMile) {
        this.TripMile = TripMile;
    }
}
