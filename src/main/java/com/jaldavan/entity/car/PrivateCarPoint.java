/*
 * Serializable value holder for one map point: an AMap LatLng plus a long time, an int distance
 * and an out-of-time flag, all stored as given by the setters with no checks, so latLng can stay
 * null.
 */
package com.jaldavan.entity.car;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class PrivateCarPoint implements Serializable
{
	private boolean isOutTime;
	private long time;
	private int distance;
	private LatLng latLng;
	
	public int getDistance()
	{
		return distance;
	}
	
	public LatLng getLatLng()
	{
		return latLng;
	}
	
	public long getTime()
	{
		return time;
	}
	
	public boolean isOutTime()
	{
		return isOutTime;
	}
	
	public void setDistance(int distance)
	{
		this.distance = distance;
	}
	
	public void setLatLng(LatLng latLng)
	{
		this.latLng = latLng;
	}
	
	public void setOutTime(boolean outTime)
	{
		isOutTime = outTime;
	}
	
	public void setTime(long time)
	{
		this.time = time;
	}
}
