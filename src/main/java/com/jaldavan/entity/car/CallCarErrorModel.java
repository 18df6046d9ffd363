/*
 * Holds a text field and an int under these exact names with plain accessors; unset values read
 * null and 0, and the class is Serializable.
 */
package com.jaldavan.entity.car;

import java.io.Serializable;

public class CallCarErrorModel implements Serializable {

    private String ErrorDescH5;
    private int NoContacterCanOder;

    public String getErrorDescH5() {
        return ErrorDescH5;
    }

    public int getNoContacterCanOder() {
        return NoContacterCanOder;
    }

    public void setErrorDescH5(String errorDescH5) {
        ErrorDescH5 = errorDescH5;
    }

    public void setNoContacterCanOder(int noContacterCanOder) {
        NoContacterCanOder = noContacterCanOder;
    }
}
