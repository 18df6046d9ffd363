/*
 * Holds a self-drive trip order as plain fields: route endpoints, start and end times, distance,
 * driving time, estimated cost, status codes and identifiers. Times, distance and cost are
 * Strings, while ApprovalStatus and Status are ints that read 0 until set. OwnCarOrderDetail
 * extends this class to add allowance data, so changes to these fields affect both.
 */
package com.jaldavan.entity.car;

import java.io.Serializable;

/**
 * 自驾车订单实体
 */
public class OwnCarOrderItem implements Serializable {

    /**
     * 审批状态
     */
    private int ApprovalStatus;

    /**
     * 行驶里程
     */
    private String Distance;

    /**
     * 行驶时间
     */
    private String DrivingTime;

    /**
     * 结束时间
     */
    private String EndTime;

    /**
     * 出发地
     */
    private String FromAddress;

    private String Pk_Guid;

    /**
     * 出行版本
     */
    private String ProductVersion;

    /**
     * 开始时间
     */
    private String StartTime;

    /**
     * 状态
     */
    private int Status;

    /**
     * 目的地
     */
    private String ToAddress;

    /**
     * 预估费用
     */
    private String TotalCost;
    /**
     * TripOrder and TripPerson are Strings stored and returned unchanged. PrivateCarJourney has a
     * field with the same TripOrder name, but this class holds no link to it.
     */
    private String TripOrder;
    private String TripPerson;

    /**
     * Both status getters return primitive ints, so an unset status cannot be told apart from a
     * real code 0.
     */
    public int getApprovalStatus() {
        return ApprovalStatus;
    }

    public String getDistance() {
        return Distance;
    }

    public String getDrivingTime() {
        return DrivingTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getFromAddress() {
        return FromAddress;
    }

    public String getPk_Guid() {
        return Pk_Guid;
    }

    public String getProductVersion() {
        return ProductVersion;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getStatus() {
        return Status;
    }

    public String getToAddress() {
        return ToAddress;
    }

    /**
     * Returns the estimate as text, so callers parse it before comparing it with numbers and must
     * handle null when it is unset.
     */
    public String getTotalCost() {
        return TotalCost;
    }

    public String getTripOrder() {
        return TripOrder;
    }

    public String getTripPerson() {
        return TripPerson;
    }

    public void setApprovalStatus(int approvalStatus) {
        ApprovalStatus = approvalStatus;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public void setDrivingTime(String drivingTime) {
        DrivingTime = drivingTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFromAddress(String fromAddress) {
        FromAddress = fromAddress;
    }

    public void setPk_Guid(String pk_Guid) {
        Pk_Guid = pk_Guid;
    }

    public void setProductVersion(String productVersion) {
        ProductVersion = productVersion;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setToAddress(String toAddress) {
        ToAddress = toAddress;
    }

    public void setTotalCost(String totalCost) {
        TotalCost = totalCost;
    }

    public void setTripOrder(String tripOrder) {
        TripOrder = tripOrder;
    }

    public void setTripPerson(String tripPerson) {
        TripPerson = tripPerson;
    }
}
