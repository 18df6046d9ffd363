/*
 * Holds three money totals as doubles, each set on its own. Nothing here computes PayMoney from
 * PriceSum and CouponPriceSum or keeps the three consistent.
 */
package com.jaldavan.entity;

/**
 * Unlike the other entity classes shown, this one does not implement Serializable.
 */
public class PriceModal {

    private double PriceSum;
    private double CouponPriceSum;
    private double PayMoney;

    public double getPriceSum() {
        return PriceSum;
    }

    public void setPriceSum(double PriceSum) {
        this.PriceSum = PriceSum;
    }

    public double getCouponPriceSum() {
        return CouponPriceSum;
    }

    public void setCouponPriceSum(double CouponPriceSum) {
        this.CouponPriceSum = CouponPriceSum;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double PayMoney) {
        this.PayMoney = PayMoney;
    }
}
