/*
 * Single trip entry shared by several trip kinds. Type selects flight, hotel, train, car or
 * business using the constants 0 to 4, and common fields hold times, endpoints and the order guid.
 * FlightNo and the hotel address fields are grouped under their own kinds.
 */
package com.jaldavan.entity;

/* 行程实体 */
public class TripInfo {
	// 行程类型
	public static final int TRIP_FLIGHT = 0; // 飞机行程类型
	public static final int TRIP_HOTEL = 1; // 酒店行程类型
	public static final int TRIP_TRAIN = 2; // 火车行程类型
	public static final int TRIP_CAR = 3; // 用车行程类型
	public static final int TRIP_BUSINESS = 4; // 商务行程类型

	// 公共字段
	private String Title; // 商务行程的类型
	/**
	 * Compared against TRIP_FLIGHT through TRIP_BUSINESS. An unset Type reads as 0, the same as
	 * TRIP_FLIGHT, so a trip whose type was never set looks like a flight.
	 */
	private int Type; // 行程类型
	private String FromTime;// 开始时间
	/**
	 * Holds either an airport or a hotel depending on Type, so read it together with getType.
	 */
	private String FromAirport;// 开始机场或者开始酒店
	private String ToAirport;// 结束机场和结束火车站 或者结束酒店名称
	private String ToTime;// 结束时间
	private String OrderGuid;// 订单guid

	// 飞机
	private String FlightNo; // 航班号

	// 酒店
	private String FromAddress; // 酒店的出发地址
	private String ToAddress; // 酒店前往地址
	private String HotelAddress;// 酒店地址
	
	/**
	 * An int that defaults to 0 when unset; this class defines no values for it.
	 */
	private int IsManual; 
	
	public String getFlightNo() {
		return FlightNo;
	}

	public String getFromAddress() {
		return FromAddress;
	}

	public String getFromAirport() {
		return FromAirport;
	}

	public String getFromTime() {
		return FromTime;
	}

	public String getHotelAddress() {
		return HotelAddress;
	}
	public int getIsManual() {
		return IsManual;
	}

	public String getOrderGuid() {
		return OrderGuid;
	}

	public String getTitle() {
		return Title;
	}

	public String getToAddress() {
		return ToAddress;
	}

	public String getToAirport() {
		return ToAirport;
	}

	public String getToTime() {
		return ToTime;
	}

	public int getType() {
		return Type;
	}

	public void setFlightNo(String flightNo) {
		FlightNo = flightNo;
	}

	public void setFromAddress(String fromAddress) {
		FromAddress = fromAddress;
	}

	public void setFromAirport(String fromAirport) {
		FromAirport = fromAirport;
	}

	public void setFromTime(String fromTime) {
		FromTime = fromTime;
	}

	public void setHotelAddress(String hotelAddress) {
		HotelAddress = hotelAddress;
	}

	public void setIsManual(int isManual) {
		IsManual = isManual;
	}

	public void setOrderGuid(String orderGuid) {
		OrderGuid = orderGuid;
	}

	public void setTitle(String title) {
		Title = title;
	}
	public void setToAddress(String toAddress) {
		ToAddress = toAddress;
	}

	public void setToAirport(String toAirport) {
		ToAirport = toAirport;
	}

	public void setToTime(String toTime) {
		ToTime = toTime;
	}

	public void setType(int type) {
		Type = type;
	}
}
