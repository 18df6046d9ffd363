/*
 * Same shape as BusinessFlight but built around a TrainParam, with an extra reasonAdd text;
 * accessors store and return values unchanged, and nothing links price to couponPrice.
 */
package com.jaldavan.entity.business;

import com.jaldavan.entity.TrainParam;

import java.io.Serializable;

public class BusinessTrain implements Serializable {
    private float price;
    /**
     * Kept as a String while price is a float, so any arithmetic between the two needs parsing by
     * the caller.
     */
    private String couponPrice;
    private String reason;
    private String resultId;

    /**
     * Package-private like flightParam in BusinessFlight; serializing a non-null value needs
     * TrainParam to be serializable as well.
     */
    TrainParam trainParam;
    private String reasonAdd;

    public String getCouponPrice() {
        return couponPrice;
    }

    public float getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonAdd() {
        return reasonAdd;
    }

    public String getResultId() {
        return resultId;
    }

    public TrainParam getTrainParam() {
        return trainParam;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonAdd(String reasonAdd) {
        this.reasonAdd = reasonAdd;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setTrainParam(TrainParam trainParam) {
        this.trainParam = trainParam;
    }
}
