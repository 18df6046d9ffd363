/*
 * Serializable record of five strings and a highlight flag: reason, title reason, misdeeds types
 * and their text, and reason code. All are set and read only through plain accessors.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;

public class TrainApproveModel implements Serializable{
    private String reason;
    private String titleReason;
    private String misdeedsTypes;
    private String misdeedsTypesText;
    private String reasonCode;
    /**
     * Its accessors are isHightLight and setHightLight; the setter can assign the field without
     * this because its parameter has a different name.
     */
    private boolean isHightLight;

    public String getMisdeedsTypes() {
        return misdeedsTypes;
    }

    public String getMisdeedsTypesText() {
        return misdeedsTypesText;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public String getTitleReason() {
        return titleReason;
    }

    public boolean isHightLight() {
        return isHightLight;
    }

    public void setHightLight(boolean hightLight) {
        isHightLight = hightLight;
    }

    public void setMisdeedsTypes(String misdeedsTypes) {
        this.misdeedsTypes = misdeedsTypes;
    }

    public void setMisdeedsTypesText(String misdeedsTypesText) {
        this.misdeedsTypesText = misdeedsTypesText;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setTitleReason(String titleReason) {
        this.titleReason = titleReason;
    }
}
