/*
 * Serializable holder pairing an order id string with two ints, CalcDis and CalcTime; the setters
 * store values unchecked, so unset fields read as null and 0.
 */
package com.jaldavan.entity.car;

import java.io.Serializable;

public class PrivateCarServiceInfo implements Serializable
{
	private String orderId;
	private int CalcDis;
	private int CalcTime;
	
	public int getCalcDis()
	{
		return CalcDis;
	}
	
	public int getCalcTime()
	{
		return CalcTime;
	}
	
	public String getOrderId()
	{
		return orderId;
	}
	
	public void setCalcDis(int calcDis)
	{
		CalcDis = calcDis;
	}
	
	public void setCalcTime(int calcTime)
	{
		CalcTime = calcTime;
	}
	
	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}
}
