package com.jaldavan.train.bean;

/**
 * One option of the train list's filter and sort menus: its title, and status 1 when selected, else 0.
 */
public class TrainSelectBean {

    private String title;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
