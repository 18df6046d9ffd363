/*
 * Bundles a service-fee model with a list of order extras as serializable data; the accessors only
 * store and return references, and both fields are null until set.
 */
package com.jaldavan.entity.flight;

import com.jaldavan.entity.OrderExtValDis;

import java.io.Serializable;
import java.util.List;

public class InterFlightConfigurationModel implements Serializable {

    private InterFlightServiceFeeModel InterFlightServiceFee;
    /**
     * Serializing this object writes the list and every element in it, so each element must be
     * serializable at run time. The getter returns this same list, not a copy.
     */
    private List<OrderExtValDis> OrderExtraSet;

    public InterFlightServiceFeeModel getInterFlightServiceFee() {
        return InterFlightServiceFee;
    }

    public List<OrderExtValDis> getOrderExtraSet() {
        return OrderExtraSet;
    }

    public void setInterFlightServiceFee(InterFlightServiceFeeModel interFlightServiceFee) {
        InterFlightServiceFee = interFlightServiceFee;
    }

    public void setOrderExtraSet(List<OrderExtValDis> orderExtraSet) {
        OrderExtraSet = orderExtraSet;
    }

}
