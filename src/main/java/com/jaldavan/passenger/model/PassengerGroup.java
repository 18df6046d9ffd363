/*
 * Serializable pair of a group label and a status flag, where the CHECK (1) and UN_CHECK (0)
 * constants give the flag its meaning; the constructor sets both fields and setters can change
 * them later.
 */
package com.jaldavan.passenger.model;

import java.io.Serializable;

public class PassengerGroup implements Serializable {

    public static final int CHECK = 1;
    public static final int UN_CHECK = 0;

    private String groupText;
    private int status;

    public PassengerGroup(String groupText, int status) {
        this.groupText = groupText;
        this.status = status;
    }

    public String getGroupText() {
        return groupText;
    }

    public int getStatus() {
        return status;
    }

    public void setGroupText(String groupText) {
        this.groupText = groupText;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
