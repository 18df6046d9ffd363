/*
 * Serializable holder for three identifier strings, for the order, the passenger and the trip,
 * each with a plain getter and setter and no checks, so any of them may be null.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 火车票预定提交订单返回数据实体
 * 
 */
public class TrainSubmitBean implements Serializable {
	private String orderGuid;
	private String passengerGuid;
	private String tripGuid;

	public String getOrderGuid() {
		return orderGuid;
	}

	public String getPassengerGuid() {
		return passengerGuid;
	}

	public String getTripGuid() {
		return tripGuid;
	}

	public void setOrderGuid(String orderGuid) {
		this.orderGuid = orderGuid;
	}

	public void setPassengerGuid(String passengerGuid) {
		this.passengerGuid = passengerGuid;
	}

	public void setTripGuid(String tripGuid) {
		this.tripGuid = tripGuid;
	}

}
