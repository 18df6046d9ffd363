/*
 * Repeats the flight order summary's order, approval and amount fields and adds detail: the
 * department, the passenger names as a single string, a list of approval persons and a richer
 * per-leg type. The approval persons reuse HotelOrderingPolicyDetail.LstLog, so each entry carries
 * an int approval status, an operator name and an operation time. A change to that nested class
 * affects both the hotel and the flight detail. The nested FlightLeg adds a flight number, berths,
 * start, end and landing times, the leg total, a lowest-price flight number and amount, and a
 * saving figure. The accessors are plain field reads and writes with no validation.
 */
package com.jaldavan.entity.orderingpolicy;

import java.util.List;

/**
 * 机票订单详情信息
 */

public class FlightOrderingPolicyDetail {

    private String AddTime;
    private String AddUser;
    private String ApprovalCode;
    private String ApprovalMobile;
    /**
     * Typed with the hotel detail's log entry rather than a type of its own; the list is stored
     * and returned by reference.
     */
    private List<HotelOrderingPolicyDetail.LstLog> ApprovalPersons;
    /**
     * An int field, so it is 0 until set and never null.
     */
    private int ApprovalType;
    private String CurrentApprover;
    private String DepartmentName;
    private List<FlightLeg> FlightLegs;
    private String OrderGuid;
    private String OrderId;
    /**
     * All passenger names share one String, and splitting it into individual names is left to the
     * caller.
     */
    private String PassengerNames;
    /**
     * Every amount in this class, including the legs' totals and savings, is a String. Summing or
     * comparing them needs parsing first, and no currency or decimal format is enforced.
     */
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

    public List<HotelOrderingPolicyDetail.LstLog> getApprovalPersons() {
        return ApprovalPersons;
    }

    public int getApprovalType() {
        return ApprovalType;
    }

    public String getCurrentApprover() {
        return CurrentApprover;
    }

    public String getDepartmentName() {
        return DepartmentName;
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

    public String getPassengerNames() {
        return PassengerNames;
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

    public void setApprovalPersons(List<HotelOrderingPolicyDetail.LstLog> approvalPersons) {
        ApprovalPersons = approvalPersons;
    }

    public void setApprovalType(int approvalType) {
        ApprovalType = approvalType;
    }

    public void setCurrentApprover(String currentApprover) {
        CurrentApprover = currentApprover;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    /**
     * Keeps the caller's list reference and accepts both null and empty lists as they are.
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

    public void setPassengerNames(String passengerNames) {
        PassengerNames = passengerNames;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    /**
     * Separate from FlightOrderingPolicy.FlightLeg, so converting between the two means copying
     * fields by hand. The fields they share are DepartureTime, FlightLegsEnd, FlightLegsForm,
     * GotOutCondition and GotOutReason.
     */
    public static class FlightLeg {

        private String Berths;
        private String BottomPriceFlightNo;
        /**
         * Stored independently of LegsTotalAmount and SavingMoney. Nothing here computes the
         * saving as their difference, so the three values can disagree when set separately.
         */
        private String BottomPriceLegsTotalAmount;
        /**
         * A leg has four time fields (StartTime, EndTime, DepartureTime, LandingTime), all raw
         * text, and this class keeps no relationship among them.
         */
        private String DepartureTime;
        private String EndTime;
        private String FlightLegsEnd;
        private String FlightLegsForm;
        private String FlightNo;
        private String GotOutCondition;
        private String GotOutReason;
        private String LandingTime;
        private String LegsTotalAmount;
        private String SavingMoney;
        private String StartTime;

        public String getBerths() {
            return Berths;
        }

        public String getBottomPriceFlightNo() {
            return BottomPriceFlightNo;
        }

        public String getBottomPriceLegsTotalAmount() {
            return BottomPriceLegsTotalAmount;
        }

        public String getDepartureTime() {
            return DepartureTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getFlightLegsEnd() {
            return FlightLegsEnd;
        }

        public String getFlightLegsForm() {
            return FlightLegsForm;
        }

        public String getFlightNo() {
            return FlightNo;
        }

        public String getGotOutCondition() {
            return GotOutCondition;
        }

        public String getGotOutReason() {
            return GotOutReason;
        }

        public String getLandingTime() {
            return LandingTime;
        }

        public String getLegsTotalAmount() {
            return LegsTotalAmount;
        }

        public String getSavingMoney() {
            return SavingMoney;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setBerths(String berths) {
            Berths = berths;
        }

        public void setBottomPriceFlightNo(String bottomPriceFlightNo) {
            BottomPriceFlightNo = bottomPriceFlightNo;
        }

        public void setBottomPriceLegsTotalAmount(String bottomPriceLegsTotalAmount) {
            BottomPriceLegsTotalAmount = bottomPriceLegsTotalAmount;
        }

        public void setDepartureTime(String departureTime) {
            DepartureTime = departureTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public void setFlightLegsEnd(String flightLegsEnd) {
            FlightLegsEnd = flightLegsEnd;
        }

        public void setFlightLegsForm(String flightLegsForm) {
            FlightLegsForm = flightLegsForm;
        }

        public void setFlightNo(String flightNo) {
            FlightNo = flightNo;
        }

        public void setGotOutCondition(String gotOutCondition) {
            GotOutCondition = gotOutCondition;
        }

        public void setGotOutReason(String gotOutReason) {
            GotOutReason = gotOutReason;
        }

        public void setLandingTime(String landingTime) {
            LandingTime = landingTime;
        }

        public void setLegsTotalAmount(String legsTotalAmount) {
            LegsTotalAmount = legsTotalAmount;
        }

        public void setSavingMoney(String savingMoney) {
            SavingMoney = savingMoney;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }
    }

}
