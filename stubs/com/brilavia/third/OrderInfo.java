// Part of the stand-in for the brilavia (99bill) quick-payment plug-in, written for this project
// from its callers. No payment service is reachable here: a payment answers "cancelled" (payResult
// "0") to the caller's callback activity, unless a test has called PayService.answerPaidForTest(true).
package com.brilavia.third;

/** The order to pay: amounts are in fen, the time is 14 digits (yyyyMMddHHmmss). */
public class OrderInfo {

    private String orderId;
    private String amt;
    private String merchantName;
    private String productName;
    private String unitPrice;
    private String total;
    private String merchantOrderTime;
    private String orderSign;
    private String querySign;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMerchantOrderTime() {
        return merchantOrderTime;
    }

    public void setMerchantOrderTime(String merchantOrderTime) {
        this.merchantOrderTime = merchantOrderTime;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public void setQuerySign(String querySign) {
        this.querySign = querySign;
    }
}
