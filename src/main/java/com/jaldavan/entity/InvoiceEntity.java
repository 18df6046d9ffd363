/*
 * Pairs an invoice id with its name and a checked flag that starts false.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class InvoiceEntity implements Serializable {
    /**
     * The fields are public, so code may read or write them directly and skip the accessors; the
     * accessors add no logic, so both routes give the same result.
     */
    public String Invoice_ID;

    public String Inv_Name;

    public boolean ifChecked = false;

    public String getInvoice_ID() {
        return Invoice_ID;
    }

    public void setInvoice_ID(String invoice_ID) {
        this.Invoice_ID = invoice_ID;
    }

    public String getInv_Name() {
        return Inv_Name;
    }

    public void setInv_Name(String inv_Name) {
        this.Inv_Name = inv_Name;
    }

    public boolean isIfChecked() {
        return ifChecked;
    }

    public void setIfChecked(boolean ifChecked) {
        this.ifChecked = ifChecked;
    }
}
