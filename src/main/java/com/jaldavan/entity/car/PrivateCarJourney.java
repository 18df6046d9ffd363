/*
 * Holds a recorded private-car journey: a list of node coordinate strings, a calculated distance
 * and time, the time of the last addition, and two identifiers. Each accessor reads or writes one
 * field.
 */
package com.jaldavan.entity.car;

import java.io.Serializable;
import java.util.List;

public class PrivateCarJourney implements Serializable {

    private String CalcDis; //计算的距离
    private String CalcTime; //计算的时间
    private String LastAddTime;
    /**
     * The getter returns the stored list itself, so appending nodes through it changes this
     * object; it is null until the setter runs.
     */
    private List<String> NodeCoordinatesList;
    private String TripOrder;
    /**
     * orderId is lowercase unlike TripOrder, giving the bean properties orderId and tripOrder;
     * both are kept separately and neither is derived from the other.
     */
    private String orderId;

    public String getCalcDis() {
        return CalcDis;
    }

    public String getCalcTime() {
        return CalcTime;
    }

    public String getLastAddTime() {
        return LastAddTime;
    }

    public List<String> getNodeCoordinatesList() {
        return NodeCoordinatesList;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTripOrder() {
        return TripOrder;
    }

    public void setCalcDis(String calcDis) {
        CalcDis = calcDis;
    }

    public void setCalcTime(String calcTime) {
        CalcTime = calcTime;
    }

    public void setLastAddTime(String lastAddTime) {
        LastAddTime = lastAddTime;
    }

    public void setNodeCoordinatesList(List<String> nodeCoordinatesList) {
        NodeCoordinatesList = nodeCoordinatesList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTripOrder(String tripOrder) {
        TripOrder = tripOrder;
    }
}
