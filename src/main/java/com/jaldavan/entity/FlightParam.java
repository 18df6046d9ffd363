/*
 * Holds an Approver, a FlightListBean, a FlightCabinListBean and an order number, with a clone
 * that copies the two list beans but shares the Approver.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class FlightParam implements Serializable, Cloneable {
    private Approver approver = null;

    private FlightCabinListBean fightCabinListBean = null;

    private FlightListBean flightListBean = null;
    private int orderNum;

    /**
     * super.clone copies every field shallowly, which works because the class is Cloneable. The
     * two beans are then replaced by their own clones, so edits to the copy's beans leave the
     * original's alone, while approver stays shared. A CloneNotSupportedException from either
     * nested clone reaches the caller.
     */
    public Object clone() throws CloneNotSupportedException {
        FlightParam copy = (FlightParam) super.clone();
        if (this.fightCabinListBean != null)
            copy.fightCabinListBean = (FlightCabinListBean) this.fightCabinListBean.clone();
        else
            copy.fightCabinListBean = null;
        if (this.flightListBean != null)
            copy.flightListBean = (FlightListBean) this.flightListBean.clone();
        else
            copy.flightListBean = null;
        return copy;
    }

    public Approver getApprover() {
        return this.approver;
    }

    public FlightCabinListBean getFightCabinListBean() {
        return this.fightCabinListBean;
    }

    public FlightListBean getFlightListBean() {
        return this.flightListBean;
    }

    public int getOrderNum() {
        return this.orderNum;
    }

    public void setApprover(Approver approver) {
        this.approver = approver;
    }

    public void setFightCabinListBean(FlightCabinListBean fightCabinListBean) {
        this.fightCabinListBean = fightCabinListBean;
    }

    public void setFlightListBean(FlightListBean flightListBean) {
        this.flightListBean = flightListBean;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
