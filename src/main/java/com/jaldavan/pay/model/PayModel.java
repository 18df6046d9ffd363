/*
 * Serializable description of one payment choice: icon resource, name, description, type code and
 * whether it is currently selected. Every field has a plain getter and setter with no checks.
 */
package com.jaldavan.pay.model;

import androidx.annotation.IdRes;

import java.io.Serializable;

public class PayModel implements Serializable {

    /**
     * Type codes 1 to 3 meant for payType; setPayType stores whatever int it is given.
     */
    public static final int COMPANY_PAY = 1;
    public static final int ALI_PAY = 2;
    public static final int WEI_XIN_PAY = 3;

    @IdRes
    private int payImgRes;
    private String payName;
    private String payDes;
    private int payType;
    /**
     * setCheck changes only this object, so keeping a single checked option in a list is up to the
     * code that holds the list.
     */
    private boolean isCheck;

    public String getPayDes() {
        return payDes;
    }

    public int getPayImgRes() {
        return payImgRes;
    }

    public String getPayName() {
        return payName;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setPayDes(String payDes) {
        this.payDes = payDes;
    }

    public void setPayImgRes(int payImgRes) {
        this.payImgRes = payImgRes;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
