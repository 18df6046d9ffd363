/*
 * Packs the parameters of a ticket refund into one serializable bean: passengers, order number,
 * amounts, per-passenger insurance names and prices, ticket type, route codes and a departure
 * time. Every value, money included, is a string, so any arithmetic needs parsing by the caller.
 * No method checks that fields are set or that the lists agree in size. The accessors only store
 * and return references.
 */
package com.jaldavan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 退票类Bean，打包参数
 */

public class ExitTrainBean implements Serializable{
    /**
     * 乘机人集合
     */
    private List<String> exit_people;
    /**
     * 退款时的订单号
     */
    private String ticket_id;
    /**
     * 退款金额
     */
    private String exit_pay;
    /**
     * 机票金额
     */
    private String pay;
    /**
     * 支线金额
     */
    private String exit_price;
    /**
     * 退票时每个人的保险名称
     */
    private List<String> insureName;
    /**
     * 退票时每个人的保险价格
     */
    private List<String> insurePrice;
    /**
     * 退票类型
     */
    private String ticket_type;
    /**
     * 所退票的机场三字码-机场三字码
     */
    private String go_arrive_city;
    /**
     * 当前出发时间 yyyy - MM - dd HH:mm:ss
     */
    private String exit_time;

    public String getExit_pay() {
        return exit_pay;
    }

    public List<String> getExit_people() {
        return exit_people;
    }

    public String getExit_price() {
        return exit_price;
    }

    public String getExit_time() {
        return exit_time;
    }

    public String getGo_arrive_city() {
        return go_arrive_city;
    }

    public List<String> getInsureName() {
        return insureName;
    }

    public List<String> getInsurePrice() {
        return insurePrice;
    }

    public String getPay() {
        return pay;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setExit_pay(String exit_pay) {
        this.exit_pay = exit_pay;
    }

    /**
     * The list is kept by reference, not copied. insureName and insurePrice are separate lists,
     * and nothing in this class ties their entries to exit_people by index.
     */
    public void setExit_people(List<String> exit_people) {
        this.exit_people = exit_people;
    }

    public void setExit_price(String exit_price) {
        this.exit_price = exit_price;
    }

    /**
     * Nothing here parses or checks the time format; a malformed value passes through unchanged.
     */
    public void setExit_time(String exit_time) {
        this.exit_time = exit_time;
    }

    /**
     * The two airport codes stay joined in one string; nothing here splits or validates them.
     */
    public void setGo_arrive_city(String go_arrive_city) {
        this.go_arrive_city = go_arrive_city;
    }

    public void setInsureName(List<String> insureName) {
        this.insureName = insureName;
    }

    public void setInsurePrice(List<String> insurePrice) {
        this.insurePrice = insurePrice;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

}
