/*
 * Mutable data holder for one card entry, with its name, value, conditions and validity window
 * kept as plain strings and an int application status. Unlike Coupon it does not implement
 * Serializable, so it cannot go where Java serialization is required.
 */
package com.jaldavan.entity.card;

public class Card {
    private String ApplicationConditions;
    /**
     * Defaults to 0 when never set; the class attaches no meaning to any value.
     */
    private int ApplicationStatus;
    /**
     * Stored as given; Coupon carries no such field.
     */
    private String BackgroundImg;
    private String DetailedAccount;
    /**
     * Times stay raw strings; nothing here parses or compares EndTime with StartTime, so their
     * format and order are the caller's concern.
     */
    private String EndTime;
    /**
     * Text, not a number, so any arithmetic on the value needs parsing first.
     */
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

    public String getBackgroundImg() {
        return BackgroundImg;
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

    public void setBackgroundImg(String backgroundImg) {
        BackgroundImg = backgroundImg;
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
