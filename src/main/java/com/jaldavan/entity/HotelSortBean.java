/*
 * Pairs a sort option's text with whether it is currently chosen; the chosen flag starts false
 * until setIsChoose changes it.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class HotelSortBean implements Serializable {
    private String sortStr;
    private boolean isChoose;

    public String getSortStr() {
        return sortStr;
    }

    public void setSortStr(String sortStr) {
        this.sortStr = sortStr;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
