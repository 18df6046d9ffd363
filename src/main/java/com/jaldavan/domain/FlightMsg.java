/*
 * Holds one flight's data as a serializable bean: schedule, airport and city codes, fees and flags
 * are kept as plain strings, and the fare options hang off it as three cabin lists plus one
 * IBEProduct. Callers fill it through the setters and read it back through the getters. No method
 * parses, validates or links one field to another, so a value stays exactly as written. Unset
 * fields stay null, position stays 0 and is_special stays false. toString joins every field and
 * nests the cabin lists and the product through their own toString.
 */
package com.jaldavan.domain;

import java.io.Serializable;
import java.util.List;

/***
 * 航班信息实体
 * 
 **/

public class FlightMsg implements Serializable {
	private String EzmLogo;
	private String FLName;
	private String TLName;

	private String PlanName;
	
	private int position;
	// 是否特惠航班
	private boolean is_special;

	// 票面航班号
	private String FlightNum;
	// 第一实际承运公司
	private String FlightNumShare;
	// 是否电子客票
	private String Ezm;
	// 离港日期
	private String FDate;
	private String TDate;
	// 离港机场编码
	private String FCode;
	// 离港机场名称
	private String FName;
	// 目的地机场编码
	private String TCode;
	// 目的地机场名称
	private String TName;
	// 是否联程、返程
	private String FromTo;
	// 计划起飞时间
	private String FTime;
	// 计划到达时间
	private String TTime;
	//飞行方式
	private String Plan;
	// 航班经停次数
	private String Stopnumber;
	// 餐食
	private String Food;
	// 航站楼
	private String Term;
	
	// 燃油费
	private String FuelCosts;
	// 机场建设费
	private String ConsCosts;
	//普通直销价
	private String BasicPrice;
	

	//是否允许电子客票
	private String EzmName;
	//出发城市三字码
	private String depart_city;
	//到达城市三字码
	private String arrive_city;
	
	/**
	 * Java serialization of a FlightMsg also writes this product and the cabin lists below, so the
	 * objects placed here and in those lists must be serializable as well, or writeObject throws
	 * NotSerializableException.
	 */
	private IBEProduct ibeProduct;
	
	
	/**舱位信息**/
	
	private List<FlightCabin> cabin;
	private List<FlightTjCabin> cabin_tj;

	
	/**
	 * cabin_tj and cabin_temp share the element type FlightTjCabin but are separate references;
	 * nothing here copies one into the other or keeps them in step.
	 */
	private List<FlightTjCabin> cabin_temp;
	
	
	
	

	public String getEzmLogo() {
		return EzmLogo;
	}

	/**
	 * The field names start with a capital letter and the setter parameters start lower-case,
	 * which is what lets these setters assign without this.; Java is case-sensitive, so renaming a
	 * parameter to the field's exact name would turn the assignment into a self-assignment that
	 * leaves the field unchanged.
	 */
	public void setEzmLogo(String ezmLogo) {
		EzmLogo = ezmLogo;
	}

	public String getFLName() {
		return FLName;
	}

	public void setFLName(String fLName) {
		FLName = fLName;
	}

	public String getTLName() {
		return TLName;
	}

	public void setTLName(String tLName) {
		TLName = tLName;
	}

	public String getPlanName() {
		return PlanName;
	}

	public void setPlanName(String planName) {
		PlanName = planName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}


	
	/**
	 * Reflection-based bean tools see this getter as the property is_special, because the is
	 * prefix is stripped and the remaining Is_special is decapitalised.
	 */
	public boolean isIs_special() {
		return is_special;
	}

	public void setIs_special(boolean is_special) {
		this.is_special = is_special;
	}

	public IBEProduct getIbeProduct() {
		return ibeProduct;
	}

	public void setIbeProduct(IBEProduct ibeProduct) {
		this.ibeProduct = ibeProduct;
	}

	public String getDepart_city() {
		return depart_city;
	}

	public void setDepart_city(String depart_city) {
		this.depart_city = depart_city;
	}

	public String getArrive_city() {
		return arrive_city;
	}

	public void setArrive_city(String arrive_city) {
		this.arrive_city = arrive_city;
	}

	public List<FlightTjCabin> getCabin_temp() {
		return cabin_temp;
	}

	/**
	 * Stores the caller's list reference itself, so later changes made through either the caller's
	 * reference or this getter are seen by both; setCabin and setCabin_tj behave the same way.
	 */
	public void setCabin_temp(List<FlightTjCabin> cabin_temp) {
		this.cabin_temp = cabin_temp;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public String getTName() {
		return TName;
	}

	public void setTName(String tName) {
		TName = tName;
	}

	public String getFlightNum() {
		return FlightNum;
	}

	public void setFlightNum(String flightNum) {
		FlightNum = flightNum;
	}

	public String getFlightNumShare() {
		return FlightNumShare;
	}

	public void setFlightNumShare(String flightNumShare) {
		FlightNumShare = flightNumShare;
	}

	public String getEzm() {
		return Ezm;
	}

	public void setEzm(String ezm) {
		Ezm = ezm;
	}

	public String getFDate() {
		return FDate;
	}

	public void setFDate(String fDate) {
		FDate = fDate;
	}

	public String getTDate() {
		return TDate;
	}

	public void setTDate(String tDate) {
		TDate = tDate;
	}

	public String getFCode() {
		return FCode;
	}

	public void setFCode(String fCode) {
		FCode = fCode;
	}

	public String getTCode() {
		return TCode;
	}

	public void setTCode(String tCode) {
		TCode = tCode;
	}

	public String getFromTo() {
		return FromTo;
	}

	public void setFromTo(String fromTo) {
		FromTo = fromTo;
	}

	public String getFTime() {
		return FTime;
	}

	public void setFTime(String fTime) {
		FTime = fTime;
	}

	public String getTTime() {
		return TTime;
	}

	public void setTTime(String tTime) {
		TTime = tTime;
	}

	public String getPlan() {
		return Plan;
	}

	public void setPlan(String plan) {
		Plan = plan;
	}

	public String getTerm() {
		return Term;
	}

	public void setTerm(String term) {
		Term = term;
	}

	public String getFood() {
		return Food;
	}

	public void setFood(String food) {
		Food = food;
	}

	public String getStopnumber() {
		return Stopnumber;
	}

	public void setStopnumber(String stopnumber) {
		Stopnumber = stopnumber;
	}

	public String getFuelCosts() {
		return FuelCosts;
	}

	public void setFuelCosts(String fuelCosts) {
		FuelCosts = fuelCosts;
	}

	public String getConsCosts() {
		return ConsCosts;
	}

	public void setConsCosts(String consCosts) {
		ConsCosts = consCosts;
	}

	public String getBasicPrice() {
		return BasicPrice;
	}

	public void setBasicPrice(String basicPrice) {
		BasicPrice = basicPrice;
	}



	public List<FlightCabin> getCabin() {
		return cabin;
	}

	public void setCabin(List<FlightCabin> cabin) {
		this.cabin = cabin;
	}

	public List<FlightTjCabin> getCabin_tj() {
		return cabin_tj;
	}

	public void setCabin_tj(List<FlightTjCabin> cabin_tj) {
		this.cabin_tj = cabin_tj;
	}

	public String getEzmName() {
		return EzmName;
	}

	public void setEzmName(String ezmName) {
		EzmName = ezmName;
	}
	
	

	@Override
	public String toString() {
		// String concatenation prints an unset field as null, so a fresh instance with only
		// FlightNum set to X yields FlightNum=X, null for every other object field, position=0 and
		// is_special=false; the lists and ibeProduct contribute their own toString text.
		return "FlightMsg [FlightNum=" + FlightNum + ", FlightNumShare="
				+ FlightNumShare + ", Ezm=" + Ezm + ", FDate=" + FDate
				+ ", TDate=" + TDate + ", FCode=" + FCode + ", FName=" + FName
				+ ", TCode=" + TCode + ", TName=" + TName + ", FromTo="
				+ FromTo + ", FTime=" + FTime + ", TTime=" + TTime + ", Plan="
				+ Plan + ", PlanName=" + PlanName + ", Term=" + Term + ", Food="
				+ Food + ", Stopnumber=" + Stopnumber + ", FuelCosts="
				+ FuelCosts + ", ConsCosts=" + ConsCosts + ", BasicPrice="
				+ BasicPrice + ", EzmName=" + EzmName + ", depart_city="
				+ depart_city + ", arrive_city=" + arrive_city + ", EzmLogo="
				+ EzmLogo + ", FLName=" + FLName + ", TLName=" + TLName
				+ ", cabin=" + cabin + ", cabin_tj=" + cabin_tj
				+ ", cabin_temp=" + cabin_temp + ", ibeProduct=" + ibeProduct
				+ ", position=" + position + ", is_special=" + is_special + "]";
	}


	
	

}
