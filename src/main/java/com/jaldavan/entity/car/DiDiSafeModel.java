package com.jaldavan.entity.car;

/**
 * A safety service of a car trip: its type (such as "emergency_help") and the page that serves it.
 */
public class DiDiSafeModel {

    private String Type;
    private String Url;

    public String getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }
}
