/*
 * Holds one set of date-change, refund, baggage and extra-fee rule texts for a flight as a
 * serializable bean with no behavior beyond field access. Every field is a String, including the
 * percentages and prices, so no number parsing, rounding or range checking happens here, and
 * callers must convert values themselves. Values enter through the setters after the no-argument
 * constructor and are read back through the matching getters. Nothing ties one field to another.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * Every field is a String, and Strings are themselves serializable, so Java serialization can
 * write the whole object without touching other types.
 */
public class FlightExitBean implements Serializable {
    
    /** 改期后的百分比 */
    private String ChangePercentAfter;
    /** 改期前的百分比 */
    private String ChangePercentBefore;
    /** 改期后的价格 */
    private String ChangePriceAfter;
    /** 改期前的价格 */
    private String ChangePriceBefore;
    /** 改期的规定 */
    private String ChangeStipulate;
    /** 改期的时间 */
    private String ChangeTimePoint;
    /** 额外的更改规则描述 */
    private String ExtraChangeRulesDesc;
    /** 额外的收费规则描述 */
    private String ExtraChargeRulesDesc;
    /** 行李规则描述 */
    private String FlightBaggageRulesDesc;
    /** 修改声明 */
    private String ModifyStipulate;
    /** 主键GUID */
    private String PK_Guid;
    /** 退款百分比之后 */
    private String RefundPercentAfter;
    /** 退款百分比之前 */
    private String RefundPercentBefore;
    /** 退款金额之后 */
    private String RefundPriceAfter;
    /** 退款金额之前 */
    private String RefundPriceBefore;
    /** 退款规定 */
    private String RefundStipulate;
    /** 退款时间点 */
    private String RefundTimePoint;
    /** 规定的详细信息*/
    private String StipulateDetail;

    /**
     * Leaves every field null, since there are no defaults; a getter called before its setter
     * returns null rather than an empty string.
     */
    public FlightExitBean() {
    }

    /**
     * Getters return the stored reference as is, including null or an empty string, with no
     * trimming or formatting.
     */
    public String getChangePercentAfter() {
        return ChangePercentAfter;
    }

    /**
     * Before and After values are stored independently, and nothing here checks that an After
     * price agrees with its Before price or its percentage.
     */
    public String getChangePercentBefore() {
        return ChangePercentBefore;
    }

    public String getChangePriceAfter() {
        return ChangePriceAfter;
    }

    public String getChangePriceBefore() {
        return ChangePriceBefore;
    }

    public String getChangeStipulate() {
        return ChangeStipulate;
    }

    public String getChangeTimePoint() {
        return ChangeTimePoint;
    }

    public String getExtraChangeRulesDesc() {
        return ExtraChangeRulesDesc;
    }

    public String getExtraChargeRulesDesc() {
        return ExtraChargeRulesDesc;
    }

    public String getFlightBaggageRulesDesc() {
        return FlightBaggageRulesDesc;
    }

    public String getModifyStipulate() {
        return ModifyStipulate;
    }

    /**
     * The key is kept as text with no format check, so any string, including null, comes back
     * unchanged.
     */
    public String getPK_Guid() {
        return PK_Guid;
    }

    public String getRefundPercentAfter() {
        return RefundPercentAfter;
    }

    public String getRefundPercentBefore() {
        return RefundPercentBefore;
    }

    public String getRefundPriceAfter() {
        return RefundPriceAfter;
    }

    public String getRefundPriceBefore() {
        return RefundPriceBefore;
    }

    public String getRefundStipulate() {
        return RefundStipulate;
    }

    public String getRefundTimePoint() {
        return RefundTimePoint;
    }

    public String getStipulateDetail() {
        return StipulateDetail;
    } 

    /**
     * Setters overwrite the field with whatever is passed, including null, without validation; a
     * percentage given as "50" or as "50%" is stored exactly as given, so consumers must accept
     * either form.
     */
    public void setChangePercentAfter(String value) {
        this.ChangePercentAfter = value;
    }

    public void setChangePercentBefore(String value) {
        this.ChangePercentBefore = value;
    }

    public void setChangePriceAfter(String value) {
        this.ChangePriceAfter = value;
    }

    public void setChangePriceBefore(String value) {
        this.ChangePriceBefore = value;
    }

    public void setChangeStipulate(String value) {
        this.ChangeStipulate = value;
    }

    public void setChangeTimePoint(String value) {
        this.ChangeTimePoint = value;
    }

    public void setExtraChangeRulesDesc(String value) {
        this.ExtraChangeRulesDesc = value;
    }

    public void setExtraChargeRulesDesc(String value) {
        this.ExtraChargeRulesDesc = value;
    }

    public void setFlightBaggageRulesDesc(String value) {
        this.FlightBaggageRulesDesc = value;
    }

    public void setModifyStipulate(String value) {
        this.ModifyStipulate = value;
    }

    public void setPK_Guid(String value) {
        this.PK_Guid = value;
    }

    public void setRefundPercentAfter(String value) {
        this.RefundPercentAfter = value;
    }

    public void setRefundPercentBefore(String value) {
        this.RefundPercentBefore = value;
    }

    public void setRefundPriceAfter(String value) {
        this.RefundPriceAfter = value;
    }

    public void setRefundPriceBefore(String value) {
        this.RefundPriceBefore = value;
    }

    public void setRefundStipulate(String value) {
        this.RefundStipulate = value;
    }

    public void setRefundTimePoint(String value) {
        this.RefundTimePoint = value;
    }

    public void setStipulateDetail(String value) {
        this.StipulateDetail = value;
    } 
}
