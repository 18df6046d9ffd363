/*
 * Holds a single int filter setting. Unlike the Serializable beans here, it does not implement
 * Serializable.
 */
package com.jaldavan.entity;

public class DefaultFilterCondition {
    private int hideshareflight;//是否隐藏共享航班，1隐藏，0显示

    public int getHideshareflight() {
        return hideshareflight;
    }

    public void setHideshareflight(int hideshareflight) {
        this.hideshareflight = hideshareflight;
    }
}
