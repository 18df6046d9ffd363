/*
 * Bundles two FlightMsg objects, the current flight and the flight it is compared with, together
 * with their int positions, a status string, a reason text and a flag; it only stores them and
 * adds no logic of its own.
 */
package com.jaldavan.domain;

public class FlightParam {

	//当前航班
	private FlightMsg flight_msg;
	//比价航班
	private FlightMsg low_flight;
	private int low_position;
	private int position;
//0 比价航班  1 集成航班
	private String status;
	private String flight_reason;
	/**
	 * Independent of FlightMsg.is_special: setting one never changes the other.
	 */
	private boolean isSpecial;
	
	
	public FlightMsg getFlight_msg() {
		return flight_msg;
	}
	public void setFlight_msg(FlightMsg flight_msg) {
		this.flight_msg = flight_msg;
	}
	public FlightMsg getLow_flight() {
		return low_flight;
	}
	public void setLow_flight(FlightMsg low_flight) {
		this.low_flight = low_flight;
	}
	
	public int getLow_position() {
		return low_position;
	}
	public void setLow_position(int low_position) {
		this.low_position = low_position;
	}
	
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public String getFlight_reason() {
		return flight_reason;
	}
	public void setFlight_reason(String flight_reason) {
		this.flight_reason = flight_reason;
	}
	
	
	public boolean isSpecial() {
		return isSpecial;
	}
	public void setSpecial(boolean isSpecial) {
		this.isSpecial = isSpecial;
	}
	@Override
	public String toString() {
		// Nests the full FlightMsg.toString of both flights, including their cabin lists, so the
		// text grows with those lists.
		return "FlightParam [flight_msg=" + flight_msg + ", low_flight="
				+ low_flight + ", low_position=" + low_position + ", position="
				+ position + ", status=" + status + ", flight_reason="
				+ flight_reason + ", isSpecial=" + isSpecial + "]";
	}
	

	
}
