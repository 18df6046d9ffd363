/*
 * Serializable record of five values (applicant, application time, business type, count and icon),
 * each set and read through plain accessors with no checks.
 */
package com.jaldavan.main.model;

import java.io.Serializable;

public class WaitingApprovalModel implements Serializable {

    private String Applicant;
    private String ApplicatTime;
    private int BusinessType;
    /**
     * Count is kept as a String while BusinessType is an int; Count stays null and BusinessType 0
     * until their setters run.
     */
    private String Count;
    private String Icon;

    public String getApplicant() {
        return Applicant;
    }

    public String getApplicatTime() {
        return ApplicatTime;
    }

    public int getBusinessType() {
        return BusinessType;
    }

    public String getCount() {
        return Count;
    }

    public String getIcon() {
        return Icon;
    }

    public void setApplicant(String Applicant) {
        this.Applicant = Applicant;
    }

    public void setApplicatTime(String ApplicatTime) {
        this.ApplicatTime = ApplicatTime;
    }

    public void setBusinessType(int BusinessType) {
        this.BusinessType = BusinessType;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }
}
