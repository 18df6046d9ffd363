/*
 * Pairs an int filter key with its display value and keeps a UI checked flag that starts false.
 * The flag's accessors are isChecked and setChecked, so bean tools see a property named "checked".
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

public class RatePlanFilter implements Serializable {
    private int Key;
    private String Value;
    private boolean isChecked;

    public int getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setKey(int key) {
        Key = key;
    }

    public void setValue(String value) {
        Value = value;
    }
}
