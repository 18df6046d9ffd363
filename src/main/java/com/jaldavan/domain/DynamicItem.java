/*
 * Carries one flight-status record as sixteen String fields, each with a getter and setter, plus a
 * toString for display or logging. No field is parsed or checked, so dates and times stay in
 * whatever text form they were set with. Per the field notes, actual times and the arrival
 * terminal can be absent, so callers should expect those to be null when never set.
 */
package com.jaldavan.domain;

import java.io.Serializable;

//航班动态对象模型
public class DynamicItem implements Serializable {
	
	/**
	 * Field names start with a capital letter, which is why the setters take lower-case parameters
	 * and assign without this.
	 */
	private String FlightDepAirport;//航空原机场名称
	private String FlightArrAirport;//经过停靠机场
	private String FlightDate;//航班日期
	private String FlightCompany;//航空公司
	private String FlightNo;//航班号
	private String FlightDepcode;//航空原城市代码
	private String FlightArrcode;//经过停靠城市	
	private String FlightDep;//航空原城市
	private String FlightArr;//经过停靠城市	
	/**
	 * Planned times and the actual times below are separate fields; nothing here derives one from
	 * the other.
	 */
	private String FlightDeptimePlan;//  起飞时间	
	private String FlightArrtimePlan;//   降落时间	
	private String FlightDeptime;// 实际起飞时间，完成状态下或无此项
	private String FlightArrtime;//   实际降落时间，完成状态下无此项
	/**
	 * Free text; this class defines no set of allowed states.
	 */
	private String FlightState;//   状态	
	private String FlightTerminal;//   出发航站楼
	private String FlightHTerminal;//	到达航站楼,完成状态下无此项

	public String getFlightDepAirport() {
		return FlightDepAirport;
	}
	public void setFlightDepAirport(String flightDepAirport) {
		// Works only because flightDepAirport and FlightDepAirport differ in case; renaming the
		// parameter to match the field would turn this and every other setter here into a
		// self-assignment.
		FlightDepAirport = flightDepAirport;
	}
	public String getFlightArrAirport() {
		return FlightArrAirport;
	}
	public void setFlightArrAirport(String flightArrAirport) {
		FlightArrAirport = flightArrAirport;
	}
	public String getFlightDate() {
		return FlightDate;
	}
	public void setFlightDate(String flightDate) {
		FlightDate = flightDate;
	}
	public String getFlightCompany() {
		return FlightCompany;
	}
	public void setFlightCompany(String flightCompany) {
		FlightCompany = flightCompany;
	}
	public String getFlightNo() {
		return FlightNo;
	}
	public void setFlightNo(String flightNo) {
		FlightNo = flightNo;
	}
	public String getFlightDepcode() {
		return FlightDepcode;
	}
	public void setFlightDepcode(String flightDepcode) {
		FlightDepcode = flightDepcode;
	}
	public String getFlightArrcode() {
		return FlightArrcode;
	}
	public void setFlightArrcode(String flightArrcode) {
		FlightArrcode = flightArrcode;
	}
	public String getFlightDep() {
		return FlightDep;
	}
	public void setFlightDep(String flightDep) {
		FlightDep = flightDep;
	}
	public String getFlightArr() {
		return FlightArr;
	}
	public void setFlightArr(String flightArr) {
		FlightArr = flightArr;
	}
	public String getFlightDeptimePlan() {
		return FlightDeptimePlan;
	}
	public void setFlightDeptimePlan(String flightDeptimePlan) {
		FlightDeptimePlan = flightDeptimePlan;
	}
	public String getFlightArrtimePlan() {
		return FlightArrtimePlan;
	}
	public void setFlightArrtimePlan(String flightArrtimePlan) {
		FlightArrtimePlan = flightArrtimePlan;
	}
	public String getFlightDeptime() {
		return FlightDeptime;
	}
	public void setFlightDeptime(String flightDeptime) {
		FlightDeptime = flightDeptime;
	}
	public String getFlightArrtime() {
		return FlightArrtime;
	}
	public void setFlightArrtime(String flightArrtime) {
		FlightArrtime = flightArrtime;
	}
	public String getFlightState() {
		return FlightState;
	}
	public void setFlightState(String flightState) {
		FlightState = flightState;
	}
	public String getFlightTerminal() {
		return FlightTerminal;
	}
	public void setFlightTerminal(String flightTerminal) {
		FlightTerminal = flightTerminal;
	}
	public String getFlightHTerminal() {
		return FlightHTerminal;
	}
	public void setFlightHTerminal(String flightHTerminal) {
		FlightHTerminal = flightHTerminal;
	}
	@Override
	public String toString() {
		// Lists the fields in a different order from their declaration: company and flight number
		// first, then codes, cities, times, state and terminals, with the departure airport,
		// arrival airport and date appended last.
		return "DynamicItem [FlightCompany=" + FlightCompany
				+ ", FlightNo=" + FlightNo + ", FlightDepcode=" + FlightDepcode
				+ ", FlightArrcode=" + FlightArrcode + ", FlightDep="
				+ FlightDep + ", FlightArr=" + FlightArr + ", FlightDeptimePlan="
				+ FlightDeptimePlan + ", FlightArrtimePlan=" + FlightArrtimePlan
				+ ", FlightDeptime=" + FlightDeptime + ", FlightArrtime="
				+ FlightArrtime + ", FlightState=" + FlightState
				+ ", FlightTerminal=" + FlightTerminal + ", FlightHTerminal=" 
				+ FlightHTerminal
				+ ", FlightDepAirport=" +FlightDepAirport 
				+ ", FlightArrAirport=" +FlightArrAirport
				+ ", FlightDate=" +FlightDate
				+ "]";
	}
	
}
