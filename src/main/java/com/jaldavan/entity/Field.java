/*
 * Holds one form entry as three strings (an id, a label and a value) with plain accessors.
 */
package com.jaldavan.entity;

public class Field {

    /**
     * {"FieldId":"95E6B5DC-7B77-4888-B96C-03FF0FFF4C51","FieldName":"表单项11","FieldValue":"3333"}
     */
    private String FieldId;
    private String FieldName;
    /**
     * The value is kept as a string whatever the entry holds; callers convert it themselves.
     */
    private String FieldValue;

    public String getFieldId() {
        return FieldId;
    }

    public String getFieldName() {
        return FieldName;
    }

    public String getFieldValue() {
        return FieldValue;
    }

    public void setFieldId(String FieldId) {
        this.FieldId = FieldId;
    }

    public void setFieldName(String FieldName) {
        this.FieldName = FieldName;
    }

    public void setFieldValue(String FieldValue) {
        this.FieldValue = FieldValue;
    }
}
