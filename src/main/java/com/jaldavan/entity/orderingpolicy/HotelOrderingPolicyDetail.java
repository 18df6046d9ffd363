/*
 * Holds the detail view of a hotel order and its approval history. It records the applicant and
 * application time, department, hotel, in and out times, room type, passenger names and total
 * price. It also holds the order number and guid, the violated policy and reason, the approval
 * status and current approver. The nested LstLog type is one history entry, with an int status, an
 * operator name and an operation time. FlightOrderingPolicyDetail uses the same type for its
 * approval persons, so edits to it reach both classes.
 */
package com.jaldavan.entity.orderingpolicy;

import java.util.List;

/**
 * 酒店订单详情信息
 */

public class HotelOrderingPolicyDetail {

    private String Applicant;
    private String ApplicatTime;
    /**
     * An int, so it is 0 when unset. Each LstLog entry has the same kind of int status, but
     * nothing here keeps the order's status equal to the latest entry.
     */
    private int ApprovalStatus;
    private String CurrentApprover;
    private String Department;
    private String HotelName;
    private String InTime;
    /**
     * The field shares its name with the nested type LstLog; in a type position inside this class,
     * that name means the nested class. The getter and setter hand out and keep the list reference
     * without copying it.
     */
    private List<LstLog> LstLog;
    private String OrderGuid;
    private String OrderNumber;
    private String OutTime;
    private String PassengerNames;
    private String RoomType;
    /**
     * The price and times are Strings, and no parsing, currency or date check is made here.
     */
    private String TotalPrice;
    private String ViolationPolicy;
    private String ViolationReason;

    public String getApplicant() {
        return Applicant;
    }

    public String getApplicatTime() {
        return ApplicatTime;
    }

    public int getApprovalStatus() {
        return ApprovalStatus;
    }

    public String getCurrentApprover() {
        return CurrentApprover;
    }

    public String getDepartment() {
        return Department;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getInTime() {
        return InTime;
    }

    public List<LstLog> getLstLog() {
        return LstLog;
    }

    public String getOrderGuid() {
        return OrderGuid;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public String getOutTime() {
        return OutTime;
    }

    public String getPassengerNames() {
        return PassengerNames;
    }

    public String getRoomType() {
        return RoomType;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public String getViolationPolicy() {
        return ViolationPolicy;
    }

    public String getViolationReason() {
        return ViolationReason;
    }

    public void setApplicant(String applicant) {
        Applicant = applicant;
    }

    public void setApplicatTime(String applicatTime) {
        ApplicatTime = applicatTime;
    }

    public void setApprovalStatus(int approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public void setCurrentApprover(String currentApprover) {
        CurrentApprover = currentApprover;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public void setInTime(String inTime) {
        InTime = inTime;
    }

    public void setLstLog(List<LstLog> lstLog) {
        LstLog = lstLog;
    }

    public void setOrderGuid(String orderGuid) {
        OrderGuid = orderGuid;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public void setOutTime(String outTime) {
        OutTime = outTime;
    }

    public void setPassengerNames(String passengerNames) {
        PassengerNames = passengerNames;
    }

    public void setRoomType(String roomType) {
        RoomType = roomType;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public void setViolationPolicy(String violationPolicy) {
        ViolationPolicy = violationPolicy;
    }

    public void setViolationReason(String violationReason) {
        ViolationReason = violationReason;
    }

    /**
     * Static, so entries can be built on their own and attached to either detail class's list.
     */
    public static class LstLog {

        private int ApprovalStatus;
        private String OperateName;
        private String OperateTime;


        public int getApprovalStatus() {
            return ApprovalStatus;
        }

        public String getOperateName() {
            return OperateName;
        }

        public String getOperateTime() {
            return OperateTime;
        }


        public void setApprovalStatus(int approvalStatus) {
            ApprovalStatus = approvalStatus;
        }

        public void setOperateName(String operateName) {
            OperateName = operateName;
        }

        public void setOperateTime(String operateTime) {
            OperateTime = operateTime;
        }
    }

}
