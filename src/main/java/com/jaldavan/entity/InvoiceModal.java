/*
 * Holds one set of invoice details: title, taxpayer registration number, address, phone, bank and
 * account number, a drawee type and a selection flag. Every member is a private field behind a
 * plain getter and setter, with no validation or formatting. The string fields start null,
 * DraweType starts at 0 and check starts false.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class InvoiceModal implements Serializable {

    private String Address;
    /**
     * Card and phone numbers are text, so leading zeros survive; nothing here checks their length
     * or digits.
     */
    private String CardNumber;
    private String DepositBankName;
    private String InvoiceId;
    private String InvoiceName;
    private String PhoneNumber;
    /**
     * Int type code, 0 until set; the accessors keep the field's spelling, as in getDraweType.
     */
    private int DraweType;
    private String TaxpayerRegistrationNo;
    /**
     * Selection state; because the field is named check, its accessors are isCheck and setCheck.
     */
    private boolean check;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getDepositBankName() {
        return DepositBankName;
    }

    public void setDepositBankName(String depositBankName) {
        DepositBankName = depositBankName;
    }

    public String getInvoiceId() {
        return InvoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        InvoiceId = invoiceId;
    }

    public String getInvoiceName() {
        return InvoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        InvoiceName = invoiceName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public int getDraweType() {
        return DraweType;
    }

    public void setDraweType(int draweType) {
        DraweType = draweType;
    }

    public String getTaxpayerRegistrationNo() {
        return TaxpayerRegistrationNo;
    }

    public void setTaxpayerRegistrationNo(String taxpayerRegistrationNo) {
        TaxpayerRegistrationNo = taxpayerRegistrationNo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
