/*
 * Summarises a flight order together with its approval data: who added it and when, the approval
 * code, mobile, type and current approver, the order identifiers, the total amount, and its flight
 * legs as a list of the nested FlightLeg type. Each FlightLeg holds a departure time, its
 * FlightLegsEnd and FlightLegsForm values, and its GotOutCondition and GotOutReason text. The
 * accessors only read and write fields, and nothing ties TotalAmount to the legs.
 */
package com.jaldavan.entity.orderingpolicy;

import java.util.List;

/**
 * 机票订单信息
 */

public class FlightOrderingPolicy {

    private String AddTime;
    private String AddUser;
    private String ApprovalCode;
    private String ApprovalMobile;
    /**
     * An int, so it reads 0 until set; this class does not define what each value means.
     */
    private int ApprovalType;
    private String CurrentApprover;
    private List<FlightLeg> FlightLegs;     //航段列表
    /**
     * OrderGuid and OrderId are separate fields, and nothing here derives one from the other.
     */
    private String OrderGuid;
    private String OrderId;
    private String TotalAmount;

    public String getAddTime() {
        return AddTime;
    }

    public String getAddUser() {
        return AddUser;
    }

    public String getApprovalCode() {
        return ApprovalCode;
    }

    public String getApprovalMobile() {
        return ApprovalMobile;
    }

    public int getApprovalType() {
        return ApprovalType;
    }

    public String getCurrentApprover() {
        return CurrentApprover;
    }

    public List<FlightLeg> getFlightLegs() {
        return FlightLegs;
    }

    public String getOrderGuid() {
        return OrderGuid;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setAddUser(String addUser) {
        AddUser = addUser;
    }

    public void setApprovalCode(String approvalCode) {
        ApprovalCode = approvalCode;
    }

    public void setApprovalMobile(String approvalMobile) {
        ApprovalMobile = approvalMobile;
    }

    public void setApprovalType(int approvalType) {
        ApprovalType = approvalType;
    }

    public void setCurrentApprover(String currentApprover) {
        CurrentApprover = currentApprover;
    }

    /**
     * Stores the given list by reference with no copy, so changes made through either side are
     * shared.
     */
    public void setFlightLegs(List<FlightLeg> flightLegs) {
        FlightLegs = flightLegs;
    }

    public void setOrderGuid(String orderGuid) {
        OrderGuid = orderGuid;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    /**
     * A static nested type, so legs can be created without an enclosing order. It is a different
     * type from FlightOrderingPolicyDetail.FlightLeg despite the shared name.
     */
    public static class FlightLeg {

        private String DepartureTime;
        private String FlightLegsEnd;
        private String FlightLegsForm;
        private String GotOutCondition;
        private String GotOutReason;

        public String getDepartureTime() {
            return DepartureTime;
        }

        public String getFlightLegsEnd() {
            return FlightLegsEnd;
        }

        public String getFlightLegsForm() {
            return FlightLegsForm;
        }

        public String getGotOutCondition() {
            return GotOutCondition;
        }

        public String getGotOutReason() {
            return GotOutReason;
        }

        public void setDepartureTime(String departureTime) {
            DepartureTime = departureTime;
        }

        public void setFlightLegsEnd(String flightLegsEnd) {
            FlightLegsEnd = flightLegsEnd;
        }

        public void setFlightLegsForm(String flightLegsForm) {
            FlightLegsForm = flightLegsForm;
        }

        public void setGotOutCondition(String gotOutCondition) {
            GotOutCondition = gotOutCondition;
        }

        public void setGotOutReason(String gotOutReason) {
            GotOutReason = gotOutReason;
        }
    }

}
