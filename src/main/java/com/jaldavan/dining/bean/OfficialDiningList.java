/*
 * One row of the official-dining order list, built by DiningOrderListFragment from each element
 * that GsonUtils.parseList returns for the list request. The fragment reads getPK_Guid to build
 * the delete request, and it finds a row again with List.indexOf. That lookup compares by
 * identity, because this class does not override equals. Apart from the field comments, every
 * member is a plain getter or setter with no checks.
 */
package com.jaldavan.dining.bean;

import java.io.Serializable;

public class OfficialDiningList implements Serializable{
    // 公款就餐订单列表信息
    private String DiningHallName;          // 就餐饭店名称
    private String EmployeeNo;              // 员工号
    /**
     * The int status and type fields read 0 when never set, while the String fields read null.
     */
    private int IsBackStatus;
    private int LogisticsStatus;
    private int OrderStatus;
    private String OrderTime;               // 预定时间
    private int OrderType;
    /**
     * DiningOrderListFragment.onDelete sends this value as "PK_Guid", together with OperType 1, to
     * the dining operation url to delete the order.
     */
    private String PK_Guid;
    private String PriceSum;                // 总金额
    private String ProductName;
    private String ProductNumber;
    private String ReceivePerson;           // 收票人
    /**
     * Named in lower camel case, unlike the other fields, and kept as written because its getter
     * and setter use the same spelling.
     */
    private String orderNo98;

    public String getDiningHallName() {
        return DiningHallName;
    }

    public String getEmployeeNo() {
        return EmployeeNo;
    }

    public int getIsBackStatus() {
        return IsBackStatus;
    }

    public int getLogisticsStatus() {
        return LogisticsStatus;
    }

    public String getOrderNo98() {
        return orderNo98;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public int getOrderType() {
        return OrderType;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public String getPriceSum() {
        return PriceSum;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public String getReceivePerson() {
        return ReceivePerson;
    }

    public int getTripType() {
        return TripType;
    }

    /**
     * Declared after the getters; field position has no effect in Java, so it behaves like the
     * fields above.
     */
    private int TripType;

    public void setDiningHallName(String diningHallName) {
        DiningHallName = diningHallName;
    }

    public void setEmployeeNo(String employeeNo) {
        EmployeeNo = employeeNo;
    }

    public void setIsBackStatus(int isBackStatus) {
        IsBackStatus = isBackStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        LogisticsStatus = logisticsStatus;
    }

    public void setOrderNo98(String orderNo98) {
        this.orderNo98 = orderNo98;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public void setPriceSum(String priceSum) {
        PriceSum = priceSum;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public void setReceivePerson(String receivePerson) {
        ReceivePerson = receivePerson;
    }

    public void setTripType(int tripType) {
        TripType = tripType;
    }
}
