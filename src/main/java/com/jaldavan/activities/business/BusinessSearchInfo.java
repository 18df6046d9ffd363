/*
 * Holds the four text filters of a business-trip search: the start and end of the apply-date
 * range, the destination and the traveller. getModals copies three of them into its named request
 * parameters.
 */
package com.jaldavan.activities.business;

import java.io.Serializable;

/**
 * Serializable, so an instance can be carried in Intent extras or bundles.
 */
public class BusinessSearchInfo implements Serializable {
    private String ApplyDateBegin;

    private String ApplyDateEnd;

    private String ToAddress;

    private String TripMan;

    public void setApplyDateBegin(String ApplyDateBegin){
        this.ApplyDateBegin = ApplyDateBegin;
    }
    public String getApplyDateBegin(){
        return this.ApplyDateBegin;
    }
    public void setApplyDateEnd(String ApplyDateEnd){
        this.ApplyDateEnd = ApplyDateEnd;
    }
    public String getApplyDateEnd(){
        return this.ApplyDateEnd;
    }
    public void setToAddress(String ToAddress){
        this.ToAddress = ToAddress;
    }
    public String getToAddress(){
        return this.ToAddress;
    }
    public void setTripMan(String TripMan){
        this.TripMan = TripMan;
    }
    public String getTripMan(){
        return this.TripMan;
    }
}
