/*
 * Serializable holder of a message string and two int codes, ControlType and ViolationType; the
 * class gives the ints no meaning and does no checks, so unset fields read as null and 0.
 */
package com.jaldavan.entity.car;

import java.io.Serializable;

public class ViolationRule implements Serializable
{
	private int ControlType;
	private String ViolationMsg;
	private int ViolationType;
	
	public int getControlType()
	{
		return ControlType;
	}
	
	public String getViolationMsg()
	{
		return ViolationMsg;
	}
	
	public int getViolationType()
	{
		return ViolationType;
	}
	
	public void setControlType(int controlType)
	{
		ControlType = controlType;
	}
	
	public void setViolationMsg(String violationMsg)
	{
		ViolationMsg = violationMsg;
	}
	
	public void setViolationType(int violationType)
	{
		ViolationType = violationType;
	}
}
