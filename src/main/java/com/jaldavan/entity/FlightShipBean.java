/*
 * Holds one isSelf flag that starts false and changes only through setIsSelf.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class FlightShipBean implements Serializable {
    private boolean isSelf = false;

    public boolean isSelf() {
        return this.isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }
}
