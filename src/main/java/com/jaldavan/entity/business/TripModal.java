/*
 * Records one trip as a start side and an end side, each with address, name, date, time,
 * coordinates and three region levels, plus distance, travel time and sign-up details. Every value
 * except IsSignUp and showDetail is a String, and the accessors store and return them unchanged,
 * so formats and consistency between the From/To and Start/End groups are up to the callers.
 */
package com.jaldavan.entity.business;

import java.io.Serializable;

public class TripModal implements Serializable {
    /**
     * Distance and RealDistance are two separate strings; nothing here derives one from the other
     * or from the coordinates.
     */
    private String Distance;
    /**
     * The End region trio pairs with the Start trio below; each level is set independently, so a
     * partly filled hierarchy can be stored.
     */
    private String EndCountyRegion;
    private String EndPrefectureRegion;
    private String EndProvincialRegion;
    /**
     * EndTime stands apart from ToDate and ToTime; the class does not relate them.
     */
    private String EndTime;
    private String FromAddrName;
    private String FromAddress;
    /**
     * Date and time of each end are kept in separate strings, so ordering trips means combining
     * and parsing both.
     */
    private String FromDate;
    /**
     * Coordinates are text; nothing converts or validates them, and they read null until set.
     */
    private String FromLatitude;
    private String FromLongitude;
    private String FromTime;
    /**
     * An int, so any value is accepted; an unset instance reads 0.
     */
    private int IsSignUp;
    /**
     * setPK_Guid needs the this. prefix because its parameter has the same name as this field.
     */
    private String PK_Guid;
    private String RealDistance;
    /**
     * SignUpAddress and SignUpTime are independent of IsSignUp; setting one does not change the
     * others.
     */
    private String SignUpAddress;
    private String SignUpTime;
    private String StartCountyRegion;
    private String StartPrefectureRegion;
    private String StartProvincialRegion;
    private String ToAddrName;
    private String ToAddress;
    private String ToDate;
    private String ToLatitude;
    private String ToLongitude;
    private String ToTime;
    /**
     * Stored as given text; it is not computed from the From and To times.
     */
    private String TravelTime;
    /**
     * The only field starting in lower case and the only boolean; its accessors isShowDetail and
     * setShowDetail give a bean property showDetail, it defaults to false, and it is serialized
     * like the rest since it is not transient.
     */
    private boolean showDetail;

    public String getDistance() {
        return Distance;
    }

    public String getEndCountyRegion() {
        return EndCountyRegion;
    }

    public String getEndPrefectureRegion() {
        return EndPrefectureRegion;
    }

    public String getEndProvincialRegion() {
        return EndProvincialRegion;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getFromAddrName() {
        return FromAddrName;
    }

    public String getFromAddress() {
        return FromAddress;
    }

    public String getFromDate() {
        return FromDate;
    }

    public String getFromLatitude() {
        return FromLatitude;
    }

    public String getFromLongitude() {
        return FromLongitude;
    }

    public String getFromTime() {
        return FromTime;
    }

    public int getIsSignUp() {
        return IsSignUp;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public String getRealDistance() {
        return RealDistance;
    }

    public String getSignUpAddress() {
        return SignUpAddress;
    }

    public String getSignUpTime() {
        return SignUpTime;
    }

    public String getStartCountyRegion() {
        return StartCountyRegion;
    }

    public String getStartPrefectureRegion() {
        return StartPrefectureRegion;
    }

    public String getStartProvincialRegion() {
        return StartProvincialRegion;
    }

    public String getToAddrName() {
        return ToAddrName;
    }

    public String getToAddress() {
        return ToAddress;
    }

    public String getToDate() {
        return ToDate;
    }

    public String getToLatitude() {
        return ToLatitude;
    }

    public String getToLongitude() {
        return ToLongitude;
    }

    public String getToTime() {
        return ToTime;
    }

    public String getTravelTime() {
        return TravelTime;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public void setEndCountyRegion(String endCountyRegion) {
        EndCountyRegion = endCountyRegion;
    }

    public void setEndPrefectureRegion(String endPrefectureRegion) {
        EndPrefectureRegion = endPrefectureRegion;
    }

    public void setEndProvincialRegion(String endProvincialRegion) {
        EndProvincialRegion = endProvincialRegion;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFromAddrName(String fromAddrName) {
        FromAddrName = fromAddrName;
    }

    public void setFromAddress(String fromAddress) {
        FromAddress = fromAddress;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setFromLatitude(String fromLatitude) {
        FromLatitude = fromLatitude;
    }

    public void setFromLongitude(String fromLongitude) {
        FromLongitude = fromLongitude;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public void setIsSignUp(int isSignUp) {
        IsSignUp = isSignUp;
    }

    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public void setRealDistance(String realDistance) {
        RealDistance = realDistance;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public void setSignUpAddress(String signUpAddress) {
        SignUpAddress = signUpAddress;
    }

    public void setSignUpTime(String signUpTime) {
        SignUpTime = signUpTime;
    }

    public void setStartCountyRegion(String startCountyRegion) {
        StartCountyRegion = startCountyRegion;
    }

    public void setStartPrefectureRegion(String startPrefectureRegion) {
        StartPrefectureRegion = startPrefectureRegion;
    }

    public void setStartProvincialRegion(String startProvincialRegion) {
        StartProvincialRegion = startProvincialRegion;
    }

    public void setToAddrName(String toAddrName) {
        ToAddrName = toAddrName;
    }

    public void setToAddress(String toAddress) {
        ToAddress = toAddress;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public void setToLatitude(String toLatitude) {
        ToLatitude = toLatitude;
    }

    public void setToLongitude(String toLongitude) {
        ToLongitude = toLongitude;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public void setTravelTime(String travelTime) {
        TravelTime = travelTime;
    }
}
