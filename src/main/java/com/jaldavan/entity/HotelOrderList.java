/*
 * Holds the details of one hotel order as a serializable data object: identifiers and status
 * codes, stay dates, hotel and location text, contact data, amounts, refund and cancellation data,
 * guests, insurance and approval records. Apart from getIsHideServiceFee, every method only reads
 * or writes one field, with no validation or conversion, so the object carries exactly what its
 * filler stored. Three nested serializable classes model grouped parts of the order: approval log
 * entries, returned-room records and a violation note, each reached through a field of the outer
 * class. No method depends on another having been called first.
 */
package com.jaldavan.entity;

import android.text.TextUtils;

import com.jaldavan.bookingapproval.bean.ApprovalProcessOrderDetailOutput;
import com.jaldavan.entity.hotel.HotelInsure;
import com.jaldavan.entity.hotel.HotelPeople;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only when every non-null object it references, list
 * elements included, is serializable as well; the three nested classes below implement
 * Serializable for that reason.
 */
public class HotelOrderList implements Serializable {

    private String CancelInstructions;
    private String HotelId;
    /**
     * Amounts such as this one, PersonnalPayAmt, OrderTotal, RoomTotal and ServiceCharge are kept
     * as text, so any arithmetic on them needs parsing first; ServiceCharge is the only one parsed
     * inside this class.
     */
    private String CollectGuestBackMoney;
    private String PersonnalPayAmt;
    private String CityName;
    private String LatestArrivalTime;
    /**
     * Null until set; when present it carries the two text parts of the nested ViolationDto.
     */
    private ViolationDto ViolationInfo;
    private String Remarks;
    private String RefundRule;
    /**
     * Status and flag values in this class are plain ints with no range check; an unset one reads
     * as 0, so 0 cannot be told apart from never set.
     */
    private int CanCancel;
    /**
     * Coordinates are stored as text, so any map or distance use must parse them; a null or empty
     * value is not rejected here.
     */
    private String Latitude;
    private int OrderStatus;
    private int RefundStatus;
    private String OrderNumber;
    private String OrderTotal;
    private String RoomStyle;
    private int CancelStatus;
    private String ContactTel;
    private int BackNumber;
    private int BreakFast;
    /**
     * A byte rather than a boolean, so any value from -128 to 127 can be stored; it defaults to 0,
     * and the class defines no constants to compare it against.
     */
    private byte isFlowApproval;
    /**
     * Lists in this class are null until set, and each getter hands back the stored list itself
     * rather than a copy, so callers must check for null and any change they make shows up in this
     * order.
     */
    private List<HotelInsure> InsuranceOrders;
    private String HotelName;
    private String CancelNote;
    private String OrderTime;
    private String CouponPriceSum;
    /**
     * Both dates are plain text; nothing here parses them or checks that check-out comes after
     * check-in.
     */
    private String CheckOutDate;
    private String Contact;
    private String CheckInDate;
    private String Longitude;
    private String ExpressFee;
    /**
     * A field of the same name also exists on each HotelBackInfo entry; the two are stored
     * independently and nothing here keeps them consistent.
     */
    private String RoomNightNumber;
    /**
     * Guest data is held both as this text and as the CheckInPersonDto list; the class never
     * derives one from the other, so they can disagree if only one is set.
     */
    private String CheckInPersons;
    private String RoomTotal;
    private String Id;
    private String BackRoomPersonStr;
    private int TripType;
    /**
     * The field shares its name with its element type; in type positions the name means the class,
     * while in value positions such as the accessors Java resolves it to this field.
     */
    private List<OrderExtValDis> OrderExtValDis;
    private int CanCancelReservation;
    private String Address;
    /**
     * Same name clash as OrderExtValDis: the element type is the nested HotelBackInfo class below,
     * while the bare name inside the getter and setter refers to this list field.
     */
    private List<HotelBackInfo> HotelBackInfo;
    private List<HotelPeople> CheckInPersonDto;
    private String HotelIntroduce;
    private String ProjectName;
    private String RoomAmount;
    private String PayDeadline;
    /**
     * Unlike the text amounts above, this is a double; it reads as 0.0 when never set.
     */
    private double Tax;
    /**
     * Only one of the inputs to getIsHideServiceFee, so that getter can return true even while
     * this flag is false.
     */
    private boolean IsHideServiceFee;
    /**
     * Must be null, empty or text that Float.parseFloat accepts, because getIsHideServiceFee
     * parses it whenever the flag is false; any other text makes that getter throw
     * NumberFormatException.
     */
    private String ServiceCharge;
    /**
     * Stored as given; nothing in this class counts it down, so it reflects the value at the
     * moment it was set.
     */
    private int LeaveSecs;
    private String InvoiceTitle;
    /**
     * Approval data comes in four separate fields, this log list, the int ApprovalStatus, one
     * Approver and one flow detail object, and none is derived from another here.
     */
    private List<ApprovalLogInfo> ApprovalLogList;
    private int ApprovalStatus;
    private Approver ApprovalInfo;
    private ApprovalProcessOrderDetailOutput ApprovalFlowInfo;

    public String getCancelInstructions() {
        return CancelInstructions;
    }

    public void setCancelInstructions(String cancelInstructions) {
        CancelInstructions = cancelInstructions;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public String getCollectGuestBackMoney() {
        return CollectGuestBackMoney;
    }

    public void setCollectGuestBackMoney(String collectGuestBackMoney) {
        CollectGuestBackMoney = collectGuestBackMoney;
    }

    public String getPersonnalPayAmt() {
        return PersonnalPayAmt;
    }

    public void setPersonnalPayAmt(String personnalPayAmt) {
        PersonnalPayAmt = personnalPayAmt;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getLatestArrivalTime() {
        return LatestArrivalTime;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        LatestArrivalTime = latestArrivalTime;
    }

    public ViolationDto getViolationInfo() {
        return ViolationInfo;
    }

    public void setViolationInfo(ViolationDto violationInfo) {
        ViolationInfo = violationInfo;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getRefundRule() {
        return RefundRule;
    }

    public void setRefundRule(String refundRule) {
        RefundRule = refundRule;
    }

    public int getCanCancel() {
        return CanCancel;
    }

    public void setCanCancel(int canCancel) {
        CanCancel = canCancel;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public int getRefundStatus() {
        return RefundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        RefundStatus = refundStatus;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getOrderTotal() {
        return OrderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        OrderTotal = orderTotal;
    }

    public String getRoomStyle() {
        return RoomStyle;
    }

    public void setRoomStyle(String roomStyle) {
        RoomStyle = roomStyle;
    }

    public int getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        CancelStatus = cancelStatus;
    }

    public String getContactTel() {
        return ContactTel;
    }

    public void setContactTel(String contactTel) {
        ContactTel = contactTel;
    }

    public int getBackNumber() {
        return BackNumber;
    }

    public void setBackNumber(int backNumber) {
        BackNumber = backNumber;
    }

    /**
     * Returns the raw byte unchanged; any meaning of its values is decided by the code that sets
     * and reads it.
     */
    public byte getIsFlowApproval() {
        return isFlowApproval;
    }

    public void setIsFlowApproval(byte isFlowApproval) {
        this.isFlowApproval = isFlowApproval;
    }

    public List<HotelInsure> getInsuranceOrders() {
        return InsuranceOrders;
    }

    public void setInsuranceOrders(List<HotelInsure> insuranceOrders) {
        InsuranceOrders = insuranceOrders;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getCancelNote() {
        return CancelNote;
    }

    public void setCancelNote(String cancelNote) {
        CancelNote = cancelNote;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getCouponPriceSum() {
        return CouponPriceSum;
    }

    public void setCouponPriceSum(String couponPriceSum) {
        CouponPriceSum = couponPriceSum;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getExpressFee() {
        return ExpressFee;
    }

    public void setExpressFee(String expressFee) {
        ExpressFee = expressFee;
    }

    public String getRoomNightNumber() {
        return RoomNightNumber;
    }

    public void setRoomNightNumber(String roomNightNumber) {
        RoomNightNumber = roomNightNumber;
    }

    public String getCheckInPersons() {
        return CheckInPersons;
    }

    public void setCheckInPersons(String checkInPersons) {
        CheckInPersons = checkInPersons;
    }

    public String getRoomTotal() {
        return RoomTotal;
    }

    public void setRoomTotal(String roomTotal) {
        RoomTotal = roomTotal;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBackRoomPersonStr() {
        return BackRoomPersonStr;
    }

    public void setBackRoomPersonStr(String backRoomPersonStr) {
        BackRoomPersonStr = backRoomPersonStr;
    }

    public int getTripType() {
        return TripType;
    }

    public void setTripType(int tripType) {
        TripType = tripType;
    }

    public List<OrderExtValDis> getOrderExtValDis() {
        return OrderExtValDis;
    }

    public void setOrderExtValDis(List<OrderExtValDis> orderExtValDis) {
        OrderExtValDis = orderExtValDis;
    }

    public int getCanCancelReservation() {
        return CanCancelReservation;
    }

    public void setCanCancelReservation(int canCancelReservation) {
        CanCancelReservation = canCancelReservation;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Entries are instances of the nested HotelBackInfo class; the result is null when the list
     * was never set.
     */
    public List<HotelBackInfo> getHotelBackInfo() {
        return HotelBackInfo;
    }

    public void setHotelBackInfo(List<HotelBackInfo> hotelBackInfo) {
        HotelBackInfo = hotelBackInfo;
    }

    public List<HotelPeople> getCheckInPersonDto() {
        return CheckInPersonDto;
    }

    public void setCheckInPersonDto(List<HotelPeople> checkInPersonDto) {
        CheckInPersonDto = checkInPersonDto;
    }

    public String getHotelIntroduce() {
        return HotelIntroduce;
    }

    public void setHotelIntroduce(String hotelIntroduce) {
        HotelIntroduce = hotelIntroduce;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getRoomAmount() {
        return RoomAmount;
    }

    public void setRoomAmount(String roomAmount) {
        RoomAmount = roomAmount;
    }

    /**
     * Kept as text with no parsing, so its format is whatever the setter received.
     */
    public String getPayDeadline() {
        return PayDeadline;
    }

    public void setPayDeadline(String payDeadline) {
        PayDeadline = payDeadline;
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double tax) {
        this.Tax = tax;
    }

    public String getServiceCharge() {
        return ServiceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        ServiceCharge = serviceCharge;
    }

    public int getBreakFast() {
        return BreakFast;
    }

    public void setBreakFast(int breakFast) {
        BreakFast = breakFast;
    }

    public int getLeaveSecs() {
        return LeaveSecs;
    }

    public void setLeaveSecs(int leaveSecs) {
        LeaveSecs = leaveSecs;
    }

    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        InvoiceTitle = invoiceTitle;
    }

    public List<ApprovalLogInfo> getApprovalLogList() {
        return ApprovalLogList;
    }

    public void setApprovalLogList(List<ApprovalLogInfo> approvalLogList) {
        ApprovalLogList = approvalLogList;
    }

    public int getApprovalStatus() {
        return ApprovalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public Approver getApprovalInfo() {
        return ApprovalInfo;
    }

    public void setApprovalInfo(Approver approvalInfo) {
        ApprovalInfo = approvalInfo;
    }

    // Hidden when flagged, or when the service charge is empty or zero
    public boolean getIsHideServiceFee() {
        // Short-circuit order matters: the flag is tested first, then emptiness, so parseFloat is
        // only reached with non-empty text. With the flag false, null or empty gives true, 0.00
        // parses to 0.0 and gives true, 12.5 gives false, 0.001 is not zero and gives false, and
        // non-numeric text throws NumberFormatException. A fresh object, whose flag is false and
        // ServiceCharge null, therefore reports true.
        return IsHideServiceFee||TextUtils.isEmpty(ServiceCharge)||Float.parseFloat(ServiceCharge)==0;
    }

    public void setIsHideServiceFee(boolean isHideServiceFee) {
        IsHideServiceFee = isHideServiceFee;
    }

    public ApprovalProcessOrderDetailOutput getApprovalFlowInfo() {
        return ApprovalFlowInfo;
    }

    public void setApprovalFlowInfo(ApprovalProcessOrderDetailOutput approvalFlowInfo) {
        ApprovalFlowInfo = approvalFlowInfo;
    }

    /**
     * One entry of the approval log; every value, the operation time included, is text, so sorting
     * entries by time needs parsing OpTime, and the list keeps whatever order it was given.
     */
    public static class ApprovalLogInfo implements Serializable {
        private String OpTime;//	日志时间
        private String UserId;
        private String UserName;//	审批人名称
        private String ActionName;//	日志名称
        private String ActionCode;//	流程日志编码
        private String RejectReason;//	拒绝理由

        public String getOpTime() {
            return OpTime;
        }

        public void setOpTime(String opTime) {
            OpTime = opTime;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getActionName() {
            return ActionName;
        }

        public void setActionName(String actionName) {
            ActionName = actionName;
        }

        public String getActionCode() {
            return ActionCode;
        }

        public void setActionCode(String actionCode) {
            ActionCode = actionCode;
        }

        public String getRejectReason() {
            return RejectReason;
        }

        public void setRejectReason(String rejectReason) {
            RejectReason = rejectReason;
        }
    }
        /**
         * One returned-room record; counts and refund amounts are text, not numbers, so summing
         * refunds across entries means parsing each string. The Refound spelling is part of the
         * accessor names, so renaming it changes the bean property names derived from them.
         */
        public static class HotelBackInfo implements Serializable
    {
        private String BackRoomNumber;
        private String RoomNightNumber;
        private String CheckInPerson;
        private String CustomerRoomRefound;
        private String CreationTime;
        private String CustomerTotalRefound;

        public String getBackRoomNumber() {
            return BackRoomNumber;
        }

        public void setBackRoomNumber(String backRoomNumber) {
            BackRoomNumber = backRoomNumber;
        }

        public String getRoomNightNumber() {
            return RoomNightNumber;
        }

        public void setRoomNightNumber(String roomNightNumber) {
            RoomNightNumber = roomNightNumber;
        }

        public String getCheckInPerson() {
            return CheckInPerson;
        }

        public void setCheckInPerson(String checkInPerson) {
            CheckInPerson = checkInPerson;
        }

        public String getCustomerRoomRefound() {
            return CustomerRoomRefound;
        }

        public void setCustomerRoomRefound(String customerRoomRefound) {
            CustomerRoomRefound = customerRoomRefound;
        }

        public String getCreationTime() {
            return CreationTime;
        }

        public void setCreationTime(String creationTime) {
            CreationTime = creationTime;
        }

        public String getCustomerTotalRefound() {
            return CustomerTotalRefound;
        }

        public void setCustomerTotalRefound(String customerTotalRefound) {
            CustomerTotalRefound = customerTotalRefound;
        }
    }
    /**
     * Two independent text parts of a violation; both are null until set, and nothing checks that
     * they are filled together.
     */
    public static class ViolationDto implements Serializable{
        private String ViolationReason;
        private String MisdeedsTypesText;

        public String getViolationReason() {
            return ViolationReason;
        }

        public void setViolationReason(String violationReason) {
            ViolationReason = violationReason;
        }

        public String getMisdeedsTypesText() {
            return MisdeedsTypesText;
        }

        public void setMisdeedsTypesText(String misdeedsTypesText) {
            MisdeedsTypesText = misdeedsTypesText;
        }
    }
}
