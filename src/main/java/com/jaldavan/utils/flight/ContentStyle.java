/*
 * Pairs a text string with a list of StyleSheet entries for runs inside that text; the setter
 * stores the list reference, so the getter returns that same list object.
 */
package com.jaldavan.utils.flight;

import java.io.Serializable;
import java.util.List;

/**
 * 实体 class
 */
public class ContentStyle implements Serializable, Cloneable {
    private String Content;

    public String getContent() {
        return this.Content;
    }

    private List<StyleSheet> ContentFormat;

    public List<StyleSheet> getContentFormat() {
        return this.ContentFormat;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    public void setContentFormat(List<StyleSheet> value) {
        this.ContentFormat = value;
    }

}
