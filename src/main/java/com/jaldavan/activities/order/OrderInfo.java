/*
 * Holds a drawable resource id and display name for one entry in the order list;
 * AllOrderActivity's adapter shows both and matches the name to choose which screen to open.
 */
package com.jaldavan.activities.order;

public  class OrderInfo {
    private int orderIcon;
    private String orderName;

    public OrderInfo(int orderIcon, String orderName) {
        this.orderIcon = orderIcon;
        this.orderName = orderName;
    }

    public int getOrderIcon() {
        return orderIcon;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderIcon(int orderIcon) {
        this.orderIcon = orderIcon;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
}
