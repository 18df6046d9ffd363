/*
 * Describes one leg of a train trip: departure and arrival times and stations, seat name and
 * price, the train number, and int codes for the trip direction and for each station's type. The
 * searched origin and destination are kept apart from the actual stations, so the two pairs need
 * not match. Every value is a plain field with a getter and a setter. Times and price are Strings,
 * so parsing and formatting are left to callers.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;

public class TripBean implements Serializable { //行程实体，封装了去程 返程的数据

    private String FromTime;
    private String ToTime;
    private String FromStation;//出发站信息
    private String ToStation;
    private String SeatName;
    private String SeatPrice;
    private String TripNumber;//对应去车次号信息
    /**
     * The direction code is an int with no values defined here. It reads 0 until set.
     */
    private int RoundTripType;//去程或返程类型
    private String SearchFromStation;//搜索行程的始起站
    private String SearchToStation;//搜索行程的终点站
    /** 始发站类型 */
    private int  FromStationType;
    /** 终点站类型 */
    private int  ToStationType;

    public String getFromStation() {
        return FromStation;
    }

    /**
     * The station type codes are ints whose meaning this class does not define. Each is 0 until
     * set.
     */
    public int getFromStationType() {
        return FromStationType;
    }

    public String getFromTime() {
        return FromTime;
    }

    public int getRoundTripType() {
        return RoundTripType;
    }

    public String getSearchFromStation() {
        return SearchFromStation;
    }

    public String getSearchToStation() {
        return SearchToStation;
    }

    public String getSeatName() {
        return SeatName;
    }

    public String getSeatPrice() {
        return SeatPrice;
    }

    public String getToStation() {
        return ToStation;
    }

    public int getToStationType() {
        return ToStationType;
    }

    public String getToTime() {
        return ToTime;
    }

    public String getTripNumber() {
        return TripNumber;
    }

    public void setFromStation(String fromStation) {
        // The fields are capitalized and the parameters are not, so these setters need no this.
        // prefix.
        FromStation = fromStation;
    }

    public void setFromStationType(int fromStationType) {
        FromStationType = fromStationType;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public void setRoundTripType(int roundTripType) {
        RoundTripType = roundTripType;
    }

    public void setSearchFromStation(String searchFromStation) {
        SearchFromStation = searchFromStation;
    }

    public void setSearchToStation(String searchToStation) {
        SearchToStation = searchToStation;
    }

    public void setSeatName(String seatName) {
        SeatName = seatName;
    }

    public void setSeatPrice(String seatPrice) {
        SeatPrice = seatPrice;
    }

    public void setToStation(String toStation) {
        ToStation = toStation;
    }

    public void setToStationType(int toStationType) {
        ToStationType = toStationType;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public void setTripNumber(String tripNumber) {
        TripNumber = tripNumber;
    }
}
