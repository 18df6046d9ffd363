/*
 * Serializable record of one seat entry with a name, a float price, an OutAuthority flag, and
 * bookable and remaining values kept as strings. Every accessor just reads or writes its field,
 * with no checks or conversion.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 座位信息
 * 
 */
public class TrainSeatBean implements Serializable {

	private boolean OutAuthority;
	private String SeatBookable;
	private String SeatName;
	/**
	 * Held as a float, so prices carry single-precision rounding, whereas TrainSeats keeps its
	 * SeatPrice as a double.
	 */
	private float SeatPrice;
	private String SeatRemaining;

	public boolean getOutAuthority() {
		return OutAuthority;
	}

	public String getSeatBookable() {
		return SeatBookable;
	}

	public String getSeatName() {
		return SeatName;
	}

	public float getSeatPrice() {
		return SeatPrice;
	}

	public String getSeatRemaining() {
		return SeatRemaining;
	}

	public void setOutAuthority(boolean outAuthority) {
		OutAuthority = outAuthority;
	}

	public void setSeatBookable(String seatBookable) {
		SeatBookable = seatBookable;
	}

	public void setSeatName(String seatName) {
		SeatName = seatName;
	}

	public void setSeatPrice(float seatPrice) {
		SeatPrice = seatPrice;
	}

	public void setSeatRemaining(String seatRemaining) {
		SeatRemaining = seatRemaining;
	}

}
