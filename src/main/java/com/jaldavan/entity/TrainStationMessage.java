/*
 * Serializable record of one stop a train passes. Every value, including the day offset, mileage
 * and sequence number, is held as a string under a snake_case field name. Setters and getters
 * store and return values unchanged, and toString prints all eleven fields in declaration order.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 
 *火车经过的每个站信息实体
 */
public class TrainStationMessage implements Serializable {
	/**
	 * Kept as text, so adding days to a date needs the caller to parse it first.
	 */
	private String day; // 到达天数
	private String from_time;// 发车时间
	/**
	 * km is a string, so totalling distances requires parsing each value; a null or non-numeric
	 * entry would fail at that point.
	 */
	private String km; // 里程
	/**
	 * Compared as text, "10" sorts before "2", so parse station_num to an int before ordering
	 * stops by it.
	 */
	private String station_num;// 路线中的顺序
	private String sub_train_number; // 子车次
	private String to_station_name; // 站名
	private String to_station_pinyin;// 站名的拼音
	private String to_time;// 到达时间
	private String train_number;// 车次号
	private String update_dttm;// 更新时间
	private String ymd;// 日期
	
	public String getDay() {
		return day;
	}
	public String getFrom_time() {
		return from_time;
	}
	public String getKm() {
		return km;
	}
	public String getStation_num() {
		return station_num;
	}
	public String getSub_train_number() {
		return sub_train_number;
	}
	public String getTo_station_name() {
		return to_station_name;
	}
	public String getTo_station_pinyin() {
		return to_station_pinyin;
	}
	public String getTo_time() {
		return to_time;
	}
	public String getTrain_number() {
		return train_number;
	}
	public String getUpdate_dttm() {
		return update_dttm;
	}
	public String getYmd() {
		return ymd;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}
	public void setKm(String km) {
		this.km = km;
	}
	public void setStation_num(String station_num) {
		this.station_num = station_num;
	}
	public void setSub_train_number(String sub_train_number) {
		this.sub_train_number = sub_train_number;
	}
	public void setTo_station_name(String to_station_name) {
		this.to_station_name = to_station_name;
	}
	public void setTo_station_pinyin(String to_station_pinyin) {
		this.to_station_pinyin = to_station_pinyin;
	}
	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}
	public void setTrain_number(String train_number) {
		this.train_number = train_number;
	}
	public void setUpdate_dttm(String update_dttm) {
		this.update_dttm = update_dttm;
	}
	public void setYmd(String ymd) {
		this.ymd = ymd;
	}
	/**
	 * Null fields appear as the word null in the output, and fields are separated by ", " inside
	 * the brackets.
	 */
	@Override
	public String toString() {
		return "TrainStationMessage [day=" + day + ", from_time=" + from_time
				+ ", km=" + km + ", station_num=" + station_num
				+ ", sub_train_number=" + sub_train_number
				+ ", to_station_name=" + to_station_name
				+ ", to_station_pinyin=" + to_station_pinyin + ", to_time="
				+ to_time + ", train_number=" + train_number + ", update_dttm="
				+ update_dttm + ", ymd=" + ymd + "]";
	}
}
