/*
 * Holds the details of one hotel booking as a plain serializable bean: stay dates, room and guest
 * data, money amounts, cancellation and refund state, and approval data. Nearly every member is a
 * field with a getter that returns it and a setter that overwrites it. Whatever fills the bean
 * decides every value, and the bean checks none of them. The one derived value is
 * getIsHideServiceFee, which combines the stored hide flag with the service charge text. Four
 * static nested classes carry violation info, approval log rows and refund rows. They are
 * Serializable as well, so they travel inside the outer object when it is serialized.
 */
package com.jaldavan.entity;

import android.text.TextUtils;

import com.jaldavan.bookingapproval.bean.ApprovalProcessOrderDetailOutput;
import com.jaldavan.entity.hotel.HotelInsure;
import com.jaldavan.entity.hotel.HotelPeople;

import java.io.Serializable;
import java.util.List;

/**
 * Java default serialization applies here, so serializing an instance also writes every list and
 * nested object it holds. That fails with NotSerializableException if any element does not
 * implement Serializable at runtime. No serialVersionUID is declared, so the runtime derives one
 * from the class shape. Adding, removing or retyping members therefore makes earlier serialized
 * copies unreadable.
 */
public class HotelOrderDetailModel implements Serializable {
    private String HotelId;
    private String Id;
    private String HotelName;
    private String CheckInDate;
    private String CheckOutDate;
    private String CheckInPersons;
    private List<HotelPeople> CheckInPersonDto;
    private String Contact;
    private String ContactTel;
    private String RoomStyle;
    private String RoomAmount;
    private String HotelIntroduce;
    /**
     * Money amounts such as this one, RoomTotal, ExpressFee, CouponPriceSum and PersonnalPayAmt
     * are kept as text. Any arithmetic needs parsing by the caller, and a null or non-numeric
     * value must be handled there.
     */
    private String OrderTotal;
    private String RoomTotal;
    private String CancelNote;
    private String Address;
    private String PayDeadline;
    private String OrderTime;
    private String RoomNightNumber;
    private String OrderNumber;
    private String ProjectName;
    /**
     * Int fields such as this one default to 0 when never set, so this class cannot tell a 0 value
     * apart from an absent one.
     */
    private int ApprovalStatus;
    private String InvoiceTitle;
    private String CityName;
    private int OrderStatus;
    private int CancelStatus;
    private String Remarks;
    private int RefundStatus;
    private String ExpressFee;
    private String CouponPriceSum;
    private String CollectGuestBackMoney;
    /**
     * The field shares its name with the nested HotelBackInfo class; in type positions such as the
     * List element, the name still means the class, so both uses compile side by side.
     */
    private List<HotelBackInfo> HotelBackInfo;
    private int BackNumber;
    private String BackRoomPersonStr;
    private int CanCancel;
    private String RefundRule;
    private int Breakfast;
    private int CanCancelReservation;
    private String CancelInstructions;
    private String Longitude;
    private String Latitude;
    private int LeaveSecs;
    private int TripType;
    private List<HotelInsure> InsuranceOrders;
    private String PersonnalPayAmt;
    private String LatestArrivalTime;

    /**
     * Unlike the other flags this one is a byte, so it holds -128 to 127 and starts at 0. It is
     * read and written only through getIsFlowApproval and setIsFlowApproval below.
     */
    private byte isFlowApproval;


    /**
     * Primitive double, so an unset tax reads as 0.0 rather than null, whereas ServiceCharge below
     * is text that may be null.
     */
    private double Tax; //税费
    private String ServiceCharge;//服务费
    /**
     * Raw flag only; callers see it through getIsHideServiceFee, which can report true even when
     * this field is false.
     */
    private boolean IsHideServiceFee;//是否隐藏服务费

    private ViolationDto ViolationInfo;  //违背信息

    private List<OrderExtValDis> OrderExtValDis;  //自定义列表


    private List<ApprovalLogInfo> ApprovalLogList;   //审批列表

    private Approver ApprovalInfo;   //审批节点

    private ApprovalProcessOrderDetailOutput ApprovalFlowInfo;  //审批流

    public com.jaldavan.bookingapproval.bean.ApprovalProcessOrderDetailOutput getApprovalFlowInfo() {
        return ApprovalFlowInfo;
    }

    public void setApprovalFlowInfo(com.jaldavan.bookingapproval.bean.ApprovalProcessOrderDetailOutput approvalFlowInfo) {
        ApprovalFlowInfo = approvalFlowInfo;
    }

    public Approver getApprovalInfo() {
        return ApprovalInfo;
    }

    public void setApprovalInfo(Approver approvalInfo) {
        ApprovalInfo = approvalInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes the list changes this
     * model too; the same holds for every list getter here. It returns null if the list was never
     * set.
     */
    public List<ApprovalLogInfo> getApprovalLogList() {
        return ApprovalLogList;
    }

    public void setApprovalLogList(List<ApprovalLogInfo> approvalLogList) {
        ApprovalLogList = approvalLogList;
    }

    public List<com.jaldavan.entity.OrderExtValDis> getOrderExtValDis() {
        return OrderExtValDis;
    }

    public void setOrderExtValDis(List<com.jaldavan.entity.OrderExtValDis> orderExtValDis) {
        OrderExtValDis = orderExtValDis;
    }

    public ViolationDto getViolationInfo() {
        return ViolationInfo;
    }

    public void setViolationInfo(ViolationDto violationInfo) {
        ViolationInfo = violationInfo;
    }

    /**
     * Serializable so it can be written together with the outer order; both fields are free text
     * set from outside.
     */
    public static class ViolationDto implements Serializable{
        private String MisdeedsTypesText;
        private String ViolationReason;

        public String getMisdeedsTypesText() {
            return MisdeedsTypesText;
        }

        public void setMisdeedsTypesText(String misdeedsTypesText) {
            MisdeedsTypesText = misdeedsTypesText;
        }

        public String getViolationReason() {
            return ViolationReason;
        }

        public void setViolationReason(String violationReason) {
            ViolationReason = violationReason;
        }
    }

    /**
     * One entry of the approval history list. Every field, OpTime included, is kept as a string,
     * so ordering or formatting entries by time is the caller's job.
     */
    public static class ApprovalLogInfo implements Serializable {
        private String ActionCode;
        private String ActionName;
        private String OpTime;
        private String RejectReason;
        private String UserId;
        private String  UserName;

        public String getActionCode() {
            return ActionCode;
        }

        public void setActionCode(String actionCode) {
            ActionCode = actionCode;
        }

        public String getActionName() {
            return ActionName;
        }

        public void setActionName(String actionName) {
            ActionName = actionName;
        }

        public String getOpTime() {
            return OpTime;
        }

        public void setOpTime(String opTime) {
            OpTime = opTime;
        }

        public String getRejectReason() {
            return RejectReason;
        }

        public void setRejectReason(String rejectReason) {
            RejectReason = rejectReason;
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
    }

    /**
     * Structured guest list. CheckInPersons holds guest data as a single string instead, and the
     * two are set independently, so nothing here keeps them in step.
     */
    public List<com.jaldavan.entity.hotel.HotelPeople> getCheckInPersonDto() {
        return CheckInPersonDto;
    }

    public void setCheckInPersonDto(List<com.jaldavan.entity.hotel.HotelPeople> checkInPersonDto) {
        CheckInPersonDto = checkInPersonDto;
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double tax) {
        Tax = tax;
    }

    public String getServiceCharge() {
        return ServiceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        ServiceCharge = serviceCharge;
    }

    /**
     * Returns true when any of three checks holds, tested left to right with short-circuit: the
     * stored flag, an empty or null ServiceCharge (TextUtils.isEmpty covers both), or a charge
     * that parses to exactly zero. Example: with the flag false, ServiceCharge "0.00" parses to
     * 0.0f and gives true, while "15" gives false. Parsing runs only when the flag is false and
     * the text is non-empty, and a non-numeric value such as "abc" then throws
     * NumberFormatException.
     */
    public boolean getIsHideServiceFee() {
        return IsHideServiceFee||TextUtils.isEmpty(ServiceCharge)||Float.parseFloat(ServiceCharge)==0;
    }

    /**
     * Stores only the flag; the getter may still report true because of the service charge, so a
     * false set here can read back as true.
     */
    public void setIsHideServiceFee(boolean hideTax) {
        IsHideServiceFee = hideTax;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public byte getIsFlowApproval() {
        return isFlowApproval;
    }

    public void setIsFlowApproval(byte isFlowApproval) {
        this.isFlowApproval = isFlowApproval;
    }


    public String getLatestArrivalTime() {
        return LatestArrivalTime;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        LatestArrivalTime = latestArrivalTime;
    }

    public String getPersonnalPayAmt() {
        return PersonnalPayAmt;
    }

    public void setPersonnalPayAmt(String personnalPayAmt) {
        PersonnalPayAmt = personnalPayAmt;
    }

    public List<com.jaldavan.entity.hotel.HotelInsure> getInsuranceOrders() {
        return InsuranceOrders;
    }

    public void setInsuranceOrders(List<com.jaldavan.entity.hotel.HotelInsure> insuranceOrders) {
        InsuranceOrders = insuranceOrders;
    }

    public int getLeaveSecs() {
        return LeaveSecs;
    }

    public void setLeaveSecs(int leaveSecs) {
        LeaveSecs = leaveSecs;
    }

    public int getTripType() {
        return TripType;
    }

    public void setTripType(int tripType) {
        TripType = tripType;
    }


    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    /**
     * CanCancelReservation and CanCancel are separate ints set independently; nothing here derives
     * one from the other.
     */
    public int getCanCancelReservation() {
        return CanCancelReservation;
    }

    public void setCanCancelReservation(int canCancelReservation) {
        CanCancelReservation = canCancelReservation;
    }

    public String getCancelInstructions() {
        return CancelInstructions;
    }

    public void setCancelInstructions(String cancelInstructions) {
        CancelInstructions = cancelInstructions;
    }

    public int getBreakfast() {
        return Breakfast;
    }

    public void setBreakfast(int breakfast) {
        Breakfast = breakfast;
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

    public String getBackRoomPersonStr() {
        return BackRoomPersonStr;
    }

    public void setBackRoomPersonStr(String backRoomPersonStr) {
        BackRoomPersonStr = backRoomPersonStr;
    }

    public int getBackNumber() {
        return BackNumber;
    }

    public void setBackNumber(int backNumber) {
        BackNumber = backNumber;
    }

    /**
     * Refund rows of the nested HotelBackInfo type. BackNumber and BackRoomPersonStr are set on
     * their own and are not computed from this list.
     */
    public List<HotelBackInfo> getHotelBackInfo() {
        return HotelBackInfo;
    }

    public void setHotelBackInfo(List<HotelBackInfo> hotelBackInfo) {
        HotelBackInfo = hotelBackInfo;
    }

    public String getCollectGuestBackMoney() {
        return CollectGuestBackMoney;
    }

    public void setCollectGuestBackMoney(String collectGuestBackMoney) {
        CollectGuestBackMoney = collectGuestBackMoney;
    }


    public String getCouponPriceSum() {
        return CouponPriceSum;
    }

    public void setCouponPriceSum(String couponPriceSum) {
        CouponPriceSum = couponPriceSum;
    }

    public String getExpressFee() {
        return ExpressFee;
    }

    public void setExpressFee(String expressFee) {
        ExpressFee = expressFee;
    }

    public int getRefundStatus() {
        return RefundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        RefundStatus = refundStatus;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        CancelStatus = cancelStatus;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        InvoiceTitle = invoiceTitle;
    }

    public int getApprovalStatus() {
        return ApprovalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    /**
     * Night count stored as text. Each HotelBackInfo row carries its own RoomNightNumber, which is
     * a separate value not linked to this one.
     */
    public String getRoomNightNumber() {
        return RoomNightNumber;
    }

    public void setRoomNightNumber(String roomNightNumber) {
        RoomNightNumber = roomNightNumber;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getPayDeadline() {
        return PayDeadline;
    }

    public void setPayDeadline(String payDeadline) {
        PayDeadline = payDeadline;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCancelNote() {
        return CancelNote;
    }

    public void setCancelNote(String cancelNote) {
        CancelNote = cancelNote;
    }

    public String getOrderTotal() {
        return OrderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        OrderTotal = orderTotal;
    }

    public String getRoomTotal() {
        return RoomTotal;
    }

    public void setRoomTotal(String roomTotal) {
        RoomTotal = roomTotal;
    }

    public String getHotelIntroduce() {
        return HotelIntroduce;
    }

    public void setHotelIntroduce(String hotelIntroduce) {
        HotelIntroduce = hotelIntroduce;
    }

    public String getRoomAmount() {
        return RoomAmount;
    }

    public void setRoomAmount(String roomAmount) {
        RoomAmount = roomAmount;
    }

    public String getRoomStyle() {
        return RoomStyle;
    }

    public void setRoomStyle(String roomStyle) {
        RoomStyle = roomStyle;
    }

    public String getContactTel() {
        return ContactTel;
    }

    public void setContactTel(String contactTel) {
        ContactTel = contactTel;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getCheckInPersons() {
        return CheckInPersons;
    }

    public void setCheckInPersons(String checkInPersons) {
        CheckInPersons = checkInPersons;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    /**
     * One refund record in the outer order's HotelBackInfo list. All six values, counts and
     * amounts included, are strings, so summing refunds across rows needs parsing by the caller.
     */
    public static class HotelBackInfo implements Serializable {
        private String RoomNightNumber; //间夜数
        private String BackRoomNumber; //退房数
        private String CheckInPerson; //入住人
        private String CustomerTotalRefound; //客户退款总额
        private String CustomerRoomRefound; //客户每房间退款
        private String CreationTime; //创建时间

        public String getRoomNightNumber() {
            return RoomNightNumber;
        }

        public void setRoomNightNumber(String roomNightNumber) {
            RoomNightNumber = roomNightNumber;
        }

        public String getBackRoomNumber() {
            return BackRoomNumber;
        }

        public void setBackRoomNumber(String backRoomNumber) {
            BackRoomNumber = backRoomNumber;
        }

        public String getCheckInPerson() {
            return CheckInPerson;
        }

        public void setCheckInPerson(String checkInPerson) {
            CheckInPerson = checkInPerson;
        }

        public String getCustomerTotalRefound() {
            return CustomerTotalRefound;
        }

        public void setCustomerTotalRefound(String customerTotalRefound) {
            CustomerTotalRefound = customerTotalRefound;
        }

        public String getCustomerRoomRefound() {
            return CustomerRoomRefound;
        }

        public void setCustomerRoomRefound(String customerRoomRefound) {
            CustomerRoomRefound = customerRoomRefound;
        }

        /**
         * CreationTime is returned as plain text with no parsing here, so its format is whatever
         * the source supplied.
         */
        public String getCreationTime() {
            return CreationTime;
        }

        public void setCreationTime(String creationTime) {
            CreationTime = creationTime;
        }
    }
}
