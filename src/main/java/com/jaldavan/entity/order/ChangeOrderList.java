/*
 * Describes one passenger's change record: the passenger, their certificate type and number, when
 * the change happened, the fee the guest pays, and the flight segments involved as a list of
 * ChangeOrderItem. Values pass through the accessors unchanged.
 */
package com.jaldavan.entity.order;

import java.io.Serializable;
import java.util.List;

/**
 * 改签订单列表
 */

public class ChangeOrderList implements Serializable {
    private String CertificateNo;
    /**
     * Kept as an int, so an unset value reads as 0 rather than null.
     */
    private int CertificateType;
    private String ChangeTime;
    private String GuestPayFee;
    private List<ChangeOrderItem> LegList;
    private String PassengerID;
    private String PassengerName;

    public String getCertificateNo() {
        return CertificateNo;
    }

    public int getCertificateType() {
        return CertificateType;
    }

    public String getChangeTime() {
        return ChangeTime;
    }

    public String getGuestPayFee() {
        return GuestPayFee;
    }

    public List<ChangeOrderItem> getLegList() {
        return LegList;
    }

    public String getPassengerID() {
        return PassengerID;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public void setCertificateNo(String certificateNo) {
        CertificateNo = certificateNo;
    }

    public void setCertificateType(int certificateType) {
        CertificateType = certificateType;
    }

    public void setChangeTime(String changeTime) {
        ChangeTime = changeTime;
    }

    public void setGuestPayFee(String guestPayFee) {
        GuestPayFee = guestPayFee;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list, or to
     * the one getLegList returns, show through here; null is accepted.
     */
    public void setLegList(List<ChangeOrderItem> legList) {
        LegList = legList;
    }

    public void setPassengerID(String passengerID) {
        PassengerID = passengerID;
    }

    public void setPassengerName(String passengerName) {
        PassengerName = passengerName;
    }
}
