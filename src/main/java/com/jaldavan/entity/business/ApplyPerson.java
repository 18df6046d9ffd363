/*
 * Holds one person record as seven text values, each with a plain getter and setter that store and
 * return the reference unchanged; unset fields read as null. It does not implement Serializable,
 * unlike the holders beside it.
 */
package com.jaldavan.entity.business;

public class ApplyPerson {
    private String AddTime;
    private String DepName;
    private String HeadImg;
    private String MobilePhone;
    private String PK_Guid;
    private String Position;
    private String UserName;

    public String getAddTime() {
        return AddTime;
    }

    public String getDepName() {
        return DepName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public String getPosition() {
        return Position;
    }

    public String getUserName() {
        return UserName;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setDepName(String depName) {
        DepName = depName;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    /**
     * The parameter shares the field's name, so this. is needed; a bare PK_Guid = PK_Guid would
     * assign the parameter to itself.
     */
    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
