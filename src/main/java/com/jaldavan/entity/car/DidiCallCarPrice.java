/*
 * Holds one dynamic price quote for a car type, all as Strings: the price, a dynamic surcharge,
 * its hash, a normal unit price, a start price and a tip text. Each accessor reads or writes one
 * field, with no parsing or checks.
 */
package com.jaldavan.entity.car;

/**
 * 滴滴车型动态报价返回实体对象
 */
public class DidiCallCarPrice {

    /**
     * 动态加价MD5
     */
    private String DynamicMd5;

    /**
     * 动态差价
     */
    private String DynamicPrice;

    /**
     * 常规单位价格
     */
    private String NormalUnitPrice;

    /**
     * 价格
     */
    private String price;

    /**
     * 价格提示
     */
    private String PriceTip;

    /**
     *起步价格
     */
    private String StartPrice;

    public String getDynamicMd5() {
        return DynamicMd5;
    }

    public String getDynamicPrice() {
        return DynamicPrice;
    }

    public String getNormalUnitPrice() {
        return NormalUnitPrice;
    }

    /**
     * The backing field is the lowercase price, unlike its siblings, but the accessor pair still
     * names the bean property price.
     */
    public String getPrice() {
        return price;
    }

    public String getPriceTip() {
        return PriceTip;
    }

    public String getStartPrice() {
        return StartPrice;
    }

    public void setDynamicMd5(String dynamicMd5) {
        DynamicMd5 = dynamicMd5;
    }

    public void setDynamicPrice(String dynamicPrice) {
        DynamicPrice = dynamicPrice;
    }

    public void setNormalUnitPrice(String normalUnitPrice) {
        NormalUnitPrice = normalUnitPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceTip(String priceTip) {
        PriceTip = priceTip;
    }

    public void setStartPrice(String startPrice) {
        StartPrice = startPrice;
    }
}
