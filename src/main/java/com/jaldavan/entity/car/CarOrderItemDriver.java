/*
 * Holds driver details for a car order as ten string fields, each exposed through a plain getter
 * and setter that store and return values unchanged.
 */
package com.jaldavan.entity.car;

/**
 * Unlike CarOrderItem and CarOrderFragmentItemModel, this class does not implement Serializable,
 * so writing it with Java object streams, or writing an object that holds it in a non-transient
 * field, throws NotSerializableException.
 */
public class CarOrderItemDriver {
    /**
     * Coordinates are text, not numbers; no parsing or range check happens here, so null or
     * malformed values pass through.
     */
    private String Dlat;
    private String Dlng;
    private String DriverAvatar;
    private String DriverCarColor;
    private String DriverCarType;
    private String DriverCard;
    private String DriverLevel;
    private String DriverName;
    /**
     * The count is a String, so numeric use needs parsing, for example Integer.parseInt("12")
     * gives 12, while null or non-numeric text throws NumberFormatException.
     */
    private String DriverOrderCount;
    private String DriverPhone;

    public String getDlat() {
        return Dlat;
    }

    public void setDlat(String Dlat) {
        this.Dlat = Dlat;
    }

    public String getDlng() {
        return Dlng;
    }

    public void setDlng(String Dlng) {
        this.Dlng = Dlng;
    }

    public String getDriverAvatar() {
        return DriverAvatar;
    }

    public void setDriverAvatar(String DriverAvatar) {
        this.DriverAvatar = DriverAvatar;
    }

    public String getDriverCarColor() {
        return DriverCarColor;
    }

    public void setDriverCarColor(String DriverCarColor) {
        this.DriverCarColor = DriverCarColor;
    }

    public String getDriverCarType() {
        return DriverCarType;
    }

    public void setDriverCarType(String DriverCarType) {
        this.DriverCarType = DriverCarType;
    }

    public String getDriverCard() {
        return DriverCard;
    }

    public void setDriverCard(String DriverCard) {
        this.DriverCard = DriverCard;
    }

    public String getDriverLevel() {
        return DriverLevel;
    }

    public void setDriverLevel(String DriverLevel) {
        this.DriverLevel = DriverLevel;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String DriverName) {
        this.DriverName = DriverName;
    }

    public String getDriverOrderCount() {
        return DriverOrderCount;
    }

    public void setDriverOrderCount(String DriverOrderCount) {
        this.DriverOrderCount = DriverOrderCount;
    }

    public String getDriverPhone() {
        return DriverPhone;
    }

    public void setDriverPhone(String DriverPhone) {
        this.DriverPhone = DriverPhone;
    }
}
