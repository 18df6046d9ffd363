/*
 * Holds one search hit: category name and code, city code and name, hotel id, coordinates, and
 * position text and keys. Every value is a string stored as given.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

/**
 * Field names mix lower-camel names with the capitalized HotelId and PosKeyHitApp; the accessors
 * hide this, but anything that reads fields by name by reflection sees both styles.
 */
public class HotelSearchResult implements Serializable {
    private String categName;
    private String cityCode;
    private String HotelId;
    private String categCode;
    /**
     * lat and lng are strings, so no parsing or range check happens here; a caller using them as
     * numbers must parse them and handle null or malformed values.
     */
    private String lat;
    private String lng;
    private String cityName;
    private String posDisText;
    private String posKey;
    private String PosKeyHitApp;

    public String getCategCode() {
        return categCode;
    }

    public String getCategName() {
        return categName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPosDisText() {
        return posDisText;
    }

    public String getPosKey() {
        return posKey;
    }

    public String getPosKeyHitApp() {
        return PosKeyHitApp;
    }

    public void setCategCode(String categCode) {
        this.categCode = categCode;
    }

    public void setCategName(String categName) {
        this.categName = categName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPosDisText(String posDisText) {
        this.posDisText = posDisText;
    }

    public void setPosKey(String posKey) {
        this.posKey = posKey;
    }

    public void setPosKeyHitApp(String posKeyHitApp) {
        PosKeyHitApp = posKeyHitApp;
    }
}
