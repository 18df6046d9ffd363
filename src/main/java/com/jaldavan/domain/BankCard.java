/*
 * Plain serializable holder for one bank card record, with a getter and setter per field and no
 * checks on any value. All nine fields are Strings, including the default flag, and toString joins
 * them in declaration order.
 */
package com.jaldavan.domain;

import java.io.Serializable;

//银行卡实体类对象模型
public class BankCard implements Serializable{
	private String mb_ID;// 	银行卡编号
	private String mb_Mid;//			用户编号
	private String mb_BigImg;//			银行大图标（银行中文名）
	private String mb_SmallImg;//			银行小图标（银行拼音缩写）
	private String mb_BankName;//			银行名称（发卡行名称）
	private String mb_FullName;// 		持卡人
	private String mb_Card;//			银行卡号
	private String mb_CardMgr;// 		银行系统卡号
	/**
	 * Kept as a String, so callers compare it as text and not as a number or boolean.
	 */
	private String mb_Default;// 		是否默认:1=是,0=否
	public String getMb_ID() {
		return mb_ID;
	}
	public void setMb_ID(String mb_ID) {
		this.mb_ID = mb_ID;
	}
	public String getMb_Mid() {
		return mb_Mid;
	}
	public void setMb_Mid(String mb_Mid) {
		this.mb_Mid = mb_Mid;
	}
	public String getMb_BigImg() {
		return mb_BigImg;
	}
	public void setMb_BigImg(String mb_BigImg) {
		this.mb_BigImg = mb_BigImg;
	}
	public String getMb_SmallImg() {
		return mb_SmallImg;
	}
	public void setMb_SmallImg(String mb_SmallImg) {
		this.mb_SmallImg = mb_SmallImg;
	}
	public String getMb_BankName() {
		return mb_BankName;
	}
	public void setMb_BankName(String mb_BankName) {
		this.mb_BankName = mb_BankName;
	}
	public String getMb_FullName() {
		return mb_FullName;
	}
	public void setMb_FullName(String mb_FullName) {
		this.mb_FullName = mb_FullName;
	}
	public String getMb_Card() {
		return mb_Card;
	}
	public void setMb_Card(String mb_Card) {
		this.mb_Card = mb_Card;
	}
	public String getMb_CardMgr() {
		return mb_CardMgr;
	}
	public void setMb_CardMgr(String mb_CardMgr) {
		this.mb_CardMgr = mb_CardMgr;
	}
	public String getMb_Default() {
		return mb_Default;
	}
	public void setMb_Default(String mb_Default) {
		this.mb_Default = mb_Default;
	}
	/**
	 * Prints every field, including the full card number in mb_Card and the holder name, so
	 * anything that logs this object writes those values out as they are.
	 */
	@Override
	public String toString() {
		return "BankCard [mb_ID=" + mb_ID + ", mb_Mid=" + mb_Mid
				+ ", mb_BigImg=" + mb_BigImg + ", mb_SmallImg=" + mb_SmallImg
				+ ", mb_BankName=" + mb_BankName + ", mb_FullName="
				+ mb_FullName + ", mb_Card=" + mb_Card + ", mb_CardMgr="
				+ mb_CardMgr + ", mb_Default=" + mb_Default + "]";
	}
	
	
}
