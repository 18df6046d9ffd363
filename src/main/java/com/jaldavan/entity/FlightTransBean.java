/*
 * Holds one isCkeck flag that starts false and changes only through setIsCkeck.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class FlightTransBean implements Serializable {
    private boolean isCkeck = false;

    public boolean isCkeck() {
        return this.isCkeck;
    }

    public void setIsCkeck(boolean isCkeck) {
        this.isCkeck = isCkeck;
    }
}
