/*
 * Summarises a hotel order with its approval state: the hotel, check-in and check-out dates, room
 * nights, amount receivable, when the order was added and the current approver. It also holds the
 * violation data: a reason and its title, a custom reason, and a MisdeedsTypes code with its
 * title. There are no nested types or lists. Every field except ApprovalStatus is a String, and
 * the accessors copy values in and out without checks.
 */
package com.jaldavan.entity.orderingpolicy;

/**
 * 酒店订单信息
 */

public class HotelOrderingPolicy {

    private String AccountReceivable;
    private String AddTime;
    /**
     * The only int field here, so it reads 0 rather than null when never set; this class does not
     * define what each status value means.
     */
    private int ApprovalStatus;
    /**
     * The dates are raw Strings. Nothing checks that CheckOutDate falls after CheckInDate, or that
     * RoomNightNumber matches the gap between them.
     */
    private String CheckInDate;
    private String CheckOutDate;
    private String CurrentApprover;
    /**
     * ViolationReason and CustomViolationReason are independent, so both may be set at once. Each
     * code field (ViolationReason, MisdeedsTypes) has its own Title field, which is not derived
     * from the code.
     */
    private String CustomViolationReason;
    private String HotelName;
    private String MisdeedsTypes;
    private String MisdeedsTypesTitle;
    private String OrderGuid;
    private String RoomNightNumber;
    private String ViolationReason;
    private String ViolationReasonTitle;

    public String getAccountReceivable() {
        return AccountReceivable;
    }

    public String getAddTime() {
        return AddTime;
    }

    public int getApprovalStatus() {
        return ApprovalStatus;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public String getCurrentApprover() {
        return CurrentApprover;
    }

    public String getCustomViolationReason() {
        return CustomViolationReason;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getMisdeedsTypes() {
        return MisdeedsTypes;
    }

    public String getMisdeedsTypesTitle() {
        return MisdeedsTypesTitle;
    }

    public String getOrderGuid() {
        return OrderGuid;
    }

    public String getRoomNightNumber() {
        return RoomNightNumber;
    }

    public String getViolationReason() {
        return ViolationReason;
    }

    public String getViolationReasonTitle() {
        return ViolationReasonTitle;
    }

    public void setAccountReceivable(String accountReceivable) {
        AccountReceivable = accountReceivable;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setApprovalStatus(int approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public void setCurrentApprover(String currentApprover) {
        CurrentApprover = currentApprover;
    }

    public void setCustomViolationReason(String customViolationReason) {
        CustomViolationReason = customViolationReason;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public void setMisdeedsTypes(String misdeedsTypes) {
        MisdeedsTypes = misdeedsTypes;
    }

    public void setMisdeedsTypesTitle(String misdeedsTypesTitle) {
        MisdeedsTypesTitle = misdeedsTypesTitle;
    }

    public void setOrderGuid(String orderGuid) {
        OrderGuid = orderGuid;
    }

    public void setRoomNightNumber(String roomNightNumber) {
        RoomNightNumber = roomNightNumber;
    }

    public void setViolationReason(String violationReason) {
        ViolationReason = violationReason;
    }

    public void setViolationReasonTitle(String violationReasonTitle) {
        ViolationReasonTitle = violationReasonTitle;
    }
}
