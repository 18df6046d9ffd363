/*
 * Holds one selectable car type with display text, two image addresses, pricing strings, a
 * dynamic-price hash, a selection flag and a supplier code. Prices and amounts are Strings, so
 * callers parse them before doing arithmetic. The only derived value is isDiDi, which tests the
 * supplier code. Every other method reads or writes a single field.
 */
package com.jaldavan.entity.car;

import java.io.Serializable;

/**
 * 滴滴用车可选车型
 */
public class DidiCallCar implements Serializable{

    /**
     * 车型
     */
    private String CarName;

    /**
     * 车型标签/描述
     */
    private String CarTag;

    /**
     * 滴滴里面使用 输入这里即可
     */
    private String CarType;

    /**
     * 动态差价md5
     */
    private String DynamicMd5;

    /**
     * 图片地址
     */
    private String ImageUrl;

    /**
     * A second image address kept alongside ImageUrl. The class stores both and chooses neither,
     * so deciding which to show is left to the caller.
     */
    private String ImageUrlGrey;

    /**
     * 是否不可选
     */
    private boolean IsOptional;

    /**
     * 超标类型
     */
    private int OutLineType;

    /**
     * 优惠前价格
     */
    private String PriceBeforeDiscount;

    /**
     * 折扣标签
     */
    private String SaleTag;

    /**
     * 滴滴供应商
     */
    private String Suplier;

    /**
     * 剩余可用额度
     */
    private String SurplusAmount;

    /**
     * 价格
     */
    private String TotalPrice;

    /**
     * 是否选中
     */
    private boolean isSelect;

    public String getCarName() {
        return CarName;
    }

    public String getCarTag() {
        return CarTag;
    }

    public String getCarType() {
        return CarType;
    }

    public String getDynamicMd5() {
        return DynamicMd5;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getImageUrlGrey() {
        return ImageUrlGrey;
    }

    /**
     * OutLineType is an int here but a String in CarOrderItemNew.OrderBean, so values copied
     * between the two need conversion.
     */
    public int getOutLineType() {
        return OutLineType;
    }

    public String getPriceBeforeDiscount() {
        return PriceBeforeDiscount;
    }

    public String getSaleTag() {
        return SaleTag;
    }

    public String getSuplier() {
        return Suplier;
    }

    public String getSurplusAmount() {
        return SurplusAmount;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    /**
     * Uses the same exact, case-sensitive test as OrderBean.isDiDi, but on Suplier: "dd" gives
     * true, while null or "DD" give false without throwing.
     */
    public boolean isDiDi() {
        return "dd".equals(getSuplier());
    }

    public boolean isOptional() {
        return IsOptional;
    }

    /**
     * With setSelect, this forms the JavaBeans boolean property select, even though the backing
     * field is named isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }

    public void setCarTag(String carTag) {
        CarTag = carTag;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public void setDynamicMd5(String dynamicMd5) {
        DynamicMd5 = dynamicMd5;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setImageUrlGrey(String imageUrlGrey) {
        ImageUrlGrey = imageUrlGrey;
    }

    public void setIsOptional(boolean optional) {
        IsOptional = optional;
    }

    public void setOutLineType(int outLineType) {
        OutLineType = outLineType;
    }

    public void setPriceBeforeDiscount(String priceBeforeDiscount) {
        PriceBeforeDiscount = priceBeforeDiscount;
    }

    public void setSaleTag(String saleTag) {
        SaleTag = saleTag;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSuplier(String suplier) {
        Suplier = suplier;
    }

    public void setSurplusAmount(String surplusAmount) {
        SurplusAmount = surplusAmount;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }
}
