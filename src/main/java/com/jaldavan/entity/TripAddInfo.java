/*
 * Plain holder for one flight leg's details: the flight number, the airline, the airport,
 * terminal, city and time at each end, and an int business type. Unlike the train beans it does
 * not implement Serializable, and every accessor just copies its field.
 */
package com.jaldavan.entity;

public class TripAddInfo {
	private String FlightNo; // 航班号
	private String FromAirport;// 出发机场
	private String ToAirport;// 到达机场
	/**
	 * Times are kept as strings, so ordering or arithmetic needs the caller to parse them in
	 * whatever format they arrive.
	 */
	private String FromTime;// 开始时间
	private String ToTime;// 结束时间
	private String ToCity;// 到达地城市
	private String FromCity;// 出发地城市
	private String FlightCompany;// 航空公司
	/**
	 * An int, so it reads as 0 when never set; this class defines no named values for it.
	 */
	private int BusinessType;// 业务类型
	private String FromTerminal;// 出发航站楼
	private String ToTerminal;// 到达航站楼

	public int getBusinessType() {
		return BusinessType;
	}

	public String getFlightCompany() {
		return FlightCompany;
	}

	public String getFlightNo() {
		return FlightNo;
	}

	public String getFromAirport() {
		return FromAirport;
	}

	public String getFromCity() {
		return FromCity;
	}

	public String getFromTerminal() {
		return FromTerminal;
	}

	public String getFromTime() {
		return FromTime;
	}

	public String getToAirport() {
		return ToAirport;
	}

	public String getToCity() {
		return ToCity;
	}

	public String getToTerminal() {
		return ToTerminal;
	}

	public String getToTime() {
		return ToTime;
	}

	public void setBusinessType(int businessType) {
		BusinessType = businessType;
	}

	public void setFlightCompany(String flightCompany) {
		FlightCompany = flightCompany;
	}

	public void setFlightNo(String flightNo) {
		FlightNo = flightNo;
	}

	public void setFromAirport(String fromAirport) {
		FromAirport = fromAirport;
	}

	public void setFromCity(String fromCity) {
		FromCity = fromCity;
	}

	public void setFromTerminal(String fromTerminal) {
		FromTerminal = fromTerminal;
	}

	public void setFromTime(String fromTime) {
		FromTime = fromTime;
	}

	public void setToAirport(String toAirport) {
		ToAirport = toAirport;
	}

	public void setToCity(String toCity) {
		ToCity = toCity;
	}

	public void setToTerminal(String toTerminal) {
		ToTerminal = toTerminal;
	}

	public void setToTime(String toTime) {
		ToTime = toTime;
	}

}
