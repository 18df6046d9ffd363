/*
 * Holds one fee line for an order as a name and a value, both kept as text. Any formatting of the
 * value is left to callers.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;

public class TrainOrderEachChargeModel implements Serializable { //单个费用实体

    /** 费用名称 */
    private String eachChargeName;
    /** 费用字符串*/
    private String eachChargeValue;

    public String getEachChargeName() {
        return eachChargeName;
    }

    public String getEachChargeValue() {
        return eachChargeValue;
    }

    public void setEachChargeName(String eachChargeName) {
        this.eachChargeName = eachChargeName;
    }

    public void setEachChargeValue(String eachChargeValue) {
        this.eachChargeValue = eachChargeValue;
    }
}
