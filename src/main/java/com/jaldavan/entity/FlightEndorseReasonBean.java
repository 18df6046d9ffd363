/*
 * Pairs a reason's text with an int code.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class FlightEndorseReasonBean implements Serializable{

    /**
     * Content : 原因1
     * Value : 1
     */

    private String Content;
    /**
     * Defaults to 0 when never set, so a caller cannot tell an unset code from an explicit 0.
     */
    private int Value;

    public String getContent() {
        return Content;
    }

    public int getValue() {
        return Value;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setValue(int Value) {
        this.Value = Value;
    }
}
