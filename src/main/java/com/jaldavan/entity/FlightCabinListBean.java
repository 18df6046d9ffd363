/*
 * Holds one row of a flight's cabin price list for display: cabin code and name, airline code,
 * discount and price strings, baggage and change-rule text, meal and booking flags, list-position
 * flags, and a nested FlightCabinPriceBean with the full fare. It implements the list adapter
 * library's MultiItemEntity so a multi-type adapter can place it, and Cloneable so a row can be
 * copied with its own price bean. Callers set every value; no method here reads one field to set
 * another.
 */
package com.jaldavan.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldavan.utils.flight.CabinPriceBookingTipInfo;
import com.jaldavan.utils.flight.CabinPriceProductInfo;

import java.io.Serializable;

/**
 * 价格列表使用的mode;默认展示数据，其他为更多展示的数据
 */
public class FlightCabinListBean implements Serializable,Cloneable,MultiItemEntity{

    /**
     * 服务名称
     */
    private String AddValueServiceName;
    /**
     * 服务价格
     */
    private String AddValueServicePrice;
    /**
     * 将由供应商提供的编码，用于标志某个总额
     */
    private String AmountCode;
    /**
     * 行李托运规则简单描述
     */
    private String BaggageRulesSimpleDesc;

    private String baggageRulesKey;
    /**
     * 舱位 之 【舱位标识】
     */
    private String CabinCode;

    private String CabinName;
    /**
     * 舱位 之 舱位公司代码
     */
    private String CompanyCode;

    /**
     * 张数情况：0正常；1：无票；2：无舱位
     */
    private byte PriceDisplayType;

    /**
     * 票面折扣
     */
    private String TicketDiscount;

    /**
     * ticketPrice and price are strings, while FlightCabinPriceBean keeps TicketPrice and Price as
     * floats; nothing here copies or converts between them, so updating one side leaves the other
     * unchanged.
     */
    private String ticketPrice;

    /**
     * Set by callers; the codes listed on FlightCabinPriceBean's TicketPriceType are not checked
     * here.
     */
    private int ticketPriceType;
    /**
     *退改签信息
     */
    private String middleDes;
    /**
     *退改签信息
     */
    private String bottomDes;
    /**
     * 机票价格
     */
    private String price;


    /**
     * Per the class comment, defaultShow marks rows shown before the list is expanded; it does not
     * affect getItemType, which stays 1 either way.
     */
    private boolean defaultShow;
    /**
     * Independent of flightPriceBean's CanBooking; setting one does not change the other.
     */
    private boolean isCanBooking;

    private FlightCabinPriceBean flightPriceBean;

    private String cabinPriceId;

    /**
     * clone shares this object rather than copying it, so the original row and its copy point at
     * the same CabinPriceProductInfo, and likewise the same bookingTipInfo.
     */
    private CabinPriceProductInfo priceProductInfo;
    /**
     * 該字段代表： 没有餐食 == 1,则有其他值为可能
     */
    private int isNotHaveMeal;

    /**
     * isFirst and isLast are plain flags. Nothing here works them out from the row's position, so
     * whoever builds the list has to set them again after reordering or removing rows.
     */
    private boolean isFirst;
    private boolean isLast;

    /**
     * 预订提示
     */
    private CabinPriceBookingTipInfo bookingTipInfo;

    public String getAddValueServiceName() {
        return AddValueServiceName;
    }

    public String getAddValueServicePrice() {
        return AddValueServicePrice;
    }

    public String getAmountCode() {
        return AmountCode;
    }

    public String getBaggageRulesKey() {
        return baggageRulesKey;
    }

    public String getBaggageRulesSimpleDesc() {
        return BaggageRulesSimpleDesc;
    }

    public CabinPriceBookingTipInfo getBookingTipInfo() {
        return bookingTipInfo;
    }

    public String getBottomDes() {
        return bottomDes;
    }

    public String getCabinCode() {
        return CabinCode;
    }

    public String getCabinName() {
        return CabinName;
    }

    public String getCabinPriceId() {
        return cabinPriceId;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public FlightCabinPriceBean getFlightPriceBean() {
        return flightPriceBean;
    }

    public int getIsNotHaveMeal() {
        return isNotHaveMeal;
    }

    @Override
    public int getItemType() {
        // Every row reports view type 1 to the multi-item adapter, whatever its data. A different
        // row layout needs a different value here and a matching layout registered in the adapter.
        return 1;
    }

    public String getMiddleDes() {
        return middleDes;
    }

    public String getPrice() {
        return price;
    }

    public byte getPriceDisplayType() {
        return PriceDisplayType;
    }

    public CabinPriceProductInfo getPriceProductInfo() {
        return priceProductInfo;
    }

    public String getTicketDiscount() {
        return TicketDiscount;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public int getTicketPriceType() {
        return ticketPriceType;
    }

    public boolean isCanBooking() {
        return isCanBooking;
    }

    public boolean isDefaultShow() {
        return defaultShow;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setAddValueServiceName(String addValueServiceName) {
        AddValueServiceName = addValueServiceName;
    }

    public void setAddValueServicePrice(String addValueServicePrice) {
        AddValueServicePrice = addValueServicePrice;
    }

    public void setAmountCode(String amountCode) {
        AmountCode = amountCode;
    }

    public void setBaggageRulesKey(String baggageRulesKey) {
        this.baggageRulesKey = baggageRulesKey;
    }

    public void setBaggageRulesSimpleDesc(String baggageRulesSimpleDesc) {
        BaggageRulesSimpleDesc = baggageRulesSimpleDesc;
    }

    public void setBookingTipInfo(CabinPriceBookingTipInfo bookingTipInfo) {
        this.bookingTipInfo = bookingTipInfo;
    }

    public void setBottomDes(String bottomDes) {
        this.bottomDes = bottomDes;
    }

    public void setCabinCode(String cabinCode) {
        CabinCode = cabinCode;
    }

    public void setCabinName(String cabinName) {
        CabinName = cabinName;
    }

    public void setCabinPriceId(String cabinPriceId) {
        this.cabinPriceId = cabinPriceId;
    }

    public void setCanBooking(boolean canBooking) {
        isCanBooking = canBooking;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setDefaultShow(boolean defaultShow) {
        this.defaultShow = defaultShow;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setFlightPriceBean(FlightCabinPriceBean flightPriceBean) {
        this.flightPriceBean = flightPriceBean;
    }

    public void setIsNotHaveMeal(int isNotHaveMeal) {
        this.isNotHaveMeal = isNotHaveMeal;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setMiddleDes(String middleDes) {
        this.middleDes = middleDes;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceDisplayType(byte priceDisplayType) {
        PriceDisplayType = priceDisplayType;
    }

    public void setPriceProductInfo(CabinPriceProductInfo priceProductInfo) {
        this.priceProductInfo = priceProductInfo;
    }

    public void setTicketDiscount(String ticketDiscount) {
        TicketDiscount = ticketDiscount;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setTicketPriceType(int ticketPriceType) {
        this.ticketPriceType = ticketPriceType;
    }
    //重写clone方法
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field by value, so strings and primitives are independent but
        // object references are still shared at this point.
        FlightCabinListBean flightCabinListBean = (FlightCabinListBean) super.clone();
        if (this.flightPriceBean!=null){
            // Gives the copy its own FlightCabinPriceBean so that editing one row's price bean
            // does not change the other's. That bean's clone is itself shallow, so its list and
            // nested objects stay shared.
            FlightCabinPriceBean flightCabinPriceBean= (FlightCabinPriceBean) this.flightPriceBean.clone();
            flightCabinListBean.flightPriceBean=flightCabinPriceBean;
        }else {
            flightCabinListBean.flightPriceBean = null;
        }
        return flightCabinListBean;
    }
}
