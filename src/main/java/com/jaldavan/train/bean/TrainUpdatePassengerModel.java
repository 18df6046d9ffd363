/*
 * Pairs one passenger with an int position, so a single passenger update can travel as one
 * serializable value.
 */
package com.jaldavan.train.bean;

import com.jaldavan.entity.FlightTransPeopleBean;

import java.io.Serializable;

public class TrainUpdatePassengerModel implements Serializable { //每次更新乘机人信息实体

    private FlightTransPeopleBean flightTransPeopleBean;
    /**
     * The position is 0 until setPos is called, so an unset value reads the same as an explicit 0.
     */
    private int pos;

    public FlightTransPeopleBean getFlightTransPeopleBean() {
        return flightTransPeopleBean;
    }
    public int getPos() {
        return pos;
    }
    public void setFlightTransPeopleBean(FlightTransPeopleBean flightTransPeopleBean) {
        this.flightTransPeopleBean = flightTransPeopleBean;
    }
    public void setPos(int pos) {
        this.pos = pos;
    }
}
