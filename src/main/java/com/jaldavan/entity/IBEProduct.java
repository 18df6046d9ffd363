/*
 * Holds three text values, a status, a price and a pause value, each behind a plain getter and
 * setter.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class IBEProduct implements Serializable {
    private String status;
    private String P_Price;
    private String pause;

    /**
     * Explicit no-argument constructor that leaves all three fields null.
     */
    public IBEProduct() {
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getP_Price() {
        return P_Price;
    }

    public void setP_Price(String p_Price) {
        this.P_Price = p_Price;
    }

    public String getPause() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }
}
