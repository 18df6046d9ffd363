/*
 * One selectable entry with text, two ids, a name and a checked flag, changed through plain
 * setters. It is not Serializable.
 */
package com.jaldavan.entity.car;

public class CarComplain {

    private String text;
    private String p_tag_id;
    /**
     * With isChecked() as getter and setIsChecked as setter, bean introspection sees two
     * properties, a read-only checked and a write-only isChecked.
     */
    private boolean isChecked;
    private String p_tag_name;
    private String id;

    public String getId() {
        return id;
    }

    public String getP_tag_id() {
        return p_tag_id;
    }

    public String getP_tag_name() {
        return p_tag_name;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setP_tag_id(String p_tag_id) {
        this.p_tag_id = p_tag_id;
    }

    public void setP_tag_name(String p_tag_name) {
        this.p_tag_name = p_tag_name;
    }

    public void setText(String text) {
        this.text = text;
    }
}
