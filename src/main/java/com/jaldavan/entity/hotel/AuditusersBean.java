/*
 * Holds one approval-chain member's company code, avatar address, approval level, id, phone and
 * name as plain fields with getters and setters.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the runtime derives one from the class shape and any
 * field change alters it.
 */
public class AuditusersBean implements Serializable {
    private String CompanyCode;  //企业码
    private String HeadImg;    //头像地址
    /**
     * Levels is a primitive int, so an unset level reads 0; no range is checked.
     */
    private int Levels;   //审批级别
    private String PK_Guid;   //成员ID
    private String MobilePhone;   //手机号
    private String UserName;   //成员名称

    public String getCompanyCode() {
        return CompanyCode;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public int getLevels() {
        return Levels;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public String getUserName() {
        return UserName;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public void setLevels(int levels) {
        Levels = levels;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
