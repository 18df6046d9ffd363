/*
 * Holds one insurance option: its id, description, details link, name, selling price and a checked
 * flag, each behind a plain getter and setter.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class InsuranceEntity implements Serializable {
    private String Guid; // guid

    private String InsuranceDescription; //描述

    private String InsurancenfoDetails; //详情链接

    private String Name;//名称

    /**
     * Boxed Double that stays null until set; unboxing getSell_Price() into a double while it is
     * unset throws NullPointerException.
     */
    private Double Sell_Price;//售价


    /**
     * Starts false; setChecked is its only writer.
     */
    private boolean isChecked;


    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getInsuranceDescription() {
        return InsuranceDescription;
    }

    public void setInsuranceDescription(String insuranceDescription) {
        InsuranceDescription = insuranceDescription;
    }

    public String getInsurancenfoDetails() {
        return InsurancenfoDetails;
    }

    public void setInsurancenfoDetails(String insurancenfoDetails) {
        InsurancenfoDetails = insurancenfoDetails;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Double getSell_Price() {
        return Sell_Price;
    }

    public void setSell_Price(Double sell_Price) {
        Sell_Price = sell_Price;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
