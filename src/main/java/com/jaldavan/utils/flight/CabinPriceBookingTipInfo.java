/*
 * Groups a styled booking-tip text, an airline-info bean and a flag for showing airline info into
 * one serializable bean. The accessors assign and return the fields as given.
 */
package com.jaldavan.utils.flight;

import java.io.Serializable;

/**
 * 实体 class
 */
public class CabinPriceBookingTipInfo implements Serializable, Cloneable {
    private ContentStyle BookingTip;

    public ContentStyle getBookingTip() {
        return this.BookingTip;
    }

    private CabinPriceBookingTipAirlineInfo BookingTipAirlineInfo;

    public CabinPriceBookingTipAirlineInfo getBookingTipAirlineInfo() {
        return this.BookingTipAirlineInfo;
    }

    /**
     * False until setShowAirlineInfos is called; the getter and setter names drop the Is prefix.
     */
    private boolean IsShowAirlineInfos;

    public boolean isShowAirlineInfos() {
        return this.IsShowAirlineInfos;
    }

    public void setBookingTip(ContentStyle value) {
        this.BookingTip = value;
    }

    public void setBookingTipAirlineInfo(CabinPriceBookingTipAirlineInfo value) {
        this.BookingTipAirlineInfo = value;
    }

    public void setShowAirlineInfos(boolean value) {
        this.IsShowAirlineInfos = value;
    }

}
