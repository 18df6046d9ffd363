package com.jaldavan.entity.flight;

/**
 * Posted by the agreement pop: type 1 asks to show the agreements, 2 accepts them.
 */
public class EventAgreement {

    private final int type;

    public EventAgreement(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
