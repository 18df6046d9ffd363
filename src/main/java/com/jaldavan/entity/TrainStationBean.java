/*
 * Serializable record of one stop on a train route. It holds the station id and name, the stop's
 * sequence number, arrival, departure and stop times as strings, an int distance and the train
 * number. Accessors only copy values in and out, with no validation.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 每个站信息
 * 
 */
public class TrainStationBean implements Serializable {

	/**
	 * Times are kept as strings, and no format is enforced anywhere in this class.
	 */
	private String ArriveTime;
	/**
	 * Distance and StationNo are ints, so a missing value reads as 0, while the string fields read
	 * as null.
	 */
	private int Distance;
	private String StartTime;
	private String StationId;
	private String StationName;
	private int StationNo;
	private String StopTime;
	private String TrainNumber;

	public String getArriveTime() {
		return ArriveTime;
	}

	public int getDistance() {
		return Distance;
	}

	public String getStartTime() {
		return StartTime;
	}

	public String getStationId() {
		return StationId;
	}

	public String getStationName() {
		return StationName;
	}

	public int getStationNo() {
		return StationNo;
	}

	public String getStopTime() {
		return StopTime;
	}

	public String getTrainNumber() {
		return TrainNumber;
	}

	public void setArriveTime(String arriveTime) {
		ArriveTime = arriveTime;
	}

	public void setDistance(int distance) {
		Distance = distance;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public void setStationId(String stationId) {
		StationId = stationId;
	}

	public void setStationName(String stationName) {
		StationName = stationName;
	}

	public void setStationNo(int stationNo) {
		StationNo = stationNo;
	}

	public void setStopTime(String stopTime) {
		StopTime = stopTime;
	}

	public void setTrainNumber(String trainNumber) {
		TrainNumber = trainNumber;
	}

}
