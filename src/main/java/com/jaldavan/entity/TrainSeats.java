/*
 * Serializable seat record with numeric types: bookable and remaining are ints and price is a
 * double, so unset values read as 0 and 0.0 rather than null.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 火车票查询返回座位信息
 * 
 */
public class TrainSeats implements Serializable {

	/**
	 * An int here, while TrainSeatBean holds its SeatBookable as a String.
	 */
	private int SeatBookable;
	private String SeatName;
	private double SeatPrice;
	private int SeatRemaining;

	public int getSeatBookable() {
		return SeatBookable;
	}

	public String getSeatName() {
		return SeatName;
	}

	public double getSeatPrice() {
		return SeatPrice;
	}

	public int getSeatRemaining() {
		return SeatRemaining;
	}

	public void setSeatBookable(int seatBookable) {
		SeatBookable = seatBookable;
	}

	public void setSeatName(String seatName) {
		SeatName = seatName;
	}

	public void setSeatPrice(double seatPrice) {
		SeatPrice = seatPrice;
	}

	public void setSeatRemaining(int seatRemaining) {
		SeatRemaining = seatRemaining;
	}

}
