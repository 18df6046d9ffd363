/*
 * Holds one hotel stay booking as a serializable bean of strings: dates, city and hotel
 * identifiers, room and rate-plan data, guest counts, prices and times. Values are stored as
 * given, with two exceptions. Meal is normalised so the shown code never leaves it as the empty
 * string. StartTime and EndTime begin as empty strings rather than null. toString prints all
 * twenty-seven fields, so it is the one place where every stored value can be seen together.
 */
package com.jaldavan.domain;

import java.io.Serializable;

public class HouseMessage implements Serializable {
	private String InDate;
	private String OutDate;
	private String Rank;
	private String city_code;
	private String city_name;
	private String VendorCode;
	private String HotelCode;
	private String HotelTel;
	private String HotelNameCN;
	private String Roomtypename;
	private String Bedtype;
	private String TotalPrice;
	private String Paymentmethod;
	private String Roomtypecode;
	/**
	 * Starts as "0", so an instance whose setter was never called reports a meal count of 0 rather
	 * than null.
	 */
	private String Meal = "0";// 餐数
	private String RoomCount;// 房间间数
	private String PersonCount;// 人数
	private String Persons;// 入住人
	private String ArriveTime;// 到店时间
	private String HotelVendorCode;// 取消规则id
	/**
	 * StartTime and EndTime start as empty strings, so reading them before any set gives "" and
	 * not null; a setter call with null can still put null back.
	 */
	private String StartTime = "";
	private String EndTime = "";
	private String Address;
	private String Rateplancode;
	private String Rateplanname;
	// 酒店一价
	private String HotelFirstPrice;
	//税费
	private String Rates;

	public String getRates() {
		return Rates;
	}

	public void setRates(String rates) {
		Rates = rates;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getInDate() {
		return InDate;
	}

	/**
	 * Dates are kept as strings; nothing here checks their format or compares InDate with OutDate.
	 */
	public void setInDate(String inDate) {
		InDate = inDate;
	}

	public String getRank() {
		return Rank;
	}

	public void setRank(String rank) {
		Rank = rank;
	}

	public String getOutDate() {
		return OutDate;
	}

	public void setOutDate(String outDate) {
		OutDate = outDate;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getHotelCode() {
		return HotelCode;
	}

	public void setHotelCode(String hotelCode) {
		HotelCode = hotelCode;
	}

	public String getHotelTel() {
		return HotelTel;
	}

	public void setHotelTel(String hotelTel) {
		HotelTel = hotelTel;
	}

	public String getHotelNameCN() {
		return HotelNameCN;
	}

	public void setHotelNameCN(String hotelNameCN) {
		HotelNameCN = hotelNameCN;
	}

	public String getRoomtypename() {
		return Roomtypename;
	}

	public void setRoomtypename(String roomtypename) {
		Roomtypename = roomtypename;
	}

	public String getBedtype() {
		return Bedtype;
	}

	public void setBedtype(String bedtype) {
		Bedtype = bedtype;
	}

	public String getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}

	public String getPaymentmethod() {
		return Paymentmethod;
	}

	public void setPaymentmethod(String paymentmethod) {
		Paymentmethod = paymentmethod;
	}

	public String getRoomtypecode() {
		return Roomtypecode;
	}

	public void setRoomtypecode(String roomtypecode) {
		Roomtypecode = roomtypecode;
	}

	public String getMeal() {
		return Meal;
	}

	/**
	 * An empty string becomes "0" to match the field's default, while any other value, including
	 * null, is stored unchanged because "".equals(null) is false. For example, setMeal("") leaves
	 * "0", setMeal("2") stores "2" and setMeal(null) stores null.
	 */
	public void setMeal(String meal) {
		if ("".equals(meal)) {
			Meal = "0";
		} else {
			Meal = meal;
		}
	}

	public String getRoomCount() {
		return RoomCount;
	}

	public void setRoomCount(String roomCount) {
		RoomCount = roomCount;
	}

	public String getPersonCount() {
		return PersonCount;
	}

	public void setPersonCount(String personCount) {
		PersonCount = personCount;
	}

	public String getPersons() {
		return Persons;
	}

	public void setPersons(String persons) {
		Persons = persons;
	}

	public String getArriveTimes() {
		return ArriveTime;
	}

	/**
	 * Writes the ArriveTime field that getArriveTimes reads; the method names differ, so a search
	 * for a getter named getArriveTime finds none.
	 */
	public void setArriveTime(String arriveTime) {
		ArriveTime = arriveTime;
	}

	/**
	 * Reads HotelVendorCode, not VendorCode, despite the method name.
	 */
	public String getVendor() {
		return HotelVendorCode;
	}

	/**
	 * Stores into HotelVendorCode; the separate VendorCode field is not touched by any accessor in
	 * this class.
	 */
	public void setVendor(String hotelVendorCode) {
		HotelVendorCode = hotelVendorCode;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getRateplancode() {
		return Rateplancode;
	}

	public void setRateplancode(String rateplancode) {
		Rateplancode = rateplancode;
	}

	public String getRateplanname() {
		return Rateplanname;
	}

	public void setRateplanname(String rateplanname) {
		Rateplanname = rateplanname;
	}

	public String getHotelFirstPrice() {
		return HotelFirstPrice;
	}

	public void setHotelFirstPrice(String hotelFirstPrice) {
		HotelFirstPrice = hotelFirstPrice;
	}

	@Override
	public String toString() {
		// Concatenation shows unset fields as null, while Meal shows 0 and StartTime and EndTime
		// show empty text until they are changed.
		return "HouseMessage [InDate=" + InDate + ", OutDate=" + OutDate
				+ ", Rank=" + Rank + ", city_code=" + city_code
				+ ", VendorCode=" + VendorCode + ", HotelCode=" + HotelCode
				+ ", HotelNameCN=" + HotelNameCN + ", Roomtypename="
				+ Roomtypename + ", Bedtype=" + Bedtype + ", TotalPrice="
				+ TotalPrice + ", Paymentmethod=" + Paymentmethod
				+ ", Roomtypecode=" + Roomtypecode + ", Meal=" + Meal
				+ ", RoomCount=" + RoomCount + ", PersonCount=" + PersonCount
				+ ", Persons=" + Persons + ", ArriveTime=" + ArriveTime
				+ ", HotelVendorCode=" + HotelVendorCode + ", StartTime="
				+ StartTime + ", city_name=" + city_name + ", Rates=" + Rates + ", EndTime="
				+ EndTime + ", Address=" + Address + ", Rateplancode="
				+ Rateplancode + ", Rateplanname=" + Rateplanname
				+ ", HotelFirstPrice=" + HotelFirstPrice + ", HotelTel="
				+ HotelTel + "]";
	}

}
