/*
 * Holds one dated sale price entry with breakfast count and type, currency and room state, each
 * stored and returned exactly as set.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class SalePrice implements Serializable {

	public String getBreakfastNum() {
		return BreakfastNum;
	}
	public String getBreakfastType() {
		return BreakfastType;
	}
	public String getCurrency() {
		return Currency;
	}
	/**
	 * Price is kept as text, so callers must parse it together with its currency before any
	 * arithmetic; nothing here converts or checks it.
	 */
	public String getPrice() {
		return Price;
	}
	public String getRoomState() {
		return RoomState;
	}
	/**
	 * SaleDate is a string with no enforced format.
	 */
	public String getSaleDate() {
		return SaleDate;
	}
	public void setBreakfastNum(String breakfastNum) {
		BreakfastNum = breakfastNum;
	}
	public void setBreakfastType(String breakfastType) {
		BreakfastType = breakfastType;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public void setRoomState(String roomState) {
		RoomState = roomState;
	}
	public void setSaleDate(String saleDate) {
		SaleDate = saleDate;
	}
	private String BreakfastNum;
	private String BreakfastType;
	private String Currency;
	private String Price;
	private String RoomState;
	private String SaleDate;

}
