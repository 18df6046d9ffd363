/*
 * Serializable summary of one apply order: String fields for its guid, status, time, type, cost,
 * icon and passengers, plus a list of Leg entries with departure city, arrival city and departure
 * time. It holds no logic; every scalar is a String and the list is stored by reference.
 */
package com.jaldavan.entity.flight;

import java.io.Serializable;
import java.util.List;

public class FlightExitChangeApplySimpleInfo implements Serializable {

    private String ApplyOrderGuid;
    private String ApplyOrderStatus;
    private String ApplyOrderTime;
    private String ApplyOrderType;
    /**
     * Cost is text, not a number, so a caller must parse it before any arithmetic.
     */
    private String Cost;
    private String Icon;
    /**
     * Passengers is a single String rather than a list, so a caller that needs separate names must
     * split it.
     */
    private String Passengers;
    /**
     * Null until setLegs is called; the setter keeps the given list without copying.
     */
    private List<Leg> Legs;

    public String getApplyOrderGuid() {
        return ApplyOrderGuid;
    }

    public String getApplyOrderStatus() {
        return ApplyOrderStatus;
    }

    public String getApplyOrderTime() {
        return ApplyOrderTime;
    }

    public String getApplyOrderType() {
        return ApplyOrderType;
    }

    public String getCost() {
        return Cost;
    }

    public String getIcon() {
        return Icon;
    }

    public List<Leg> getLegs() {
        return Legs;
    }

    public String getPassengers() {
        return Passengers;
    }

    public void setApplyOrderGuid(String applyOrderGuid) {
        ApplyOrderGuid = applyOrderGuid;
    }

    public void setApplyOrderStatus(String applyOrderStatus) {
        ApplyOrderStatus = applyOrderStatus;
    }

    public void setApplyOrderTime(String applyOrderTime) {
        ApplyOrderTime = applyOrderTime;
    }

    public void setApplyOrderType(String applyOrderType) {
        ApplyOrderType = applyOrderType;
    }

    public void setCost(String cost) {
        Cost = cost;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setLegs(List<Leg> legs) {
        Legs = legs;
    }

    public void setPassengers(String passengers) {
        Passengers = passengers;
    }

    /**
     * Non-static inner class: instances need an enclosing FlightExitChangeApplySimpleInfo
     * (outer.new Leg()) and carry a hidden reference to it.
     */
    public class Leg implements Serializable {

        private String ArrivalCity;

        private String DepartureCity;

        private String DepartureTime;

        public String getArrivalCity() {
            return ArrivalCity;
        }

        public String getDepartureCity() {
            return DepartureCity;
        }

        public String getDepartureTime() {
            return DepartureTime;
        }

        public void setArrivalCity(String arrivalCity) {
            ArrivalCity = arrivalCity;
        }

        public void setDepartureCity(String departureCity) {
            DepartureCity = departureCity;
        }

        public void setDepartureTime(String departureTime) {
            DepartureTime = departureTime;
        }
    }
}
