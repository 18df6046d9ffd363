/*
 * Serializable bean for one approval step, holding the approval time, the approver names, a level,
 * violation codes and reasons, the misdeed types and their text, and an amount. Values go in and
 * out unchanged through plain accessors. clone gives callers an independent copy they can edit
 * without touching the source.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class Approver implements Serializable, Cloneable {

    /**
     * super.clone() copies every field one by one. That is a full copy here, because each field is
     * either an immutable String or a primitive, so a clone shares nothing mutable with its
     * source. Because the class implements Cloneable, Object.clone does not throw, even though the
     * signature still declares CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    private String ApprovalTime;
    private String ApproverName;
    private String Approvers;
    private String CustomViolationCode;
    private String CustomViolationReason;
    private String CustomViolationReasonAdd;
    /**
     * An int level that reads 0 until set, so a record that was never filled in looks like level
     * 0.
     */
    private int Levels;
    private String MisdeedsTypes;
    private String MisdeedsTypesText;
    private String ViolationReason;
    /**
     * A double defaulting to 0.0. Sums can carry binary rounding, for example 0.1 + 0.2 reads back
     * as 0.30000000000000004.
     */
    private double leaveMoney;

    public double getLeaveMoney() {
        return leaveMoney;
    }

    public void setLeaveMoney(double leaveMoney) {
        this.leaveMoney = leaveMoney;
    }

    public String getApprovalTime() {
        return ApprovalTime;
    }

    public String getApproverName() {
        return ApproverName;
    }

    public String getApprovers() {
        return Approvers;
    }

    public String getCustomViolationCode() {
        return CustomViolationCode;
    }

    public String getCustomViolationReason() {
        return CustomViolationReason;
    }

    public String getCustomViolationReasonAdd() {
        return CustomViolationReasonAdd;
    }

    public int getLevels() {
        return Levels;
    }

    public String getMisdeedsTypes() {
        return MisdeedsTypes;
    }

    public String getMisdeedsTypesText() {
        return MisdeedsTypesText;
    }

    public String getViolationReason() {
        return ViolationReason;
    }

    public void setApprovalTime(String ApprovalTime) {
        this.ApprovalTime = ApprovalTime;
    }

    public void setApproverName(String ApproverName) {
        this.ApproverName = ApproverName;
    }

    public void setApprovers(String Approvers) {
        this.Approvers = Approvers;
    }

    public void setCustomViolationCode(String CustomViolationCode) {
        this.CustomViolationCode = CustomViolationCode;
    }

    public void setCustomViolationReason(String CustomViolationReason) {
        this.CustomViolationReason = CustomViolationReason;
    }

    public void setCustomViolationReasonAdd(String CustomViolationReasonAdd) {
        this.CustomViolationReasonAdd = CustomViolationReasonAdd;
    }

    public void setLevels(int Levels) {
        this.Levels = Levels;
    }

    public void setMisdeedsTypes(String MisdeedsTypes) {
        this.MisdeedsTypes = MisdeedsTypes;
    }

    public void setMisdeedsTypesText(String MisdeedsTypesText) {
        this.MisdeedsTypesText = MisdeedsTypesText;
    }

    public void setViolationReason(String ViolationReason) {
        this.ViolationReason = ViolationReason;
    }
}
