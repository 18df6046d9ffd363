/*
 * Describes an insurance offer and its tie to an order. It holds identifiers, insurer, document
 * type, content, limits and rule text, then prices and the policy, leg and passenger it belongs
 * to, audit fields and two selection flags. All members are plain fields with getters and setters,
 * and no method validates or derives anything. Prices are stored as text and yes/no or status
 * values as ints, so an int never set reads as 0 and cannot be told from an explicit 0.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 机票保险
 *
 */

public class InsureBean implements Serializable {
    /**
     * PK_Guid, InsuranceGuid and InsuranceId are three separate identifiers; no setter copies one
     * into another.
     */
    private String PK_Guid;
    private String InsuranceGuid;
    private String InsuranceId;
    private String InsuranceName;
    private String InsuranceCompany;
    private String InsuranceDocType;
    private String InsuranceContent;
    private String InsuranceLimit;
    /**
     * Age limit as text; AgeLimitT and AgeLimitF are independent int values and are not derived
     * from this string.
     */
    private String InsuranceAgeLimit;
    private String InsuranceUrl;
    private String InsuranceRule;

    private String PolicyGuid;
    /**
     * InsurancePrice, RebateAmount and BuyPrice are all text, so arithmetic such as 30 less a
     * rebate of 5 needs parsing first and is not done here.
     */
    private String InsurancePrice;
    private String RebateAmount;
    private String BuyPrice;
    /**
     * Int flag read by getIsNecessaryBuy, 0 until set.
     */
    private int IsNecessaryBuy;
    /**
     * LegGuid and OrderPassengerGuid link the record to a leg and a passenger by id only; no
     * object references are held.
     */
    private String LegGuid;
    private String OrderPassengerGuid;
    private int AgeLimitT;
    private int AgeLimitF;
    /**
     * Audit times and users are plain text with no format enforced.
     */
    private String UpdateTime;
    private String AddTime;
    private String AddUser;
    private String UpdateUser;
    /**
     * IsDeleted, InssuranceStatus, MaxCount and NoRepeatByInValidate are ints that start at 0; the
     * spelling of InssuranceStatus carries into its accessors, so a rename has to change the field
     * and both accessors together.
     */
    private int IsDeleted;
    private int InssuranceStatus;
    private int MaxCount;
    private int NoRepeatByInValidate;

    /**
     * isCheck and isReturn start false; setCheck and setReturn are their only writers.
     */
    private boolean isCheck;

    private boolean isReturn;

    public String getPK_Guid() {
        return PK_Guid;
    }

    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public String getInsuranceGuid() {
        return InsuranceGuid;
    }

    public void setInsuranceGuid(String insuranceGuid) {
        InsuranceGuid = insuranceGuid;
    }

    public String getInsuranceId() {
        return InsuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        InsuranceId = insuranceId;
    }

    public String getInsuranceName() {
        return InsuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        InsuranceName = insuranceName;
    }

    public String getInsuranceCompany() {
        return InsuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        InsuranceCompany = insuranceCompany;
    }

    public String getInsuranceDocType() {
        return InsuranceDocType;
    }

    public void setInsuranceDocType(String insuranceDocType) {
        InsuranceDocType = insuranceDocType;
    }

    public String getInsuranceContent() {
        return InsuranceContent;
    }

    public void setInsuranceContent(String insuranceContent) {
        InsuranceContent = insuranceContent;
    }

    public String getInsuranceLimit() {
        return InsuranceLimit;
    }

    public void setInsuranceLimit(String insuranceLimit) {
        InsuranceLimit = insuranceLimit;
    }

    public String getInsuranceAgeLimit() {
        return InsuranceAgeLimit;
    }

    public void setInsuranceAgeLimit(String insuranceAgeLimit) {
        InsuranceAgeLimit = insuranceAgeLimit;
    }

    public String getInsuranceUrl() {
        return InsuranceUrl;
    }

    public void setInsuranceUrl(String insuranceUrl) {
        InsuranceUrl = insuranceUrl;
    }

    public String getInsuranceRule() {
        return InsuranceRule;
    }

    public void setInsuranceRule(String insuranceRule) {
        InsuranceRule = insuranceRule;
    }


    public String getPolicyGuid() {
        return PolicyGuid;
    }

    public void setPolicyGuid(String policyGuid) {
        PolicyGuid = policyGuid;
    }

    public String getInsurancePrice() {
        return InsurancePrice;
    }

    public void setInsurancePrice(String insurancePrice) {
        InsurancePrice = insurancePrice;
    }

    public String getRebateAmount() {
        return RebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        RebateAmount = rebateAmount;
    }

    public String getBuyPrice() {
        return BuyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        BuyPrice = buyPrice;
    }

    public int getIsNecessaryBuy() {
        return IsNecessaryBuy;
    }

    public void setIsNecessaryBuy(int isNecessaryBuy) {
        IsNecessaryBuy = isNecessaryBuy;
    }

    public String getLegGuid() {
        return LegGuid;
    }

    public void setLegGuid(String legGuid) {
        LegGuid = legGuid;
    }

    public String getOrderPassengerGuid() {
        return OrderPassengerGuid;
    }

    public void setOrderPassengerGuid(String orderPassengerGuid) {
        OrderPassengerGuid = orderPassengerGuid;
    }

    public int getAgeLimitT() {
        return AgeLimitT;
    }

    public void setAgeLimitT(int ageLimitT) {
        AgeLimitT = ageLimitT;
    }

    public int getAgeLimitF() {
        return AgeLimitF;
    }

    public void setAgeLimitF(int ageLimitF) {
        AgeLimitF = ageLimitF;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String addUser) {
        AddUser = addUser;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String updateUser) {
        UpdateUser = updateUser;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }

    public int getInssuranceStatus() {
        return InssuranceStatus;
    }

    public void setInssuranceStatus(int inssuranceStatus) {
        InssuranceStatus = inssuranceStatus;
    }

    public int getMaxCount() {
        return MaxCount;
    }

    public void setMaxCount(int maxCount) {
        MaxCount = maxCount;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getNoRepeatByInValidate() {
        return NoRepeatByInValidate;
    }

    public void setNoRepeatByInValidate(int noRepeatByInValidate) {
        NoRepeatByInValidate = noRepeatByInValidate;
    }

    public boolean isReturn() {
        return isReturn;
    }

    /**
     * The parameter is named aReturn because return is a reserved word in Java.
     */
    public void setReturn(boolean aReturn) {
        isReturn = aReturn;
    }
}
