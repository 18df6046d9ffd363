/*
 * Serializable bean for a WeChat sign request whose fields carry the same names as the parameters
 * WXPay.pay() sends: trade_type, design, out_trade_no, spbill_create_ip, price, notify_url and
 * attach. It has no fields for appId or the fortune card values, and each property has a plain
 * getter and setter.
 */
package com.jaldavan.activities.wxapi;

import java.io.Serializable;

public class WXSignRequestModel implements Serializable {
    private String trade_type;
    private String design;
    private String out_trade_no;
    private String spbill_create_ip;
    /**
     * An int, like the hundredths value pay() computes, e.g. 1234 for a price of 12.34.
     */
    private int price;
    private String notify_url;
    private String attach;

    public String getAttach() {
        return attach;
    }

    public String getDesign() {
        return design;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public int getPrice() {
        return price;
    }

    public String getSpbill_create_ip() {
        return spbill_create_ip;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setDesign(String design) {
        this.design = design;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSpbill_create_ip(String spbill_create_ip) {
        this.spbill_create_ip = spbill_create_ip;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }
}
