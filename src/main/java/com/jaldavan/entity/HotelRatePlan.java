/*
 * Holds one bookable room rate plan as a serializable data object: price and tax values, bed,
 * window and breakfast details, cancellation texts and dates, invoice type, availability and
 * violation flags, labels, nightly rates and attributes. Every method reads or writes one field,
 * with no checks and no derived values. The booleans IsAvailable and IsViolation each have two
 * setters, so either setter name fills the same field.
 */
package com.jaldavan.entity;

import com.jaldavan.entity.hotel.HotelAttributes;
import com.jaldavan.entity.hotel.RoomNightlyRate;

import java.io.Serializable;
import java.util.List;

public class HotelRatePlan implements Serializable {

    private String Breakfast;
    private String WorkCoin;
    /**
     * Price is text while PriceNoTax and TaxPoint are doubles; no method here computes one from
     * the others, so they can disagree when set separately.
     */
    private String Price;
    private String SupplierPriceId;
    private String SupplierId;
    private String PriceName;
    private double TaxPoint;
    private String BedName;
    private String BedType;
    private boolean IsAvailable;
    private  String RoomName;
    private String CancelMsg;
    private boolean IsViolation;
    private  double PriceNoTax;
    /**
     * The two cancel dates are separate text values; nothing orders them or checks one against the
     * other.
     */
    private String CancelDate1;
    private  String RoomRateCode;
    private  String CancelDate2;
    private  String WindowType;
    private String BreakfastColor;
    /**
     * Lists are null until set, and each getter returns the stored list itself, so callers must
     * handle null and their edits change this plan.
     */
    private List<String> LableList;
    /**
     * No method here relates these entries to Price or PriceNoTax.
     */
    private List<RoomNightlyRate> NightlyRates;
    private List<HotelAttributes> Attributes;
    /**
     * Unlike the other fields this name starts in lowercase, and its accessors are isItemMoreView
     * and setItemMoreView; it defaults to false.
     */
    private boolean isItemMoreView;
    private String OprationTypeName;
    /**
     * Int codes in this class accept any value with no range check; an unset one reads as 0.
     */
    private int CanCancel;
    private String CancelMsgDetail;
    /**
     * InvoiceType and InvoiceTypeName are stored independently; setting one does not update the
     * other.
     */
    private int InvoiceType;
    private  String InvoiceTypeName;
    private int RatePlanFilterValue;
    public String getBreakfast() {
        return Breakfast;
    }

    public void setBreakfast(String breakfast) {
        Breakfast = breakfast;
    }

    public String getWorkCoin() {
        return WorkCoin;
    }

    public void setWorkCoin(String workCoin) {
        WorkCoin = workCoin;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getSupplierPriceId() {
        return SupplierPriceId;
    }

    public void setSupplierPriceId(String supplierPriceId) {
        SupplierPriceId = supplierPriceId;
    }

    public String getSupplierId() {
        return SupplierId;
    }

    public void setSupplierId(String supplierId) {
        SupplierId = supplierId;
    }

    public String getPriceName() {
        return PriceName;
    }

    public void setPriceName(String priceName) {
        PriceName = priceName;
    }

    public double getTaxPoint() {
        return TaxPoint;
    }

    public void setTaxPoint(double taxPoint) {
        TaxPoint = taxPoint;
    }

    public String getBedName() {
        return BedName;
    }

    public void setBedName(String bedName) {
        BedName = bedName;
    }

    public String getBedType() {
        return BedType;
    }

    public void setBedType(String bedType) {
        BedType = bedType;
    }

    public boolean isAvailable() {
        return IsAvailable;
    }

    /**
     * Both this and setIsAvailable write IsAvailable, so whichever is called last decides the
     * value isAvailable returns.
     */
    public void setAvailable(boolean available) {
        IsAvailable = available;
    }

    public void setIsAvailable(boolean available) {
        IsAvailable = available;
    }


    public boolean isViolation() {
        return IsViolation;
    }

    /**
     * Both this and setIsViolation write IsViolation; the later call wins, and isViolation returns
     * that value.
     */
    public void setViolation(boolean violation) {
        IsViolation = violation;
    }

    public void setIsViolation(boolean violation) {
        IsViolation = violation;
    }

    public double getPriceNoTax() {
        return PriceNoTax;
    }

    public void setPriceNoTax(double priceNoTax) {
        PriceNoTax = priceNoTax;
    }

    public String getCancelDate1() {
        return CancelDate1;
    }

    public void setCancelDate1(String cancelDate1) {
        CancelDate1 = cancelDate1;
    }

    public String getCancelDate2() {
        return CancelDate2;
    }

    public void setCancelDate2(String cancelDate2) {
        CancelDate2 = cancelDate2;
    }

    public List<String> getLableList() {
        return LableList;
    }

    public void setLableList(List<String> lableList) {
        LableList = lableList;
    }

    public List<RoomNightlyRate> getNightlyRates() {
        return NightlyRates;
    }

    public void setNightlyRates(List<RoomNightlyRate> nightlyRates) {
        NightlyRates = nightlyRates;
    }

    public List<HotelAttributes> getAttributes() {
        return Attributes;
    }

    public void setAttributes(List<HotelAttributes> attributes) {
        Attributes = attributes;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getOprationTypeName() {
        return OprationTypeName;
    }

    public void setOprationTypeName(String oprationTypeName) {
        OprationTypeName = oprationTypeName;
    }

    public String getWindowType() {
        return WindowType;
    }

    public void setWindowType(String windowType) {
        WindowType = windowType;
    }

    public String getBreakfastColor() {
        return BreakfastColor;
    }

    public void setBreakfastColor(String breakfastColor) {
        BreakfastColor = breakfastColor;
    }

    public String getRoomRateCode() {
        return RoomRateCode;
    }

    public void setRoomRateCode(String roomRateCode) {
        RoomRateCode = roomRateCode;
    }

    public boolean isItemMoreView() {
        return isItemMoreView;
    }

    public void setItemMoreView(boolean itemMoreView) {
        isItemMoreView = itemMoreView;
    }

    public int getCanCancel() {
        return CanCancel;
    }

    public void setCanCancel(int canCancel) {
        CanCancel = canCancel;
    }

    public String getCancelMsgDetail() {
        return CancelMsgDetail;
    }

    public void setCancelMsgDetail(String cancelMsgDetail) {
        CancelMsgDetail = cancelMsgDetail;
    }

    public String getCancelMsg() {
        return CancelMsg;
    }

    public void setCancelMsg(String cancelMsg) {
        CancelMsg = cancelMsg;
    }

    public int getInvoiceType() {
        return InvoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        InvoiceType = invoiceType;
    }

    public String getInvoiceTypeName() {
        return InvoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        InvoiceTypeName = invoiceTypeName;
    }

    public int getRatePlanFilterValue() {
        return RatePlanFilterValue;
    }

    public void setRatePlanFilterValue(int ratePlanFilterValue) {
        RatePlanFilterValue = ratePlanFilterValue;
    }

}
