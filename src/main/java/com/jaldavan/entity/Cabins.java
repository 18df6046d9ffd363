package com.jaldavan.entity;

import java.io.Serializable;

/**
 * A cabin of a flight in FlightListBean; cloned with it.
 */
public class Cabins implements Serializable, Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
