/*
 * Holds one flight's display data as plain fields, with a getter and setter for each and no logic
 * between them. Every value other than type is a String, so times, dates, prices and discounts
 * arrive already formatted, and any arithmetic or comparison on them needs parsing by the caller
 * first. Nothing is checked on set: null, empty or malformed strings are stored as given, and type
 * reads 0 until set.
 */
package com.jaldavan.bookingapproval.bean.flightbean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape; adding, removing or retyping a field changes it, and instances serialized before
 * the change can no longer be read back.
 */
public class FlightInfoBean implements Serializable {

    /**
     * The only primitive field; it reads 0 when never set, so an explicit 0 cannot be told apart
     * from a missing value.
     */
    private int type;
    private String flightIcon;               //航班图标
    private String shareFlightIcon;          //共享航班标志
    private String flightDetail;             //航班详情
    private String flightNumber;             //航班号
    private String startStation;             //出发城市
    private String startDate;                //出发日期
    private String endStation;               //到达城市
    private String endDate;                  //到达日期
    /**
     * Stored with no link to startStation, endStation or stopCitys; setting those does not update
     * this field, so a caller that changes one must keep the others consistent itself.
     */
    private String citys;
    private String startTime;                //出发时间
    private String endTime;                  //到达时间
    private String consumingTime;            //耗时
    private String stopCitys;                //中转信息
    private String discount;                 //折扣
    private String realFlight;               //实际承运商
    private String cabinName;                //仓位
    private String companyName;              //公司名称
    /**
     * Starts with a capital letter, unlike most fields above; the setter assigns it without this.,
     * which works only because the lowercase parameter name differs in case from the field and so
     * does not shadow it.
     */
    private String MinSalePrice;
    /**
     * Kept as a String like MinSalePrice; no relation between the two is computed here, so any
     * saving must be worked out by whoever calls the setter.
     */
    private String SavingMoney;            //最低省多少

    public String getMinSalePrice() {
        return MinSalePrice;
    }

    public void setMinSalePrice(String minSalePrice) {
        MinSalePrice = minSalePrice;
    }

    public String getSavingMoney() {
        return SavingMoney;
    }

    public void setSavingMoney(String savingMoney) {
        SavingMoney = savingMoney;
    }

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getConsumingTime() {
        return consumingTime;
    }

    public void setConsumingTime(String consumingTime) {
        this.consumingTime = consumingTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFlightDetail() {
        return flightDetail;
    }

    public void setFlightDetail(String flightDetail) {
        this.flightDetail = flightDetail;
    }

    public String getFlightIcon() {
        return flightIcon;
    }

    public void setFlightIcon(String flightIcon) {
        this.flightIcon = flightIcon;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getRealFlight() {
        return realFlight;
    }

    public void setRealFlight(String realFlight) {
        this.realFlight = realFlight;
    }

    public String getShareFlightIcon() {
        return shareFlightIcon;
    }

    public void setShareFlightIcon(String shareFlightIcon) {
        this.shareFlightIcon = shareFlightIcon;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopCitys() {
        return stopCitys;
    }

    public void setStopCitys(String stopCitys) {
        this.stopCitys = stopCitys;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
