/*
 * Pairs a type name with an isSelf flag that starts false; both are plain fields behind a getter
 * and setter.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class HouseTypeBean implements Serializable {
    private String typeName;
    private boolean isSelf;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }
}
