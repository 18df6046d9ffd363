/*
 * Gathers request fields (API version, user id and token, company id and name, mobile number, a
 * date-time string and a verification code) together with an int action type and an int payment
 * type. It has only getters and setters, and no field is validated. Both int codes default to 0, a
 * value that neither code table in the field comments lists.
 */
package com.jaldavan.entity;

public class ExperienceBean {
    private String ApiVersion;

    private String UserID;

    private String UserToken;

    private String CompanyGuid;
    /**
     * 1：预定，2：退票，3：改签
     */
    private int type;
    private String Mobile;
    /**
     * dateTime is a free-form string; nothing here parses it or fixes its format.
     */
    private String dateTime;
    private String CompanyName;
    /**
     * 1:支付宝 2：微信 3：阿拉丁 4：银联支付
     */
    private int PayType;
    private String VerificationCode;

    public String getApiVersion() {
        return ApiVersion;
    }

    public String getCompanyGuid() {
        return CompanyGuid;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getMobile() {
        return Mobile;
    }

    public int getPayType() {
        return PayType;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserToken() {
        return UserToken;
    }

    public String getVerificationCode() {
        return VerificationCode;
    }

    public void setApiVersion(String apiVersion) {
        ApiVersion = apiVersion;
    }

    public void setCompanyGuid(String companyGuid) {
        CompanyGuid = companyGuid;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    /**
     * Accepts any int; values outside the 1 to 4 table in the field comment are stored as given.
     */
    public void setPayType(int payType) {
        PayType = payType;
    }

    /**
     * Accepts any int, so 0 or values above 3 are kept even though the field comment defines only
     * 1, 2 and 3.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public void setVerificationCode(String verificationCode) {
        VerificationCode = verificationCode;
    }
}
