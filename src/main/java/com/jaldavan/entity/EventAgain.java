/*
 * Carries a single int type set at construction; no getter exposes it.
 */
package com.jaldavan.entity;

public class EventAgain {
    private int type;

    public EventAgain(int type) {
        this.type=type;
    }
}
