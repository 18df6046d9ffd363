/*
 * Holds one approval record as a plain serializable bean, with header fields about the applicant,
 * the approvers and the trip endpoints, plus several nested lists. Data nests two levels deep:
 * TrafficList holds Traffic groups, and each group holds ApiApprovalDtoTraffic detail rows. LstCc
 * and LstPartner hold Partner entries, and LstLog holds OperationLog entries. Every accessor only
 * reads or writes its field, with no checks, conversions or derived values, so callers must parse
 * the string dates, prices and comma-joined names themselves. Unset fields keep Java defaults:
 * null for strings and lists, 0 for ints and false for the boolean.
 */
package com.jaldavan.entity;

import com.jaldavan.entity.business.TripModal;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a member changes that value, and bytes written before the change will no
 * longer read back into this class.
 */
public class BusinessModalNew implements Serializable {


    /**
     * Header fields are filled one by one through the setters below, and none is required. A
     * record built with only some setters called leaves the rest null or 0.
     */
    private String  Applicant ;//申请人
    private String  ApplicatTime ;//申请时间
    private String  ApprovalDesc ;//审批全单备注
    private String  ApprovalForHotel ;//出住人
    private String  ApprovalNumber ;//审批单号或审批对象
    /**
     * This is an int, so an absent value reads as 0 rather than null, and code that tests the
     * category cannot tell an unset value from an explicit 0.
     */
    private int  ApprovalType ;//审批类别
    private String  Approver ;//审批人
    private String  ApproverId ;
    private String  ApproverTime ;//审批时间
    /**
     * This is kept as one raw string. Nothing in this class splits it or checks that it matches
     * Approver or the Partner lists.
     */
    private String  Approvers ;//审批人列表（逗号分隔）
    private int  Cnt ;//同类审批单数
    /**
     * This joined text and LstCc are stored independently, so updating one does not change the
     * other.
     */
    private String  CopyMans ;//抄送人（逗号分隔）
    //机票 酒店
    private String  FinishTime ;//出行日期（格式：7月3日）
    private String  FromAddrName ;//出发地
    private String  FromAddress ;//酒店地址
    //机票 酒店
    private String  FromDate ;//入住日期
    //机票 酒店
    private String  FromTime ;//出发时间
    private String  Icon ;//申请人头像
    /**
     * IsMulti, IsPartner and isSystemApproval are int flags rather than booleans, and any value,
     * including the 0 default, passes through unchanged.
     */
    private int  IsMulti ;//是否多人审批
    private int  IsPartner ;//是否共享Agent
    /**
     * This is the only header field with a lowercase initial, yet its accessors are still named
     * getIsSystemApproval and setIsSystemApproval.
     */
    private int  isSystemApproval ;//是否系统审批
    /**
     * All three lists start as null, not empty, so callers must check for null before iterating.
     * The getters return the stored list itself, so edits made through it change this object.
     */
    private List<Partner> LstCc ;//抄送列表
    private List<OperationLog> LstLog ;//操作日志列表
    private List<Partner> LstPartner ;//同行人列表
    private String  OtherReasonDesc ;//其他理由
    private String  PK_Guid ;// 审批单ID
    private String  Partners ;//同行人
    private int  ReadStatus ;//阅读状态
    private String  Reason ;//审批理由
    private String  ReasonId ;//预定理由id 公共
    private String  Remark ;//审批备注
    //机票 酒店
    private String  SignUpAddress ;//签到地址
    //机票 酒店
    private String  SignUpDesc ;//签到时间描述
    //机票 酒店
    private String  SignUpTime ;//签到时间
    private int  Status ;
    //机票 酒店
    private String  ToAddrName ;//目的地
    //机票 酒店
    private String  ToAddress ;//到达地址
    /**
     * This is stored as text. Nothing here adds up the traffic or detail prices into it, so it can
     * disagree with them.
     */
    private String  TotalPrice ;//总价格


    /**
     * Returns the same list instance that setTrafficList stored, or null if it was never set.
     */
    public List<Traffic> getTrafficList() {
        return TrafficList;
    }

    /**
     * Stores the reference without copying it, so later changes to the caller's list also show up
     * here.
     */
    public void setTrafficList(List<Traffic> trafficList) {
        TrafficList = trafficList;
    }

    //出行数据
    private List<Traffic> TrafficList ;

    /**
     * TripList is a separate list from TrafficList and is not derived from it. Both may be set, or
     * neither.
     */
    public List<TripModal> getTripList() {
        return TripList;
    }

    public void setTripList(List<TripModal> tripList) {
        TripList = tripList;
    }

    //出行数据
    private List<TripModal> TripList ;

    /**
     * This is the only boolean field and uses an is-prefixed getter. It reads false until
     * setTripTimeout is called.
     */
    public boolean isTripTimeout() {
        return TripTimeout;
    }

    public void setTripTimeout(boolean tripTimeout) {
        TripTimeout = tripTimeout;
    }

    private boolean TripTimeout;//是否异常预订


    /**
     * This is a non-static inner class. Creating one needs an enclosing instance, as in outer.new
     * ApiApprovalDtoTraffic(), and serializing it also serializes that enclosing BusinessModalNew
     * through the hidden outer reference. Each instance is one detail row inside
     * Traffic.TrafficDetails.
     */
    public class ApiApprovalDtoTraffic implements Serializable{
        private String Breakfast ;//酒店早餐信息
        /**
         * ChangeStatus, IsViolation and ReturnStatus are ints, so a row whose status was never set
         * reads as the code listed for 0.
         */
        private int ChangeStatus ;//改签状态;0,允许改签，1,不允许改签
        /**
         * CouponPrice, OrderAmount and Price are text. Any arithmetic on them needs parsing by the
         * caller, which must handle null and non-numeric values.
         */
        private String CouponPrice ;
        private String Date ;//日期
        private String EndCity ;//到达城市
        private String EndTime ;//到达时间
        private String FlyCompany ;//航空公司
        private String HotelName ;//酒店名称
        private String InTime ;//入住时间
        private int IsViolation ;//是否违规；0,不违规，1,违规
        private String Num ;//航班号或火车班次
        private String OrderAmount ;
        private String OutTime ;//离店时间
        private String Price ;//价格
        private int ReturnStatus ;//退签状态;0,允许退签，1,不允许退签
        private String RoomNight ;//间.晚
        private String RoomType ;//房型
        private String Seat ;//座位等级
        private String StartCity ;//出发城市
        private String StartTime ;//出发时间
        private String StrOrderStatus ;
        private String TempOrderGuid ;
        /**
         * This TrafficType belongs to each row and is separate from Traffic.TrafficType on the
         * enclosing group. Nothing makes the two match.
         */
        private int  TrafficType ;//出行方式;1,机票，2,火车，3,酒店
        private String ViolationPolicy ;//违规政策说明
        /**
         * Several reasons arrive joined in this one string, so split it before counting or listing
         * them.
         */
        private String ViolationReason ;//违规理由（多个逗号分隔）




        public String getBreakfast() {
            return Breakfast;
        }

        public int getChangeStatus() {
            return ChangeStatus;
        }

        public String getCouponPrice() {
            return CouponPrice;
        }

        public String getDate() {
            return Date;
        }

        public String getEndCity() {
            return EndCity;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getFlyCompany() {
            return FlyCompany;
        }

        public String getHotelName() {
            return HotelName;
        }

        public String getInTime() {
            return InTime;
        }

        public int getIsViolation() {
            return IsViolation;
        }

        public String getNum() {
            return Num;
        }

        public String getOrderAmount() {
            return OrderAmount;
        }

        public String getOutTime() {
            return OutTime;
        }

        public String getPrice() {
            return Price;
        }

        public int getReturnStatus() {
            return ReturnStatus;
        }

        public String getRoomNight() {
            return RoomNight;
        }

        public String getRoomType() {
            return RoomType;
        }

        public String getSeat() {
            return Seat;
        }

        public String getStartCity() {
            return StartCity;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getStrOrderStatus() {
            return StrOrderStatus;
        }

        public String getTempOrderGuid() {
            return TempOrderGuid;
        }

        public int getTrafficType() {
            return TrafficType;
        }

        public String getViolationPolicy() {
            return ViolationPolicy;
        }

        public String getViolationReason() {
            return ViolationReason;
        }

        public void setBreakfast(String breakfast) {
            Breakfast = breakfast;
        }

        public void setChangeStatus(int changeStatus) {
            ChangeStatus = changeStatus;
        }

        public void setCouponPrice(String couponPrice) {
            CouponPrice = couponPrice;
        }

        public void setDate(String date) {
            Date = date;
        }

        public void setEndCity(String endCity) {
            EndCity = endCity;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public void setFlyCompany(String flyCompany) {
            FlyCompany = flyCompany;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public void setInTime(String inTime) {
            InTime = inTime;
        }

        public void setIsViolation(int isViolation) {
            IsViolation = isViolation;
        }

        public void setNum(String num) {
            Num = num;
        }

        public void setOrderAmount(String orderAmount) {
            OrderAmount = orderAmount;
        }

        public void setOutTime(String outTime) {
            OutTime = outTime;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public void setReturnStatus(int returnStatus) {
            ReturnStatus = returnStatus;
        }

        public void setRoomNight(String roomNight) {
            RoomNight = roomNight;
        }

        public void setRoomType(String roomType) {
            RoomType = roomType;
        }

        public void setSeat(String seat) {
            Seat = seat;
        }

        public void setStartCity(String startCity) {
            StartCity = startCity;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public void setStrOrderStatus(String strOrderStatus) {
            StrOrderStatus = strOrderStatus;
        }

        public void setTempOrderGuid(String tempOrderGuid) {
            TempOrderGuid = tempOrderGuid;
        }

        public void setTrafficType(int trafficType) {
            TrafficType = trafficType;
        }

        public void setViolationPolicy(String violationPolicy) {
            ViolationPolicy = violationPolicy;
        }

        public void setViolationReason(String violationReason) {
            ViolationReason = violationReason;
        }
    }

    /**
     * Groups detail rows under a group-level total and a violation flag. Like the other inner
     * classes, it needs an enclosing instance to be constructed.
     */
    public class Traffic implements Serializable{
        /**
         * This group-level flag is stored as set. It is not computed from the IsViolation values
         * in TrafficDetails.
         */
        private int IsViolation ;//是否违规

        public int getIsViolation() {
            return IsViolation;
        }

        public String getTotalFee() {
            return TotalFee;
        }

        /**
         * Returns the stored list, which is null until setTrafficDetails runs.
         */
        public List<ApiApprovalDtoTraffic> getTrafficDetails() {
            return TrafficDetails;
        }

        public int getTrafficType() {
            return TrafficType;
        }

        public void setIsViolation(int isViolation) {
            IsViolation = isViolation;
        }

        public void setTotalFee(String totalFee) {
            TotalFee = totalFee;
        }

        public void setTrafficDetails(List<ApiApprovalDtoTraffic> trafficDetails) {
            TrafficDetails = trafficDetails;
        }

        public void setTrafficType(int trafficType) {
            TrafficType = trafficType;
        }

        /**
         * TotalFee is not added up from the detail prices here; it holds whatever value was set.
         */
        private String TotalFee ;
        private List<ApiApprovalDtoTraffic> TrafficDetails ;
        private int  TrafficType ;

    }

    /**
     * One entry of the operation history in LstLog. The list keeps the order the setter received,
     * because nothing here sorts entries by OperateTime.
     */
    public class OperationLog implements Serializable {
        private String  OperateApprovals ;
        /**
         * Because this is an int, an entry whose code was never set reads as 0. That is the same
         * as the first code listed, so an unset code and that code look alike.
         */
        private int  OperateCode ;//0:默认预定，1:同意，7:同意并预定， 2:审批驳回， 3:退签 ， 4:签到 ， 5:重新预定， 6:取消预定，8:改签，9:分享Agent
        private String  OperateDesc ;
        private String  OperateId ;
        private String  OperateName ;
        private String  OperateTime ;
        private String  OperateTitle ;

        public String getOperateApprovals() {
            return OperateApprovals;
        }

        public int getOperateCode() {
            return OperateCode;
        }

        public String getOperateDesc() {
            return OperateDesc;
        }

        public String getOperateId() {
            return OperateId;
        }

        public String getOperateName() {
            return OperateName;
        }

        public String getOperateTime() {
            return OperateTime;
        }

        public String getOperateTitle() {
            return OperateTitle;
        }

        public void setOperateApprovals(String operateApprovals) {
            OperateApprovals = operateApprovals;
        }

        public void setOperateCode(int operateCode) {
            OperateCode = operateCode;
        }

        public void setOperateDesc(String operateDesc) {
            OperateDesc = operateDesc;
        }

        public void setOperateId(String operateId) {
            OperateId = operateId;
        }

        public void setOperateName(String operateName) {
            OperateName = operateName;
        }

        public void setOperateTime(String operateTime) {
            OperateTime = operateTime;
        }

        public void setOperateTitle(String operateTitle) {
            OperateTitle = operateTitle;
        }
    }

    /**
     * This type is used by both LstCc and LstPartner and holds only a name and an image reference
     * for each person.
     */
    public class Partner implements Serializable {
        public String getHeadImg() {
            return HeadImg;
        }

        public String getUserName() {
            return UserName;
        }

        public void setHeadImg(String headImg) {
            HeadImg = headImg;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        private String HeadImg ;
        private String UserName ;

    }


    /**
     * The outer getters below return fields exactly as stored and substitute no defaults.
     */
    public String getApplicant() {
        return Applicant;
    }

    public String getApplicatTime() {
        return ApplicatTime;
    }

    public String getApprovalDesc() {
        return ApprovalDesc;
    }

    public String getApprovalForHotel() {
        return ApprovalForHotel;
    }

    public String getApprovalNumber() {
        return ApprovalNumber;
    }

    public int getApprovalType() {
        return ApprovalType;
    }

    public String getApprover() {
        return Approver;
    }

    public String getApproverId() {
        return ApproverId;
    }

    public String getApproverTime() {
        return ApproverTime;
    }

    public String getApprovers() {
        return Approvers;
    }

    public int getCnt() {
        return Cnt;
    }

    public String getCopyMans() {
        return CopyMans;
    }

    public String getFinishTime() {
        return FinishTime;
    }

    public String getFromAddrName() {
        return FromAddrName;
    }

    public String getFromAddress() {
        return FromAddress;
    }

    public String getFromDate() {
        return FromDate;
    }

    public String getFromTime() {
        return FromTime;
    }

    public String getIcon() {
        return Icon;
    }

    public int getIsMulti() {
        return IsMulti;
    }

    public int getIsPartner() {
        return IsPartner;
    }

    /**
     * Reads the lowercase isSystemApproval field, despite the capitalised accessor name.
     */
    public int getIsSystemApproval() {
        return isSystemApproval;
    }

    public List<Partner> getLstCc() {
        return LstCc;
    }

    /**
     * BusinessModalNew.OperationLog is the same type as the OperationLog held in LstLog; the
     * qualifier only makes the name explicit.
     */
    public List<BusinessModalNew.OperationLog> getLstLog() {
        return LstLog;
    }

    public List<Partner> getLstPartner() {
        return LstPartner;
    }

    public String getOtherReasonDesc() {
        return OtherReasonDesc;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public String getPartners() {
        return Partners;
    }

    public int getReadStatus() {
        return ReadStatus;
    }

    public String getReason() {
        return Reason;
    }

    public String getReasonId() {
        return ReasonId;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSignUpAddress() {
        return SignUpAddress;
    }

    public String getSignUpDesc() {
        return SignUpDesc;
    }

    public String getSignUpTime() {
        return SignUpTime;
    }

    public int getStatus() {
        return Status;
    }

    public String getToAddrName() {
        return ToAddrName;
    }

    public String getToAddress() {
        return ToAddress;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    /**
     * The setters below accept any value, including null or empty strings, without validation.
     */
    public void setApplicant(String applicant) {
        Applicant = applicant;
    }

    public void setApplicatTime(String applicatTime) {
        ApplicatTime = applicatTime;
    }

    public void setApprovalDesc(String approvalDesc) {
        ApprovalDesc = approvalDesc;
    }

    public void setApprovalForHotel(String approvalForHotel) {
        ApprovalForHotel = approvalForHotel;
    }

    public void setApprovalNumber(String approvalNumber) {
        ApprovalNumber = approvalNumber;
    }

    public void setApprovalType(int approvalType) {
        ApprovalType = approvalType;
    }

    public void setApprover(String approver) {
        Approver = approver;
    }

    public void setApproverId(String approverId) {
        ApproverId = approverId;
    }

    public void setApproverTime(String approverTime) {
        ApproverTime = approverTime;
    }

    public void setApprovers(String approvers) {
        Approvers = approvers;
    }

    public void setCnt(int cnt) {
        Cnt = cnt;
    }

    public void setCopyMans(String copyMans) {
        CopyMans = copyMans;
    }

    public void setFinishTime(String finishTime) {
        FinishTime = finishTime;
    }

    public void setFromAddrName(String fromAddrName) {
        FromAddrName = fromAddrName;
    }

    public void setFromAddress(String fromAddress) {
        FromAddress = fromAddress;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setIsMulti(int isMulti) {
        IsMulti = isMulti;
    }

    public void setIsPartner(int isPartner) {
        IsPartner = isPartner;
    }

    /**
     * The this. prefix is required because the parameter has the same name as the field. Without
     * it, the assignment would write to the parameter and the field would stay 0.
     */
    public void setIsSystemApproval(int isSystemApproval) {
        this.isSystemApproval = isSystemApproval;
    }

    public void setLstCc(List<Partner> lstCc) {
        LstCc = lstCc;
    }

    public void setLstLog(List<BusinessModalNew.OperationLog> lstLog) {
        LstLog = lstLog;
    }

    public void setLstPartner(List<Partner> lstPartner) {
        LstPartner = lstPartner;
    }

    public void setOtherReasonDesc(String otherReasonDesc) {
        OtherReasonDesc = otherReasonDesc;
    }

    /**
     * This has the same shadowing as setIsSystemApproval: without this., the field would stay
     * null.
     */
    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public void setPartners(String partners) {
        Partners = partners;
    }

    public void setReadStatus(int readStatus) {
        ReadStatus = readStatus;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setReasonId(String reasonId) {
        ReasonId = reasonId;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setSignUpAddress(String signUpAddress) {
        SignUpAddress = signUpAddress;
    }

    public void setSignUpDesc(String signUpDesc) {
        SignUpDesc = signUpDesc;
    }

    public void setSignUpTime(String signUpTime) {
        SignUpTime = signUpTime;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setToAddrName(String toAddrName) {
        ToAddrName = toAddrName;
    }

    public void setToAddress(String toAddress) {
        ToAddress = toAddress;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

}
