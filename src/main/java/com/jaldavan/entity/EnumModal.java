/*
 * Pairs an enum id with its display name, both held as strings, with plain accessors and no
 * checks.
 */
package com.jaldavan.entity;

public class EnumModal {

    /**
     * EnumId : 1
     * EnumName : 民航信息网
     */

    private String EnumId;
    private String EnumName;

    public String getEnumId() {
        return EnumId;
    }

    public String getEnumName() {
        return EnumName;
    }

    public void setEnumId(String enumId) {
        EnumId = enumId;
    }

    public void setEnumName(String enumName) {
        EnumName = enumName;
    }
}
