/*
 * Stores one service-fee amount and an int fee type, both reading 0 until set.
 */
package com.jaldavan.entity.flight;

import java.io.Serializable;

public class InterFlightServiceFeeModel implements Serializable {

    private double ServiceFee;
    private int ServiceFeeType;

    public double getServiceFee() {
        return ServiceFee;
    }

    public int getServiceFeeType() {
        return ServiceFeeType;
    }

    /**
     * The float argument is widened to double, which keeps the float's exact value: 0.1f is stored
     * as 0.10000000149011612, not 0.1.
     */
    public void setServiceFee(float serviceFee) {
        ServiceFee = serviceFee;
    }

    public void setServiceFeeType(int serviceFeeType) {
        ServiceFeeType = serviceFeeType;
    }
}
