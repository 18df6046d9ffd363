/*
 * Serializable holder for one refund record. Each money figure (ticket, tax, service fee, upgrade
 * fee, insurance, company and personal share, total) is stored as a string, so no arithmetic
 * happens here and any totals must be parsed by the caller. Alongside the data it carries a
 * position index and an open flag. Some fields are capitalized, such as SeatPriceBuy and Tax, but
 * their accessors use the usual getX/setX names, so the accessor names do not show this.
 */
package com.jaldavan.entity.refund;

import java.io.Serializable;

/**
 * 退票详情
 */

public class RefundStatusModel implements Serializable {

    /**
     * Index set from outside and returned as is. It starts at 0 until it is set.
     */
    private int position;

    /**
     * 公司支付
     */
    private String refundCompanyPrice;

    /**
     * 退保险
     */
    private String refundInsurancePrice;

    /**
     * 金额类型 已退
     */
    private String RefundMoneyTypeName;

    /**
     * 个人支付
     */
    private String refundPersonagePrice;

    /**
     * 退款申请时间
     */
    private String refundProcessTime;

    /*
     * 退票状态
     */
    private int refundStatus;

    /**
     * 退机票
     */
    private String refundTicketPrice;

    /**
     * 退票金额
     */
    private String refundTotalMoney;

    /**
     * Kept as text like the other amounts and only passed through by its getter and setter.
     */
    private String SeatPriceBuy;

    private String SeatPriceDraw;

    /**
     * 服务费
     */
    private String ServiceFee;

    /**
     * 税费
     */
    private String Tax;

    /**
     * Exposed through isOpen and setOpen, so the bean property name is open. It starts out false.
     */
    private boolean isOpen;

    /**
     * 票价
     */
    private String ticketPrice;

    /**
     * 升舱费
     */
    private String UpgradeFee;

    public int getPosition() {
        return position;
    }

    public String getRefundCompanyPrice() {
        return refundCompanyPrice;
    }

    public String getRefundInsurancePrice() {
        return refundInsurancePrice;
    }

    public String getRefundMoneyTypeName() {
        return RefundMoneyTypeName;
    }

    public String getRefundPersonagePrice() {
        return refundPersonagePrice;
    }

    public String getRefundProcessTime() {
        return refundProcessTime;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundTicketPrice() {
        return refundTicketPrice;
    }

    public String getRefundTotalMoney() {
        return refundTotalMoney;
    }

    public String getSeatPriceBuy() {
        return SeatPriceBuy;
    }

    public String getSeatPriceDraw() {
        return SeatPriceDraw;
    }

    public String getServiceFee() {
        return ServiceFee;
    }

    public String getTax() {
        return Tax;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public String getUpgradeFee() {
        return UpgradeFee;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRefundCompanyPrice(String refundCompanyPrice) {
        this.refundCompanyPrice = refundCompanyPrice;
    }

    public void setRefundInsurancePrice(String refundInsurancePrice) {
        this.refundInsurancePrice = refundInsurancePrice;
    }

    public void setRefundMoneyTypeName(String refundMoneyTypeName) {
        RefundMoneyTypeName = refundMoneyTypeName;
    }

    public void setRefundPersonagePrice(String refundPersonagePrice) {
        this.refundPersonagePrice = refundPersonagePrice;
    }

    public void setRefundProcessTime(String refundProcessTime) {
        this.refundProcessTime = refundProcessTime;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundTicketPrice(String refundTicketPrice) {
        this.refundTicketPrice = refundTicketPrice;
    }

    public void setRefundTotalMoney(String refundTotalMoney) {
        this.refundTotalMoney = refundTotalMoney;
    }

    public void setSeatPriceBuy(String seatPriceBuy) {
        SeatPriceBuy = seatPriceBuy;
    }

    public void setSeatPriceDraw(String seatPriceDraw) {
        SeatPriceDraw = seatPriceDraw;
    }

    public void setServiceFee(String serviceFee) {
        ServiceFee = serviceFee;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setUpgradeFee(String upgradeFee) {
        UpgradeFee = upgradeFee;
    }
}
