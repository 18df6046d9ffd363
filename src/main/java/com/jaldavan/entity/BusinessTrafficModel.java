/*
 * Holds one traffic or hotel item as a flat serializable bean, with flight or train leg fields and
 * hotel stay fields side by side. Nothing ties which fields are filled to the value of
 * trafficType. It carries the same kind of detail as BusinessModalNew.ApiApprovalDtoTraffic but is
 * a top-level class, so it can be created and serialized without an enclosing object. It lacks
 * Breakfast, ChangeStatus, OrderAmount and ReturnStatus. Its accessors only read or assign.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * Field names mix lower and upper initials while the accessors are uniform, so code that maps by
 * field name through reflection sees both styles. No serialVersionUID is declared, so changing any
 * member changes the derived one.
 */
public class BusinessTrafficModel implements Serializable{

    private String CouponPrice ;
    private String date ;//日期
    private String endCity ;//到达城市
    private String endTime ;//到达时间
    private String flyCompany ;//航空公司
    private String HotelName ;//酒店名称
    private String InTime ;//入住时间
    /**
     * This is an int flag that reads 0 when unset, which equals the listed not-violating value.
     */
    private int IsViolation ;//是否违规(0不违规，1违规)
    private String num ;//航班号或火车班次
    private String OutTime ;//离店时间
    /**
     * Prices are stored as text, so callers must parse them and handle null.
     */
    private String price ;//价格
    private String RoomNight ;//间.晚
    private String RoomType ;//房型
    private String seat ;//座位等级
    private String startCity ;//出发城市
    private String startTime ;//出发时间
    private String StrOrderStatus ;
    private String TempOrderGuid ;
    /**
     * This is a plain int with no range check, so a value outside the listed ones is stored as
     * given.
     */
    private int trafficType ;//出行方式(1机票，2火车，3酒店, 4租车)
    private String ViolationPolicy ;//违规政策说明
    private String ViolationReason ;//违规理由（多个逗号分隔）

    public String getCouponPrice() {
        return CouponPrice;
    }

    public String getDate() {
        return date;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFlyCompany() {
        return flyCompany;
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
        return num;
    }

    public String getOutTime() {
        return OutTime;
    }

    public String getPrice() {
        return price;
    }

    public String getRoomNight() {
        return RoomNight;
    }

    public String getRoomType() {
        return RoomType;
    }

    public String getSeat() {
        return seat;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStrOrderStatus() {
        return StrOrderStatus;
    }

    public String getTempOrderGuid() {
        return TempOrderGuid;
    }

    public int getTrafficType() {
        return trafficType;
    }

    public String getViolationPolicy() {
        return ViolationPolicy;
    }

    public String getViolationReason() {
        return ViolationReason;
    }

    public void setCouponPrice(String couponPrice) {
        CouponPrice = couponPrice;
    }

    /**
     * Setters for lower-initial fields need this. because the parameter has the same name as the
     * field; the upper-initial fields do not need it.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFlyCompany(String flyCompany) {
        this.flyCompany = flyCompany;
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
        this.num = num;
    }

    public void setOutTime(String outTime) {
        OutTime = outTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRoomNight(String roomNight) {
        RoomNight = roomNight;
    }

    public void setRoomType(String roomType) {
        RoomType = roomType;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStrOrderStatus(String strOrderStatus) {
        StrOrderStatus = strOrderStatus;
    }

    public void setTempOrderGuid(String tempOrderGuid) {
        TempOrderGuid = tempOrderGuid;
    }

    public void setTrafficType(int trafficType) {
        this.trafficType = trafficType;
    }

    public void setViolationPolicy(String violationPolicy) {
        ViolationPolicy = violationPolicy;
    }

    public void setViolationReason(String violationReason) {
        ViolationReason = violationReason;
    }
}
