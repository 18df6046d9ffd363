/*
 * Carries the values of one payment: order identifiers, a price, a card and its amount, a url, a
 * remark and an integer pay type, through getters and setters only. Amounts are kept as strings,
 * so nothing here parses, rounds or checks them, and unset String fields stay null.
 */
package com.jaldavan.dining.bean;

import java.io.Serializable;

public class H5PayBean implements Serializable {

    private String aliPayUrl;
    private String fuCard;
    private String fuCardAmount;
    private String orderGuid;
    private String orderNo;
    private String orderNo98;
    /**
     * A primitive int, so it reads 0 when never set, unlike the String fields, which read null.
     */
    private int payType;
    private String price;
    private String remark;


    public String getAliPayUrl() {
        return aliPayUrl;
    }

    public void setAliPayUrl(String aliPayUrl) {
        this.aliPayUrl = aliPayUrl;
    }

    public String getFuCard() {
        return fuCard;
    }

    public void setFuCard(String fuCard) {
        this.fuCard = fuCard;
    }

    public String getFuCardAmount() {
        return fuCardAmount;
    }

    public void setFuCardAmount(String fuCardAmount) {
        this.fuCardAmount = fuCardAmount;
    }

    public String getOrderGuid() {
        return orderGuid;
    }

    public void setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo98() {
        return orderNo98;
    }

    public void setOrderNo98(String orderNo98) {
        this.orderNo98 = orderNo98;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
