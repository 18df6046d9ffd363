/*
 * Holds the old and new name and price for the go and back parts of a change, all as plain
 * strings.
 */
package com.jaldavan.activities.order.flyorder;

public class ChangeInfo {
    private String goOldName;
    private String goOldPrice;
    private String goNewName;
    private String goNewPrice;
    private String backOldName;
    private String backOldPrice;
    private String backNewName;
    private String backNewPrice;

    /**
     * Arguments come in the order old name, old price, new name, new price for go, and then the
     * same four for back. Prices are stored as given and are never checked as numbers.
     */
    public ChangeInfo(String goOldName, String goOldPrice, String goNewName, String goNewPrice, String backOldName, String backOldPrice, String backNewName, String backNewPrice) {
        this.goOldName = goOldName;
        this.goOldPrice = goOldPrice;
        this.goNewName = goNewName;
        this.goNewPrice = goNewPrice;
        this.backOldName = backOldName;
        this.backOldPrice = backOldPrice;
        this.backNewName = backNewName;
        this.backNewPrice = backNewPrice;
    }

    /**
     * Sets only the four old values. The new name and price fields stay null until their setters
     * are called.
     */
    public ChangeInfo(String goOldName, String goOldPrice, String backOldName, String backOldPrice) {
        this.goOldName = goOldName;
        this.goOldPrice = goOldPrice;
        this.backOldName = backOldName;
        this.backOldPrice = backOldPrice;
    }

    public String getBackNewName() {
        return backNewName;
    }

    public String getBackNewPrice() {
        return backNewPrice;
    }

    public String getBackOldName() {
        return backOldName;
    }

    public String getBackOldPrice() {
        return backOldPrice;
    }

    public String getGoNewName() {
        return goNewName;
    }

    public String getGoNewPrice() {
        return goNewPrice;
    }

    public String getGoOldName() {
        return goOldName;
    }

    public String getGoOldPrice() {
        return goOldPrice;
    }

    public void setBackNewName(String backNewName) {
        this.backNewName = backNewName;
    }

    public void setBackNewPrice(String backNewPrice) {
        this.backNewPrice = backNewPrice;
    }

    public void setBackOldName(String backOldName) {
        this.backOldName = backOldName;
    }

    public void setBackOldPrice(String backOldPrice) {
        this.backOldPrice = backOldPrice;
    }

    public void setGoNewName(String goNewName) {
        this.goNewName = goNewName;
    }

    public void setGoNewPrice(String goNewPrice) {
        this.goNewPrice = goNewPrice;
    }

    public void setGoOldName(String goOldName) {
        this.goOldName = goOldName;
    }

    public void setGoOldPrice(String goOldPrice) {
        this.goOldPrice = goOldPrice;
    }

    /**
     * Leaves every field null, so values arrive only through the setters.
     */
    public ChangeInfo() {

    }

}
