/*
 * Holds one date and its sale price as two strings, with plain getters and setters; neither value
 * is parsed, checked or formatted here.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

/**
 * 酒店每日价格
 */

public class RoomNightlyRate implements Serializable {
    private String PlanDate;
    private String SalePrice;

    public String getPlanDate() {
        return PlanDate;
    }

    public String getSalePrice() {
        return SalePrice;
    }


    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public void setSalePrice(String salePrice) {
        SalePrice = salePrice;
    }

}
