package com.jaldavan.activities.wxapi;

/**
 * The WeChat pay parameters that the server returns for an order (api/wxpay/app); WXPay copies them
 * into the PayReq it sends to WeChat.
 */
public class WXPayInfoBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
