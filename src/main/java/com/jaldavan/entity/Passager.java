/*
 * Holds one traveler's personal and document details as strings, along with a selection flag and a
 * count of insurance copies, and prints them through toString.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 出差人
 */
public class Passager implements Serializable {
	// ["姓名","手机","证件类型","证件号"]
    private String account;             // 员工账号
	private String name;
	private String tel;
	private String card_type;
	private String card_number;
	private String id;                  //员工id
	private String card_guid;           //常用证件Guid
	/**
	 * Kept as a string; nothing here restricts it to the two values named in the comment.
	 */
	private String passager_type;        // 1 成人票   2 儿童票
	/**
	 * Stored as a string and preset to "0", so a new Passager reports zero copies until
	 * setAssurance_num replaces it.
	 */
	private String assurance_num = "0";   // 航意险份数
	/**
	 * Defaults to false; the accessors are named isIs_select and setIs_select after the field.
	 */
	private boolean is_select;    // 是否选中乘机人

	public boolean isIs_select() {
		return is_select;
	}

	public void setIs_select(boolean is_select) {
		this.is_select = is_select;
	}

	public String getCard_guid() {
		return card_guid;
	}

	public void setCard_guid(String card_guid) {
		this.card_guid = card_guid;
	}

	public String getAssurance_num() {
		return assurance_num;
	}

	public void setAssurance_num(String assurance_num) {
		this.assurance_num = assurance_num;
	}

	public String getPassager_type() {
		return passager_type;
	}

	public void setPassager_type(String passager_type) {
		this.passager_type = passager_type;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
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

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// The text leaves out card_guid and is_select and prints id under the label _id. Any null
		// field appears as the word null.
		return "Passager [name=" + name + ", tel=" + tel + ", card_type=" + card_type
                + ", card_number=" + card_number  + ", _id=" + id + ", account=" + account
				+ ", passager_type=" + passager_type + ", assurance_num=" + assurance_num + "]";
	}

}
