/*
 * Bundles one BookingApprovalFlowModel with four Integer-to-Integer maps in a serializable object,
 * each reachable through a plain getter and setter.
 */
package com.jaldavan.train.bean;

import com.jaldavan.bookingapproval.bean.BookingApprovalFlowModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TrainBookingApproveModel implements Serializable{

    /**
     * Starts as null, unlike the maps below, so its getter returns null until the setter runs.
     */
    private BookingApprovalFlowModel bookingApprovalFlowModel;

    /**
     * The maps start as empty HashMaps, so their getters return non-null until a setter replaces
     * one with null. Each getter hands back the live map, so a caller's puts change this model
     * directly.
     */
    private Map<Integer, Integer> typeMap = new HashMap<>();
    private Map<Integer, Integer> singleMap = new HashMap<>();
    private Map<Integer, Integer> onlyOneMap = new HashMap<>();
    private Map<Integer, Integer> needAllMap = new HashMap<>();


    public BookingApprovalFlowModel getBookingApprovalFlowModel() {
        return bookingApprovalFlowModel;
    }

    public Map<Integer, Integer> getNeedAllMap() {
        return needAllMap;
    }

    public Map<Integer, Integer> getOnlyOneMap() {
        return onlyOneMap;
    }

    public Map<Integer, Integer> getSingleMap() {
        return singleMap;
    }

    public Map<Integer, Integer> getTypeMap() {
        return typeMap;
    }

    public void setBookingApprovalFlowModel(BookingApprovalFlowModel bookingApprovalFlowModel) {
        this.bookingApprovalFlowModel = bookingApprovalFlowModel;
    }

    public void setNeedAllMap(Map<Integer, Integer> needAllMap) {
        this.needAllMap = needAllMap;
    }

    public void setOnlyOneMap(Map<Integer, Integer> onlyOneMap) {
        this.onlyOneMap = onlyOneMap;
    }

    public void setSingleMap(Map<Integer, Integer> singleMap) {
        this.singleMap = singleMap;
    }

    public void setTypeMap(Map<Integer, Integer> typeMap) {
        this.typeMap = typeMap;
    }
}
