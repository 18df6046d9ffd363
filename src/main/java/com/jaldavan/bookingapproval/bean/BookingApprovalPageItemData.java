/*
 * Carries one entry of an approval list: application identity, name and time, status, type and
 * process names, a flow id, a price string, read and current-approval flags, and a list of
 * per-trip detail rows. Each accessor only reads or writes its field; no value is parsed, checked
 * or derived, so status and business type stay bare ints and price and time stay strings in
 * whatever form they were set. The detail list is held by reference and stays null until set.
 */
package com.jaldavan.bookingapproval.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：我的审批数据模型
 */

public class BookingApprovalPageItemData implements Serializable {

    /**
     * Fields keep capitalized names while the accessors use lower camel case, so a tool that maps
     * by field name sees ApplicationGuid and one that maps by accessor sees applicationGuid.
     */
    private String ApplicationGuid;
    private String ApplicationName;
    private String ApplicationTime;
    /**
     * Bare int; this class gives no meaning to particular values and accepts any int.
     */
    private int ApprovalStatus;
    private String ApprovalTypeName;
    /**
     * The accessors keep the same BuinessType spelling, so the bean property is buinessType.
     */
    private int BuinessType;
    private String FlowId;
    /**
     * Its getter is isMyCurrentApproval and its setter setMyCurrentApproval, so the bean property
     * is myCurrentApproval rather than the field name.
     */
    private boolean IsMyCurrentApproval;
    /**
     * The setter stores the given list and the getter returns that same list, so edits made
     * through either reference are shared.
     */
    private List<GetMyApprovalListDetails> Myapprovaldetails;
    private String ProcessName;
    /**
     * Kept as text, so no rounding or number formatting happens here; any arithmetic needs the
     * caller to parse it first.
     */
    private String TotalPrice;
    private boolean UnRead;

    /**
     * Leaves strings and the list null, ints 0 and flags false until the setters run.
     */
    public BookingApprovalPageItemData() {
    }

    public String getApplicationGuid() {
        return ApplicationGuid;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public String getApplicationTime() {
        return ApplicationTime;
    }

    public int getApprovalStatus() {
        return ApprovalStatus;
    }

    public String getApprovalTypeName() {
        return ApprovalTypeName;
    }

    public int getBuinessType() {
        return BuinessType;
    }

    public String getFlowId() {
        return FlowId;
    }

    public List<GetMyApprovalListDetails> getMyapprovaldetails() {
        return Myapprovaldetails;
    }

    public String getProcessName() {
        return ProcessName;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public boolean isMyCurrentApproval() {
        return IsMyCurrentApproval;
    }

    public boolean isUnRead() {
        return UnRead;
    }

    public void setApplicationGuid(String applicationGuid) {
        ApplicationGuid = applicationGuid;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public void setApplicationTime(String applicationTime) {
        ApplicationTime = applicationTime;
    }

    public void setApprovalStatus(int approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public void setApprovalTypeName(String approvalTypeName) {
        ApprovalTypeName = approvalTypeName;
    }

    public void setBuinessType(int buinessType) {
        BuinessType = buinessType;
    }

    public void setFlowId(String flowId) {
        FlowId = flowId;
    }

    public void setMyCurrentApproval(boolean myCurrentApproval) {
        IsMyCurrentApproval = myCurrentApproval;
    }

    public void setMyapprovaldetails(List<GetMyApprovalListDetails> myapprovaldetails) {
        Myapprovaldetails = myapprovaldetails;
    }

    public void setProcessName(String processName) {
        ProcessName = processName;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public void setUnRead(boolean unRead) {
        UnRead = unRead;
    }

    /**
     * One detail row with hotel, trip, car and violation fields as strings plus a finished flag; a
     * row may hold any mix of these, since none is required or checked.
     */
    public static class GetMyApprovalListDetails implements Serializable {
        private String HotelDetails;

        private String HotelName;
        /**
         * Exposed through isFinished and setFinished as the property finished, not IsFinished.
         */
        private boolean IsFinished;
        private String TravelDate;
        private String TravelEndCity;
        private String TravelStartCity;
        /**
         * Discount and level are strings, so they keep whatever format they were set in.
         */
        private String TripDiscount;
        private String TripLevel;
        private String TripName;
        private String UseCarReason;
        private String UseCarType;
        private String ViolationCondition;
        /**
         * Condition and reason are set independently; a row can carry either one without the
         * other.
         */
        private String ViolationReason;

        public GetMyApprovalListDetails() {
        }

        public String getHotelDetails() {
            return HotelDetails;
        }

        public String getHotelName() {
            return HotelName;
        }

        public String getTravelDate() {
            return TravelDate;
        }

        public String getTravelEndCity() {
            return TravelEndCity;
        }

        public String getTravelStartCity() {
            return TravelStartCity;
        }

        public String getTripDiscount() {
            return TripDiscount;
        }

        public String getTripLevel() {
            return TripLevel;
        }

        public String getTripName() {
            return TripName;
        }

        public String getUseCarReason() {
            return UseCarReason;
        }

        public String getUseCarType() {
            return UseCarType;
        }

        public String getViolationCondition() {
            return ViolationCondition;
        }

        public String getViolationReason() {
            return ViolationReason;
        }

        public boolean isFinished() {
            return IsFinished;
        }

        public void setFinished(boolean finished) {
            IsFinished = finished;
        }

        public void setHotelDetails(String hotelDetails) {
            HotelDetails = hotelDetails;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public void setTravelDate(String travelDate) {
            TravelDate = travelDate;
        }

        public void setTravelEndCity(String travelEndCity) {
            TravelEndCity = travelEndCity;
        }

        public void setTravelStartCity(String travelStartCity) {
            TravelStartCity = travelStartCity;
        }

        public void setTripDiscount(String tripDiscount) {
            TripDiscount = tripDiscount;
        }

        public void setTripLevel(String tripLevel) {
            TripLevel = tripLevel;
        }

        public void setTripName(String tripName) {
            TripName = tripName;
        }

        public void setUseCarReason(String useCarReason) {
            UseCarReason = useCarReason;
        }

        public void setUseCarType(String useCarType) {
            UseCarType = useCarType;
        }

        public void setViolationCondition(String violationCondition) {
            ViolationCondition = violationCondition;
        }

        public void setViolationReason(String violationReason) {
            ViolationReason = violationReason;
        }
    }



}
