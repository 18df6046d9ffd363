/*
 * Serializable, cloneable record of one document kind keyed by its int CredentCode, with names, a
 * regex string and validity settings alongside local state: a list position, a checked flag and
 * adapter-format strings for number and validity. Identity rests on CredentCode alone, since
 * equals and hashCode both read only it, so sets and lookups merge models that share a code.
 * clone() gives a field-by-field copy that can be changed, for example checked, without touching
 * the original.
 */
package com.jaldavan.entity.certificate;

import java.io.Serializable;
import java.util.Objects;

public class CertificateModel implements Serializable, Cloneable {
    private String CardContent;
    private String CardDetails;
    private String CardValidity;
    private int CredentCode;
    private String CredentEnglishName;
    private String CredentName;
    /**
     * Held as a raw pattern string; this class never compiles or applies it.
     */
    private String CredentRegex;
    private String CredentValidityEnglishName;
    private int CredentValityType;
    private int CustomerType;
    private int Flag;
    private String Msg;
    private String PersonnelId;
    private int TicketsType;

    /**
     * Not part of equals or hashCode, so two models at different positions with the same
     * CredentCode still compare equal.
     */
    private int position;

    /**
     * 证件是否被选择
     */
    private boolean isCheck;

    /*证件代码（对接方格式）*/
    private String certificateCodeForAdapter;

    /*证件有效期（对接方格式）*/
    private String certificateValidityForAdapter;

    public String getCardContent() {
        return CardContent;
    }

    public String getCardDetails() {
        return CardDetails;
    }

    public String getCardValidity() {
        return CardValidity;
    }

    public String getCertificateCodeForAdapter() {
        return certificateCodeForAdapter;
    }

    public String getCertificateValidityForAdapter() {
        return certificateValidityForAdapter;
    }

    public int getCredentCode() {
        return CredentCode;
    }

    public String getCredentEnglishName() {
        return CredentEnglishName;
    }

    public String getCredentName() {
        return CredentName;
    }

    public String getCredentRegex() {
        return CredentRegex;
    }

    public String getCredentValidityEnglishName() {
        return CredentValidityEnglishName;
    }

    public int getCredentValityType() {
        return CredentValityType;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    public int getFlag() {
        return Flag;
    }

    public String getMsg() {
        return Msg;
    }

    public String getPersonnelId() {
        return PersonnelId;
    }

    public int getPosition() {
        return position;
    }

    public int getTicketsType() {
        return TicketsType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCardContent(String cardContent) {
        CardContent = cardContent;
    }

    public void setCardDetails(String cardDetails) {
        CardDetails = cardDetails;
    }

    public void setCardValidity(String cardValidity) {
        CardValidity = cardValidity;
    }

    public void setCertificateCodeForAdapter(String certificateCodeForAdapter) {
        this.certificateCodeForAdapter = certificateCodeForAdapter;
    }

    public void setCertificateValidityForAdapter(String certificateValidityForAdapter) {
        this.certificateValidityForAdapter = certificateValidityForAdapter;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCredentCode(int credentCode) {
        CredentCode = credentCode;
    }

    public void setCredentEnglishName(String credentEnglishName) {
        CredentEnglishName = credentEnglishName;
    }

    public void setCredentName(String credentName) {
        CredentName = credentName;
    }

    public void setCredentRegex(String credentRegex) {
        CredentRegex = credentRegex;
    }

    public void setCredentValidityEnglishName(String credentValidityEnglishName) {
        CredentValidityEnglishName = credentValidityEnglishName;
    }

    public void setCredentValityType(int credentValityType) {
        CredentValityType = credentValityType;
    }

    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setPersonnelId(String personnelId) {
        PersonnelId = personnelId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTicketsType(int ticketsType) {
        TicketsType = ticketsType;
    }

    /**
     * Shallow copy via Object.clone; since every field is a primitive or an immutable String,
     * setting a field on the copy never changes the original. Implementing Cloneable means
     * super.clone() does not throw here, yet callers still have to handle the declared checked
     * exception.
     */
    @Override
    public CertificateModel clone() throws CloneNotSupportedException {
        return (CertificateModel) super.clone();
    }

    /**
     * Compares CredentCode only: models with code 2 but different names, positions or checked
     * flags are equal, so the checked flag cannot tell two such entries apart in a collection.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CertificateModel)) {
            return false;
        }

        CertificateModel info = (CertificateModel) obj;

        return !(this.getCredentCode() != info.getCredentCode());
    }

    /**
     * Objects.hash wraps the code in a one-element array, giving 31 plus the code, e.g. 33 for
     * code 2; equal codes therefore always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getCredentCode());
    }
}
