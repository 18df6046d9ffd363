package com.jaldavan.entity;

import java.io.Serializable;

/**
 * A located point: X is the latitude, Y the longitude, and the name is the city.
 */
public class DatePoint implements Serializable {

    private double pointX;
    private double pointY;
    private String pointName;

    public DatePoint() {
    }

    public DatePoint(double pointX, double pointY, String pointName) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.pointName = pointName;
    }

    public double getPointX() {
        return pointX;
    }

    public void setPointX(double pointX) {
        this.pointX = pointX;
    }

    public double getPointY() {
        return pointY;
    }

    public void setPointY(double pointY) {
        this.pointY = pointY;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
