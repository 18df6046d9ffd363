/*
 * Carries one train order as a mutable Serializable bean: twenty-eight String fields hold the
 * order's values exactly as supplied, and a list of TrainOrderMsgPassager objects holds its
 * travelers. Callers build it with the implicit no-argument constructor and set fields one by one.
 * No field is linked to another, so counts, prices and the traveler list are never checked against
 * each other. toString dumps every field and, through the list, every traveler.
 */
package com.jaldavan.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set breaks reading instances serialized
 * under the earlier shape. Without an equals or hashCode override, only object identity makes two
 * orders equal.
 */
public class TrainOrderMsg implements Serializable {
    /**
     * Fields begin with an uppercase letter, but the accessors follow JavaBeans naming.
     * Property-based tools therefore see names such as train_ID, because the first letter is
     * lowered when the second is lowercase, while field-based tools see Train_ID. A mapper using
     * one form will not match data keyed by the other.
     */
    private String Train_ID;
    private String Train_Oid;
    private String Train_Aid;
    private String Train_Mid;
    private String Train_ChildOid;
    private String Train_From;
    private String Train_To;
    private String Train_Checi;
    private String Train_FromTime;
    private String Train_ToTime;
    /**
     * Prices are Strings, so no arithmetic, rounding or currency handling happens here. A caller
     * needing totals must parse them, and a malformed value only fails at that point.
     */
    private String Train_Price;
    private String Train_SeatName;
    private String Train_SeatPrice;
    /**
     * Counts are plain text too. For example, Train_TicketCount "2" with a one-element
     * Train_Traveler list is accepted, since no setter compares the two.
     */
    private String Train_TicketCount;
    private String Train_AuditCount;
    private String Train_ChildCount;
    private String Train_UserPayPrice;
    private String Train_BookerTime;
    private String Train_Status;
    private String Train_ReturnTime;
    private String Train_ReturnPrice;
    private String Train_ReturnStatus;
    private String Train_FPrice;
    private String Train_PayType;
    private String Train_PayTime;
    private String Train_PayTools;
    private String Train_Contactor;
    private String Train_Contact;
    /**
     * Must be a Serializable list when this order is serialized; its TrainOrderMsgPassager
     * elements are Serializable.
     */
    private java.util.List<TrainOrderMsgPassager> Train_Traveler;

    public String getTrain_ToTime() {
        return this.Train_ToTime;
    }

    /**
     * Like every setter in this class, it stores null or an empty string unchanged, with no
     * trimming or validation.
     */
    public void setTrain_ToTime(String aTrain_ToTime) {
        this.Train_ToTime = aTrain_ToTime;
    }

    public String getTrain_ID() {
        return this.Train_ID;
    }

    public void setTrain_ID(String aTrain_ID) {
        this.Train_ID = aTrain_ID;
    }

    public String getTrain_Oid() {
        return this.Train_Oid;
    }

    public void setTrain_Oid(String aTrain_Oid) {
        this.Train_Oid = aTrain_Oid;
    }

    public String getTrain_Aid() {
        return this.Train_Aid;
    }

    public void setTrain_Aid(String aTrain_Aid) {
        this.Train_Aid = aTrain_Aid;
    }

    public String getTrain_Mid() {
        return this.Train_Mid;
    }

    public void setTrain_Mid(String aTrain_Mid) {
        this.Train_Mid = aTrain_Mid;
    }

    public String getTrain_ChildOid() {
        return this.Train_ChildOid;
    }

    public void setTrain_ChildOid(String aTrain_ChildOid) {
        this.Train_ChildOid = aTrain_ChildOid;
    }

    public String getTrain_From() {
        return this.Train_From;
    }

    public void setTrain_From(String aTrain_From) {
        this.Train_From = aTrain_From;
    }

    public String getTrain_To() {
        return this.Train_To;
    }

    public void setTrain_To(String aTrain_To) {
        this.Train_To = aTrain_To;
    }

    public String getTrain_Checi() {
        return this.Train_Checi;
    }

    public void setTrain_Checi(String aTrain_Checi) {
        this.Train_Checi = aTrain_Checi;
    }

    public String getTrain_FromTime() {
        return this.Train_FromTime;
    }

    public void setTrain_FromTime(String aTrain_FromTime) {
        this.Train_FromTime = aTrain_FromTime;
    }

    public String getTrain_Price() {
        return this.Train_Price;
    }

    public void setTrain_Price(String aTrain_Price) {
        this.Train_Price = aTrain_Price;
    }

    public String getTrain_SeatName() {
        return this.Train_SeatName;
    }

    public void setTrain_SeatName(String aTrain_SeatName) {
        this.Train_SeatName = aTrain_SeatName;
    }

    public String getTrain_SeatPrice() {
        return this.Train_SeatPrice;
    }

    public void setTrain_SeatPrice(String aTrain_SeatPrice) {
        this.Train_SeatPrice = aTrain_SeatPrice;
    }

    public String getTrain_TicketCount() {
        return this.Train_TicketCount;
    }

    public void setTrain_TicketCount(String aTrain_TicketCount) {
        this.Train_TicketCount = aTrain_TicketCount;
    }

    public String getTrain_AuditCount() {
        return this.Train_AuditCount;
    }

    public void setTrain_AuditCount(String aTrain_AuditCount) {
        this.Train_AuditCount = aTrain_AuditCount;
    }

    public String getTrain_ChildCount() {
        return this.Train_ChildCount;
    }

    public void setTrain_ChildCount(String aTrain_ChildCount) {
        this.Train_ChildCount = aTrain_ChildCount;
    }

    public String getTrain_UserPayPrice() {
        return this.Train_UserPayPrice;
    }

    public void setTrain_UserPayPrice(String aTrain_UserPayPrice) {
        this.Train_UserPayPrice = aTrain_UserPayPrice;
    }

    public String getTrain_BookerTime() {
        return this.Train_BookerTime;
    }

    public void setTrain_BookerTime(String aTrain_BookerTime) {
        this.Train_BookerTime = aTrain_BookerTime;
    }

    public String getTrain_Status() {
        return this.Train_Status;
    }

    public void setTrain_Status(String aTrain_Status) {
        this.Train_Status = aTrain_Status;
    }

    public String getTrain_ReturnTime() {
        return this.Train_ReturnTime;
    }

    public void setTrain_ReturnTime(String aTrain_ReturnTime) {
        this.Train_ReturnTime = aTrain_ReturnTime;
    }

    public String getTrain_ReturnPrice() {
        return this.Train_ReturnPrice;
    }

    public void setTrain_ReturnPrice(String aTrain_ReturnPrice) {
        this.Train_ReturnPrice = aTrain_ReturnPrice;
    }

    public String getTrain_ReturnStatus() {
        return this.Train_ReturnStatus;
    }

    public void setTrain_ReturnStatus(String aTrain_ReturnStatus) {
        this.Train_ReturnStatus = aTrain_ReturnStatus;
    }

    public String getTrain_FPrice() {
        return this.Train_FPrice;
    }

    public void setTrain_FPrice(String aTrain_FPrice) {
        this.Train_FPrice = aTrain_FPrice;
    }

    public String getTrain_PayType() {
        return this.Train_PayType;
    }

    public void setTrain_PayType(String aTrain_PayType) {
        this.Train_PayType = aTrain_PayType;
    }

    public String getTrain_PayTime() {
        return this.Train_PayTime;
    }

    public void setTrain_PayTime(String aTrain_PayTime) {
        this.Train_PayTime = aTrain_PayTime;
    }

    public String getTrain_PayTools() {
        return this.Train_PayTools;
    }

    public void setTrain_PayTools(String aTrain_PayTools) {
        this.Train_PayTools = aTrain_PayTools;
    }

    public String getTrain_Contactor() {
        return this.Train_Contactor;
    }

    public void setTrain_Contactor(String aTrain_Contactor) {
        this.Train_Contactor = aTrain_Contactor;
    }

    public String getTrain_Contact() {
        return this.Train_Contact;
    }

    public void setTrain_Contact(String aTrain_Contact) {
        this.Train_Contact = aTrain_Contact;
    }

    public java.util.List<TrainOrderMsgPassager> getTrain_Traveler() {
        return this.Train_Traveler;
    }

    /**
     * Keeps the caller's list rather than a copy, so a traveler added to that list afterwards also
     * appears on this order.
     */
    public void setTrain_Traveler(java.util.List<TrainOrderMsgPassager> aTrain_Traveler) {
        this.Train_Traveler = aTrain_Traveler;
    }

    @Override
    public String toString() {
        // Travelers print through TrainOrderMsgPassager.toString, so each traveler's stored fields
        // appear in the output. A null list prints as null rather than as an empty list.
        return "TrainOrderMsg [Train_ID=" + Train_ID + ", Train_Oid=" + Train_Oid + ", Train_Aid=" + Train_Aid + ", Train_Mid=" + Train_Mid + ", Train_ChildOid=" + Train_ChildOid + ", Train_From="
                + Train_From + ", Train_To=" + Train_To + ", Train_Checi=" + Train_Checi + ", Train_FromTime=" + Train_FromTime + ", Train_ToTime=" + Train_ToTime + ", Train_Price=" + Train_Price
                + ", Train_SeatName=" + Train_SeatName + ", Train_SeatPrice=" + Train_SeatPrice + ", Train_TicketCount=" + Train_TicketCount + ", Train_AuditCount=" + Train_AuditCount
                + ", Train_ChildCount=" + Train_ChildCount + ", Train_UserPayPrice=" + Train_UserPayPrice + ", Train_BookerTime=" + Train_BookerTime + ", Train_Status=" + Train_Status
                + ", Train_ReturnTime=" + Train_ReturnTime + ", Train_ReturnPrice=" + Train_ReturnPrice + ", Train_ReturnStatus=" + Train_ReturnStatus + ", Train_FPrice=" + Train_FPrice
                + ", Train_PayType=" + Train_PayType + ", Train_PayTime=" + Train_PayTime + ", Train_PayTools=" + Train_PayTools + ", Train_Contactor=" + Train_Contactor + ", Train_Contact="
                + Train_Contact + ", Train_Traveler=" + Train_Traveler + "]";
    }




}
