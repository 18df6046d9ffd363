/*
 * Serializable, cloneable record of one train option between two stations. It holds the dates,
 * times and stations at each end, the use time, the LowSeat name, price and remaining values, and
 * a list of nested Seats entries. clone copies the scalar fields with Object.clone and then
 * rebuilds the seat list with a fresh clone of each entry, so editing a cloned ticket's seats
 * leaves the original's list untouched.
 */
package com.jaldavan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 火车票查询返回信息实体
 * 
 */
public class TrainTickenBean implements Serializable, Cloneable {

	private String FromDate;
	private boolean FromIfStarting;
	private String FromStation;
	private String FromTime;
	private String LowSeatBookable;
	private String LowSeatName;
	private double LowSeatPrice;
	private String LowSeatRemaining;
	private boolean OutAuthority;
	/**
	 * The field shares its name with the nested class: in expressions the bare name Seats means
	 * this list, while in type positions it names the class.
	 */
	private List<Seats> Seats;
	private String ToDate;
	private boolean ToIfEnding;
	private String ToStation;
	private String ToTime;
	private String TrainNumber;
	private String UseTime;

	public String getFromDate() {
		return FromDate;
	}

	/**
	 * Returns the same field as isFromIfStarting; getOutAuthority and getToIfEnding pair with
	 * their is forms in the same way.
	 */
	public boolean getFromIfStarting() {
		return FromIfStarting;
	}

	public String getFromStation() {
		return FromStation;
	}

	public String getFromTime() {
		return FromTime;
	}

	public String getLowSeatBookable() {
		return LowSeatBookable;
	}

	public String getLowSeatName() {
		return LowSeatName;
	}

	public double getLowSeatPrice() {
		return LowSeatPrice;
	}

	public String getLowSeatRemaining() {
		return LowSeatRemaining;
	}

	public boolean getOutAuthority() {
		return OutAuthority;
	}

	public List<Seats> getSeats() {
		return Seats;
	}

	public String getToDate() {
		return ToDate;
	}

	public boolean getToIfEnding() {
		return ToIfEnding;
	}

	public String getToStation() {
		return ToStation;
	}

	public String getToTime() {
		return ToTime;
	}

	public String getTrainNumber() {
		return TrainNumber;
	}

	public String getUseTime() {
		return UseTime;
	}

	public boolean isFromIfStarting() {
		return FromIfStarting;
	}

	public boolean isOutAuthority() {
		return OutAuthority;
	}

	public boolean isToIfEnding() {
		return ToIfEnding;
	}

	public void setFromDate(String fromDate) {
		FromDate = fromDate;
	}

	public void setFromIfStarting(boolean fromIfStarting) {
		FromIfStarting = fromIfStarting;
	}

	public void setFromStation(String fromStation) {
		FromStation = fromStation;
	}

	public void setFromTime(String fromTime) {
		FromTime = fromTime;
	}

	public void setLowSeatBookable(String lowSeatBookable) {
		LowSeatBookable = lowSeatBookable;
	}

	public void setLowSeatName(String lowSeatName) {
		LowSeatName = lowSeatName;
	}

	public void setLowSeatPrice(double lowSeatPrice) {
		LowSeatPrice = lowSeatPrice;
	}

	public void setLowSeatRemaining(String lowSeatRemaining) {
		LowSeatRemaining = lowSeatRemaining;
	}

	public void setOutAuthority(boolean outAuthority) {
		OutAuthority = outAuthority;
	}

	public void setSeats(List<Seats> seats) {
		Seats = seats;
	}

	public void setToDate(String toDate) {
		ToDate = toDate;
	}

	public void setToIfEnding(boolean toIfEnding) {
		ToIfEnding = toIfEnding;
	}

	public void setToStation(String toStation) {
		ToStation = toStation;
	}

	public void setToTime(String toTime) {
		ToTime = toTime;
	}

	public void setTrainNumber(String trainNumber) {
		TrainNumber = trainNumber;
	}

	public void setUseTime(String useTime) {
		UseTime = useTime;
	}

	/**
	 * Declared with a covariant return type, so callers receive a TrainTickenBean without a cast.
	 */
	@Override
	public TrainTickenBean clone() throws CloneNotSupportedException {
		// Object.clone copies every field shallowly, so at this point the copy still shares the
		// original's Seats list.
		TrainTickenBean tickenBean = (TrainTickenBean) super.clone();
		// 深拷贝座位列表
		if (Seats != null) {
			List<Seats> seatList = new ArrayList<TrainTickenBean.Seats>();
			for (int i = 0; i < Seats.size(); i++) {
				Seats seat = Seats.get(i);
				// Each element is cloned into the new list, so a null element would throw
				// NullPointerException here.
				seatList.add(seat.clone());
			}
			// Replacing the shared list reference is what makes the seat list independent of the
			// original.
			tickenBean.setSeats(seatList);
		}
		return tickenBean;
	}

	/**
	 * Nested seat entry whose name, price and remaining count are all strings. It is static, so it
	 * can be created without an outer ticket.
	 */
	public static class Seats implements Serializable, Cloneable {
		private String SeatName;
		private String SeatPrice;
		private String SeatRemaining;

		public String getSeatName() {
			return SeatName;
		}

		public String getSeatPrice() {
			return SeatPrice;
		}

		public String getSeatRemaining() {
			return SeatRemaining;
		}

		public void setSeatName(String seatName) {
			SeatName = seatName;
		}

		public void setSeatPrice(String seatPrice) {
			SeatPrice = seatPrice;
		}

		public void setSeatRemaining(String seatRemaining) {
			SeatRemaining = seatRemaining;
		}

		@Override
		public Seats clone() throws CloneNotSupportedException {
			// A shallow copy is enough here, because all three fields are immutable Strings.
			Seats seats = (Seats) super.clone();
			return seats;
		}

	}

}
