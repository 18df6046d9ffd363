/*
 * Holds one passenger's details as mutable fields with a getter and setter each, and implements
 * Serializable so instances can go through Java object serialization.
 */
package com.jaldavan.domain;

import java.io.Serializable;

public class Passager implements Serializable
{

	private String _id;
	private String account;

	public String getPassager_type() {
		return passager_type;
	}

	public void setPassager_type(String passager_type) {
		this.passager_type = passager_type;
	}


	private String name;
	private String tel;
	private String card_type;
	private String card_number;
	private String passager_type;

	/**
	 * Starts as the text "0" rather than null, so a passenger whose setter never ran reports "0"
	 * from getAssurance_num and in toString.
	 */
	private String assurance_num = "0";

	public boolean isIs_select() {
		return is_select;
	}

	public void setIs_select(boolean is_select) {
		this.is_select = is_select;
	}

	/**
	 * A primitive boolean, so it starts false and cannot hold an unset state distinct from false.
	 */
	private boolean is_select;
	public String getAssurance_num() {
		return assurance_num;
	}

	public void setAssurance_num(String assurance_num) {
		this.assurance_num = assurance_num;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String id) {
		this._id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String cardType) {
		this.card_type = cardType;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String cardNumber) {
		this.card_number = cardNumber;
	}

	/**
	 * Prints every field except is_select, in an order that differs from declaration order; unset
	 * text fields print as null.
	 */
	@Override
	public String toString() {
		return "Passager [name=" + name + ", tel=" + tel + ", card_type="
				+ card_type + ", card_number=" + card_number + ", _id=" + _id
				+ ", account=" + account + ", passager_type=" + passager_type + ", assurance_num=" +assurance_num+ "]";
	}

}
