/*
 * Describes one formatting run with a color, a start and a length. All three are kept as strings
 * and not parsed here, so whoever applies a run to ContentStyle text must convert start and
 * length.
 */
package com.jaldavan.utils.flight;

import java.io.Serializable;

/**
 * 实体 class
 */
public class StyleSheet implements Serializable, Cloneable {
    private String Color;

    public String getColor() {
        return this.Color;
    }

    private String Length;

    public String getLength() {
        return this.Length;
    }

    private String Start;

    public String getStart() {
        return this.Start;
    }

    public void setColor(String value) {
        this.Color = value;
    }

    public void setLength(String value) {
        this.Length = value;
    }

    public void setStart(String value) {
        this.Start = value;
    }

}
