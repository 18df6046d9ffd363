/*
 * Pairs an order's Pk_Guid with an int Status, read and written only through plain getters and
 * setters with no checks.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class OutstandingOrdersModel implements Serializable {

    private String Pk_Guid;
    private int Status;

    public String getPk_Guid() {
        return Pk_Guid;
    }

    public void setPk_Guid(String Pk_Guid) {
        this.Pk_Guid = Pk_Guid;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }
}
