/*
 * Carries the result of checking a flight booking in two parallel groups of fields. One group is
 * for the current booking and one for the minimum-price booking, each with its booking data, tips
 * text, types text and an int status. Four more fields hold a control type, an error message, a
 * role flag and a policy source. Every accessor only stores or returns its field.
 */
package com.jaldavan.entity.flight;

import com.jaldavan.entity.FlightListBean;

import java.io.Serializable;

public class FlightBookApproval implements Serializable {
    /**
     * No meaning for its int values is defined here; an unset instance reads 0, as do both status
     * fields and PolicySource.
     */
    private int BookControlType;
    /**
     * Because the class is Serializable, Java serialization of an instance throws
     * NotSerializableException if this field or MinPriceBookingData holds an object whose class is
     * not Serializable.
     */
    private FlightListBean CurrentBookingData;
    /**
     * Tips and types are kept as raw strings; nothing in this class splits or parses them.
     */
    private String CurrentMisdeedsTips;
    private String CurrentMisdeedsTypes;
    private int CurrentValidateResultStatus;
    private String ErrorMessage;
    private FlightListBean MinPriceBookingData;
    private String MinPriceMisdeedsTips;
    private String MinPriceMisdeedsTypes;
    private int MinPriceValidateResultStatus;
    /**
     * Reads false until set; its getter is isOnBusinessRole, following the boolean naming form.
     */
    private boolean OnBusinessRole;
    private int PolicySource;

    public int getBookControlType() {
        return BookControlType;
    }

    public FlightListBean getCurrentBookingData() {
        return CurrentBookingData;
    }

    public String getCurrentMisdeedsTips() {
        return CurrentMisdeedsTips;
    }

    public String getCurrentMisdeedsTypes() {
        return CurrentMisdeedsTypes;
    }

    public int getCurrentValidateResultStatus() {
        return CurrentValidateResultStatus;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public FlightListBean getMinPriceBookingData() {
        return MinPriceBookingData;
    }

    public String getMinPriceMisdeedsTips() {
        return MinPriceMisdeedsTips;
    }

    public String getMinPriceMisdeedsTypes() {
        return MinPriceMisdeedsTypes;
    }

    public int getMinPriceValidateResultStatus() {
        return MinPriceValidateResultStatus;
    }

    public int getPolicySource() {
        return PolicySource;
    }

    public boolean isOnBusinessRole() {
        return OnBusinessRole;
    }

    public void setBookControlType(int bookControlType) {
        BookControlType = bookControlType;
    }

    public void setCurrentBookingData(FlightListBean currentBookingData) {
        CurrentBookingData = currentBookingData;
    }

    public void setCurrentMisdeedsTips(String currentMisdeedsTips) {
        CurrentMisdeedsTips = currentMisdeedsTips;
    }

    public void setCurrentMisdeedsTypes(String currentMisdeedsTypes) {
        CurrentMisdeedsTypes = currentMisdeedsTypes;
    }

    public void setCurrentValidateResultStatus(int currentValidateResultStatus) {
        CurrentValidateResultStatus = currentValidateResultStatus;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setMinPriceBookingData(FlightListBean minPriceBookingData) {
        MinPriceBookingData = minPriceBookingData;
    }

    public void setMinPriceMisdeedsTips(String minPriceMisdeedsTips) {
        MinPriceMisdeedsTips = minPriceMisdeedsTips;
    }

    public void setMinPriceMisdeedsTypes(String minPriceMisdeedsTypes) {
        MinPriceMisdeedsTypes = minPriceMisdeedsTypes;
    }

    public void setMinPriceValidateResultStatus(int minPriceValidateResultStatus) {
        MinPriceValidateResultStatus = minPriceValidateResultStatus;
    }

    public void setOnBusinessRole(boolean onBusinessRole) {
        OnBusinessRole = onBusinessRole;
    }

    public void setPolicySource(int policySource) {
        PolicySource = policySource;
    }
}
