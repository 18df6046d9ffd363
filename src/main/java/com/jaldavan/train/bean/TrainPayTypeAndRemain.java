/*
 * Pairs an int pay type and an int pay channel with a remaining amount.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;

public class TrainPayTypeAndRemain implements Serializable { //实体

    private int PayType;
    /**
     * The amount is kept as a String, so any number parsing is left to whoever reads it.
     */
    private String RemainAmount;
    private int PayChannel;

    public int getPayChannel() {
        return PayChannel;
    }

    public int getPayType() {
        return PayType;
    }

    public String getRemainAmount() {
        return RemainAmount;
    }

    public void setPayChannel(int payChannel) {
        PayChannel = payChannel;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public void setRemainAmount(String remainAmount) {
        RemainAmount = remainAmount;
    }
}
