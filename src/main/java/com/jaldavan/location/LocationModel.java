package com.jaldavan.location;

import java.io.Serializable;

/**
 * Result of a location fix: city, coordinates, street address and the name of the nearest POI.
 */
public class LocationModel implements Serializable {

    /** Handed to callers that asked for no real fix (see setUseEmptyLocation). */
    public static final LocationModel EMPTY = new LocationModel();

    private String city;
    private double lat;
    private double lng;
    private String localAddrerss;
    private String locationPoiStr;

    public static LocationModel create() {
        return new LocationModel();
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLocalAddrerss() {
        return localAddrerss;
    }

    public void setLocalAddrerss(String localAddrerss) {
        this.localAddrerss = localAddrerss;
    }

    public String getLocationPoiStr() {
        return locationPoiStr;
    }

    public void setLocationPoiStr(String locationPoiStr) {
        this.locationPoiStr = locationPoiStr;
    }
}
