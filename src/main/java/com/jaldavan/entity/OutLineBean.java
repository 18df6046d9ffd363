/*
 * Holds one entry with a code, reason text, an int business value, a special flag and an extra
 * free-text string, plus a checked state kept only in memory.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class OutLineBean implements Serializable {

    private boolean IsSpeicial;
    private String PK_Guid;
    private String ReCode;
    private String Reason;
    private int Business;
    private String otherStr;

    /**
     * transient keeps isCheck out of Java serialization, so a deserialized copy always starts
     * unchecked (false).
     */
    private transient boolean isCheck;

    /**
     * The accessors drop the Is prefix of IsSpeicial, giving isSpeicial and setSpeicial.
     */
    public boolean isSpeicial() {
        return IsSpeicial;
    }

    public void setSpeicial(boolean speicial) {
        IsSpeicial = speicial;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public String getReCode() {
        return ReCode;
    }

    public void setReCode(String ReCode) {
        this.ReCode = ReCode;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public int getBusiness() {
        return Business;
    }

    public void setBusiness(int Business) {
        this.Business = Business;
    }

    public String getOtherStr() {
        return otherStr;
    }

    public void setOtherStr(String otherStr) {
        this.otherStr = otherStr;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
