/*
 * Bundles a TrainTickenBean and a TrainSeatBean into one Serializable parameter object. Both start
 * null and are only read or replaced through their accessors.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 火车票传入参数
 */
public class TrainParam implements Serializable{

    private TrainTickenBean tickenBean;

    public TrainTickenBean getTickenBean() {
        return tickenBean;
    }

    public void setTickenBean(TrainTickenBean tickenBean) {
        this.tickenBean = tickenBean;
    }

    public TrainSeatBean getTickenSeatBean() {
        return tickenSeatBean;
    }

    public void setTickenSeatBean(TrainSeatBean tickenSeatBean) {
        this.tickenSeatBean = tickenSeatBean;
    }

    private TrainSeatBean tickenSeatBean;
}
