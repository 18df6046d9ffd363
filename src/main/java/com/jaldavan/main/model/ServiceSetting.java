/*
 * Carries the customer-service entry settings as one serializable bean: agent seat, online service
 * config, phone, picture, title and subtitle. All fields are stored and returned unchanged.
 */
package com.jaldavan.main.model;

import java.io.Serializable;

public class ServiceSetting implements Serializable {

    private String AgentSeat; //坐席号
    /**
     * A plain int whose values are not interpreted in this class. It defaults to 0 when never set.
     */
    private int OnlineCustomerConfig; //专属客服入口配置
    private String Phone; //客服电话
    private String PicPath;
    private String SubTitle;
    private String Title;

    public String getAgentSeat() {
        return AgentSeat;
    }

    public int getOnlineCustomerConfig() {
        return OnlineCustomerConfig;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPicPath() {
        return PicPath;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getTitle() {
        return Title;
    }

    public void setAgentSeat(String agentSeat) {
        AgentSeat = agentSeat;
    }

    public void setOnlineCustomerConfig(int onlineCustomerConfig) {
        OnlineCustomerConfig = onlineCustomerConfig;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPicPath(String picPath) {
        PicPath = picPath;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
