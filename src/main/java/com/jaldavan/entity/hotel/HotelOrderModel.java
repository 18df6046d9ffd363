/*
 * Holds fee data for a booking form and decides whether the service fee is hidden;
 * isHideServiceFee is the only method with logic.
 */
package com.jaldavan.entity.hotel;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 国内预定填写使用信息
 *
 */

public class HotelOrderModel implements Serializable {
    private double RoomFeeAmountNoTax;
    private String ServiceFee;
    private String TipMsg;
    private double TaxPoint;
    private boolean IsHideServiceFee;   // API 返回的
    private String WorkCoin;     // 商旅币
    public double getRoomFeeAmountNoTax() {
        return RoomFeeAmountNoTax;
    }

    public String getServiceFee() {
        return ServiceFee;
    }

    public double getTaxPoint() {
        return TaxPoint;
    }

    public String getTipMsg() {
        return TipMsg;
    }

    public String getWorkCoin() {
        return WorkCoin;
    }

    /**
     * 服务费为0时，不显示
     */
    public boolean isHideServiceFee() {
        // Returns true whenever the API flag is set. Otherwise it returns true when ServiceFee is
        // null, empty or parses to zero: with the flag false, "0.00" gives true and "12.5" gives
        // false. A non-numeric string such as "abc" makes Float.parseFloat throw
        // NumberFormatException, which is not caught here.
        if (IsHideServiceFee) {
            return true;
        } else {
            return TextUtils.isEmpty(ServiceFee) || Float.parseFloat(ServiceFee) == 0;
        }

    }

    /**
     * Sets only the API flag; the getter can still return true while the flag is false.
     */
    public void setHideServiceFee(boolean hideServiceFee) {
        IsHideServiceFee = hideServiceFee;
    }

    public void setRoomFeeAmountNoTax(double roomFeeAmountNoTax) {
        RoomFeeAmountNoTax = roomFeeAmountNoTax;
    }

    public void setServiceFee(String serviceFee) {
        ServiceFee = serviceFee;
    }

    public void setTaxPoint(double taxPoint) {
        TaxPoint = taxPoint;
    }

    public void setTipMsg(String tipMsg) {
        TipMsg = tipMsg;
    }

    public void setWorkCoin(String workCoin) {
        WorkCoin = workCoin;
    }
}
