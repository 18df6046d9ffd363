package com.jaldavan.model;

/**
 * Plain holder; flag stays false until setFlag is called.
 */
public class SearchText {
    private boolean flag;
    private String text;

    public String getText() {
        return this.text;
    }

    public boolean getFlag() {
        return this.flag;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setFlag(boolean b) {
        this.flag = b;
    }
}
