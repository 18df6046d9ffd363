/*
 * Holds seven string values, a consumer number, Guide, Org, Type, TimeStamp, Sign and Url, each
 * with a getter and setter and nothing else. No value is checked, combined or computed here.
 */
package com.jaldavan.dining.bean;

import java.io.Serializable;

/**
 * 获取在线就餐订单列表的H5跳转参数
 */

public class UserOrderInformationDiningUrlBean implements Serializable{

    private String ConsumerNo;

    private String Guide;

    private String Org;

    /**
     * Stored exactly as given; nothing in this class builds the signature or checks it against
     * TimeStamp or the other fields.
     */
    private String Sign;

    private String TimeStamp;

    private String Type;

    private String Url;

    public String getConsumerNo() {
        return ConsumerNo;
    }

    public String getGuide() {
        return Guide;
    }

    public String getOrg() {
        return Org;
    }

    public String getSign() {
        return Sign;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public String getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }

    public void setConsumerNo(String consumerNo) {
        ConsumerNo = consumerNo;
    }

    public void setGuide(String guide) {
        Guide = guide;
    }

    public void setOrg(String org) {
        Org = org;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
