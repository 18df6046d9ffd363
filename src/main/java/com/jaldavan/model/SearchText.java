/*
 * Mutable holder pairing a text with a boolean flag, which default to null and false.
 */
package com.jaldavan.model;

public class SearchText {
    private boolean flag;
    private String text;

    public String getText() {
        return this.text;
    }

    public boolean getFlag() {
        return this.flag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
