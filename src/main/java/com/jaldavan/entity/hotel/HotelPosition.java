/*
 * Stores a position as latitude and longitude strings plus an int coordinate-type code; nothing
 * parses the strings into numbers or checks their range, and an unset CoorType reads 0.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

public class HotelPosition implements Serializable{
    private int CoorType;   // 坐标类型
    private String Latitude;    //纬度
    private String Longitude;   //经度

    public int getCoorType() {
        return CoorType;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setCoorType(int coorType) {
        CoorType = coorType;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
