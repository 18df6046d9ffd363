/*
 * Holds one product record attached to a FlightMsg through its ibeProduct field, as eight strings
 * that are stored and returned unchanged with no parsing or defaults. Being Serializable, it can
 * be written out as part of a serialized FlightMsg. Its toString output appears nested inside
 * FlightMsg.toString.
 */
package com.jaldavan.domain;

import java.io.Serializable;

public class IBEProduct  implements Serializable{

	private String P_ID;
	private String P_Name;
	private String P_Price;
	private String P_Type;
	private String P_Content;
	private String endorse;
	private String pause;
	private String status;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPause() {
		return pause;
	}
	public void setPause(String pause) {
		this.pause = pause;
	}
	public String getEndorse() {
		return endorse;
	}
	public void setEndorse(String endorse) {
		this.endorse = endorse;
	}
	public String getP_Content() {
		return P_Content;
	}
	public void setP_Content(String p_Content) {
		P_Content = p_Content;
	}
	public String getP_ID() {
		return P_ID;
	}
	public void setP_ID(String p_ID) {
		P_ID = p_ID;
	}
	public String getP_Name() {
		return P_Name;
	}
	public void setP_Name(String p_Name) {
		P_Name = p_Name;
	}
	public String getP_Price() {
		return P_Price;
	}
	/**
	 * The price stays text, so null or non-numeric content only shows up when a caller converts
	 * it.
	 */
	public void setP_Price(String p_Price) {
		P_Price = p_Price;
	}
	public String getP_Type() {
		return P_Type;
	}
	public void setP_Type(String p_Type) {
		P_Type = p_Type;
	}
	
	
	@Override
	public String toString() {
		return "IBEProduct [P_ID=" + P_ID + ", P_Name=" + P_Name
				+ ", P_Price=" + P_Price + ", P_Type=" + P_Type
				+ ", P_Content=" + P_Content + ", endorse=" + endorse
				+ ", pause=" + pause + ", status=" + status + "]";
	}
	
	
}
