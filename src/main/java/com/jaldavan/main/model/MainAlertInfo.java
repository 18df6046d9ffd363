/*
 * Carries the data for one home-screen alert: its type, title, content, button text and a jump
 * parameter. It is a plain serializable bean, and AlertType is an int whose values are not
 * interpreted here.
 */
package com.jaldavan.main.model;

import java.io.Serializable;

public class MainAlertInfo implements Serializable {

    private int AlertType;
    private String AlertValue; //app跳转参数
    private String BtnValue; //按钮名称
    private String Content;
    private String Title;

    public int getAlertType() {
        return AlertType;
    }

    public String getAlertValue() {
        return AlertValue;
    }

    public String getBtnValue() {
        return BtnValue;
    }

    public String getContent() {
        return Content;
    }

    public String getTitle() {
        return Title;
    }

    public void setAlertType(int alertType) {
        AlertType = alertType;
    }

    public void setAlertValue(String alertValue) {
        AlertValue = alertValue;
    }

    public void setBtnValue(String btnValue) {
        BtnValue = btnValue;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
