/*
 * Serializable seat record whose five values, price and remaining count included, are all kept as
 * strings, so any numeric use needs parsing by the caller. toString lists every field in
 * declaration order.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/** 座位信息 */
public class TrainSeatmessage implements Serializable{
	private String seat_bookable; // 是否可选
	private String seat_id; // 座位id
	private String seat_name; // 座位名称
	/**
	 * Stored as text, so an unparseable or null value is kept as is and only fails when someone
	 * parses it.
	 */
	private String seat_price; // 座位价格
	private String seat_yupiao; // 座位余票数
	
	public String getSeat_bookable() {
		return seat_bookable;
	}
	public String getSeat_id() {
		return seat_id;
	}
	public String getSeat_name() {
		return seat_name;
	}
	public String getSeat_price() {
		return seat_price;
	}
	public String getSeat_yupiao() {
		return seat_yupiao;
	}
	public void setSeat_bookable(String seat_bookable) {
		this.seat_bookable = seat_bookable;
	}
	public void setSeat_id(String seat_id) {
		this.seat_id = seat_id;
	}
	public void setSeat_name(String seat_name) {
		this.seat_name = seat_name;
	}
	public void setSeat_price(String seat_price) {
		this.seat_price = seat_price;
	}
	public void setSeat_yupiao(String seat_yupiao) {
		this.seat_yupiao = seat_yupiao;
	}
	/**
	 * Null fields print as the word null, because string concatenation converts them that way.
	 */
	@Override
	public String toString() {
		return "TrainSeatmessage [seat_bookable=" + seat_bookable
				+ ", seat_id=" + seat_id + ", seat_name=" + seat_name
				+ ", seat_price=" + seat_price + ", seat_yupiao=" + seat_yupiao
				+ "]";
	}

}
