/*
 * Holds one person's profile data: user name, mobile phone, department, position, head image
 * string, an int level, an approval agent string and PK_Guid. It is a plain serializable holder
 * with getters and setters and no checks or derived values.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class PersonModal implements Serializable {

    private String ApproveAgent;
    private String DepName;
    /**
     * HeadImg is kept as a plain string; nothing here loads or validates it.
     */
    private String HeadImg;
    /**
     * Levels is the only numeric field and reads as 0 when never set.
     */
    private int Levels;
    private String MobilePhone;
    private String PK_Guid;
    private String Position;
    private String UserName;

    public String getApproveAgent() {
        return ApproveAgent;
    }

    public void setApproveAgent(String ApproveAgent) {
        this.ApproveAgent = ApproveAgent;
    }

    public String getDepName() {
        return DepName;
    }

    public void setDepName(String DepName) {
        this.DepName = DepName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public int getLevels() {
        return Levels;
    }

    public void setLevels(int Levels) {
        this.Levels = Levels;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String Position) {
        this.Position = Position;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
