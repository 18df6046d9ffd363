/*
 * Serializable holder for one hotel approval record. Its four strings are set together by the
 * constructor and are each readable and replaceable through their own getter and setter. toString
 * lists all four.
 */
package com.jaldavan.hotel.model;

import java.io.Serializable;

/**
 * description: 酒店审批
 */
public class ApprovalForHotel implements Serializable {
    private String AddTime;
    private String ApprovalNumber;
    private String Approver;
    private String ApprovalGuid;

    /**
     * The argument order is add time, approval number, approver, then guid. All four are strings,
     * so swapped arguments still compile.
     */
    public ApprovalForHotel(String AddTime, String ApprovalNumber, String Approver,String ApprovalGuid) {
        this.AddTime = AddTime;
        this.ApprovalNumber = ApprovalNumber;
        this.Approver = Approver;
        this.ApprovalGuid=ApprovalGuid;
    }

    public String getAddTime() {
        return AddTime;
    }

    public String getApprovalGuid() {
        return ApprovalGuid;
    }

    public String getApprovalNumber() {
        return ApprovalNumber;
    }

    public String getApprover() {
        return Approver;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setApprovalGuid(String approvalGuid) {
        ApprovalGuid = approvalGuid;
    }

    public void setApprovalNumber(String approvalNumber) {
        ApprovalNumber = approvalNumber;
    }

    public void setApprover(String approver) {
        Approver = approver;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field shows as the text null inside
        // the quotes.
        return "ApprovalForHotel{" +
                "AddTime='" + AddTime + '\'' +
                ", ApprovalNumber='" + ApprovalNumber + '\'' +
                ", Approver='" + Approver + '\'' +
                ", ApprovalGuid='" + ApprovalGuid + '\'' +
                '}';
    }
}
