/*
 * Serializable coupon record whose string fields hold price bounds, validity times, face value and
 * identifiers, plus a selection flag and an integer status. It has no logic beyond getters and
 * setters. CouponFilter parses StartPrice and EndPrice as decimals, so both must hold numeric text
 * there, and it reads a null EndPrice as no upper limit.
 */
package com.jaldavan.hotel.model;

import java.io.Serializable;

public class HotelCouponModel implements Serializable {
    private String ApplicationConditions;
    /**
     * Upper price bound as text. CouponFilter keeps a coupon only when the total is strictly below
     * it.
     */
    private String EndPrice;
    private String EndTime;
    private String DetailedAccount;
    private String FaceValue;
    private String Name;
    /**
     * Lower price bound as text. CouponFilter keeps a coupon when the total equals or exceeds it.
     */
    private String StartPrice;
    private String StartTime;
    private String TGuid;
    private String TNo;
    /**
     * Selection state, read through isCheck() and written through setCheck(). CouponFilter does
     * not consult it.
     */
    private boolean isCheck;
    private int ApplicationStatus;

    public String getApplicationConditions() {
        return ApplicationConditions;
    }

    public int getApplicationStatus() {
        return ApplicationStatus;
    }

    public String getDetailedAccount() {
        return DetailedAccount;
    }

    public String getEndPrice() {
        return EndPrice;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getFaceValue() {
        return FaceValue;
    }

    public String getName() {
        return Name;
    }

    public String getStartPrice() {
        return StartPrice;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getTGuid() {
        return TGuid;
    }

    public String getTNo() {
        return TNo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setApplicationConditions(String applicationConditions) {
        ApplicationConditions = applicationConditions;
    }

    public void setApplicationStatus(int applicationStatus) {
        ApplicationStatus = applicationStatus;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDetailedAccount(String detailedAccount) {
        DetailedAccount = detailedAccount;
    }

    public void setEndPrice(String endPrice) {
        EndPrice = endPrice;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFaceValue(String faceValue) {
        FaceValue = faceValue;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setStartPrice(String startPrice) {
        StartPrice = startPrice;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setTGuid(String TGuid) {
        this.TGuid = TGuid;
    }

    public void setTNo(String TNo) {
        this.TNo = TNo;
    }
}
