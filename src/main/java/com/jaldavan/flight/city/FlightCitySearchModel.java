/*
 * Holds one row of the flight city search list: a city or airport entry with the text shown for
 * it, the identifiers handed back when it is picked, and a row kind that the adapter uses
 * unchanged as its RecyclerView view type.
 */
package com.jaldavan.flight.city;

import java.io.Serializable;

public class FlightCitySearchModel implements Serializable {
    /**
     * Row kinds stored in type: GROUP marks a top-level city or standalone airport row, and CHILD
     * marks an airport row listed under a city.
     */
    public static final int GROUP = 100;
    public static final int CHILD = 200;
    private int type;
    /**
     * A CharSequence rather than a String, so the row text can carry highlight spans.
     */
    private CharSequence text;
    private String id;
    private int flightType;
    //1:城市 2：机场
    private int codeType;
    private String cityName;
    //机场名称
    private String airPortName;
    //三字码
    private String threeCode;

    public String getAirPortName() {
        return airPortName;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCodeType() {
        return codeType;
    }

    public int getFlightType() {
        return flightType;
    }

    public String getId() {
        return id;
    }

    public CharSequence getText() {
        return text;
    }

    public String getThreeCode() {
        return threeCode;
    }

    public int getType() {
        return type;
    }

    public void setAirPortName(String airPortName) {
        this.airPortName = airPortName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setFlightType(int flightType) {
        this.flightType = flightType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setThreeCode(String threeCode) {
        this.threeCode = threeCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
