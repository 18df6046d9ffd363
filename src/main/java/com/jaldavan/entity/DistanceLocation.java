/*
 * Describes one arrival point in DistanceCity's list: a place name, how many arrivals it had, and
 * its latitude and longitude.
 */
package com.jaldavan.entity;

public class DistanceLocation {
    /**
     * ArriveCity : 常州奔牛国际机场
     * ArriveNum : 6
     * Lat : 31.9111111111
     * Long : 119.718
     */

    private String ArriveCity;
    private String ArriveNum;
    /**
     * Coordinates and the arrival count are strings, so code that plots or sums them must parse
     * them and handle non-numeric text.
     */
    private String Lat;
    private String Long;

    public String getArriveCity() {
        return ArriveCity;
    }

    public String getArriveNum() {
        return ArriveNum;
    }

    public String getLat() {
        return Lat;
    }

    public String getLong() {
        return Long;
    }

    public void setArriveCity(String ArriveCity) {
        this.ArriveCity = ArriveCity;
    }

    public void setArriveNum(String ArriveNum) {
        this.ArriveNum = ArriveNum;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public void setLong(String Long) {
        this.Long = Long;
    }
}
