/*
 * Serializable data holder for one coupon, carrying the same text fields and int status as Card
 * minus the background image. Values pass through plain accessors with no parsing or checks, and
 * two static int constants give callers the fixed labels 0 and 1.
 */
package com.jaldavan.entity.card;

import java.io.Serializable;

public class Coupon implements Serializable {
    /**
     * Plain int labels; no field of this class is typed as them or checked against them.
     */
    public static final int IN_TIME = 0;
    public static final int OUT_TIME = 1;
    private String ApplicationConditions;
    /**
     * Defaults to 0, the same number as IN_TIME, so an unset status cannot be told apart from one
     * set to that label.
     */
    private int ApplicationStatus;
    private String DetailedAccount;
    /**
     * Kept as strings the class never parses or compares, so their format is up to whoever fills
     * them.
     */
    private String EndTime;
    private String FaceValue;
    private String Name;
    private String StartTime;
    private String TGuid;
    private String TNo;
    private String Type;
    private String type;

    public String getApplicationConditions() {
        return ApplicationConditions;
    }

    public int getApplicationStatus() {
        return ApplicationStatus;
    }

    public String getDetailedAccount() {
        return DetailedAccount;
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

    public String getStartTime() {
        return StartTime;
    }

    public String getTGuid() {
        return TGuid;
    }

    public String getTNo() {
        return TNo;
    }

    public String getType() {
        return type;
    }

    public void setApplicationConditions(String applicationConditions) {
        ApplicationConditions = applicationConditions;
    }

    public void setApplicationStatus(int applicationStatus) {
        ApplicationStatus = applicationStatus;
    }

    public void setDetailedAccount(String detailedAccount) {
        DetailedAccount = detailedAccount;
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

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setTGuid(String TGuid) {
        this.TGuid = TGuid;
    }

    public void setTNo(String TNo) {
        this.TNo = TNo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
