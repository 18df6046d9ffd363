/*
 * Holds one cabin fare entry of the kind stored in FlightMsg's cabin_tj and cabin_temp lists.
 * Every value, including seat count, discount and prices, is a string kept exactly as set, with no
 * parsing, defaults or checks. Any numeric comparison or sum must therefore convert the text at
 * the point of use and handle null, which every field holds until its setter is called.
 */
package com.jaldavan.domain;

import java.io.Serializable;

/**
 * 特惠舱位信息实体
 * 
 **/

public class FlightTjCabin implements Serializable {
	
	// 电子客票（“T”：电子；其他字符：非电子）
	private String Ezm;
	//Cabin Code
	//舱位代码
	private String C;
	//Cabin Name
	//舱位名称
	private String CN;
	//Seat count
	//余座数
	private String N;
	//Discount 
	//折扣 
	private String D;
	//Price 
	//价格
	private String P;
	//Fare Class 
	//客票类型 
	private String K;
	//Tax 
	//税费
	private String T;
	//Infant Fare
	//婴儿费用
	private String I;
	//ExtraPrice 
	//额外费用
	private String XP;
	//ExtraPrice Discount 
	//额外费折扣
	private String XPD;
	//ExtraPrice Description
	//额外描述 
	private String XPDS;
	//Mileage Price
	//里程费用 
	private String MP;
	//Mileage Price Discount
	//里程打折
	private String MPD;
	//Mileage Price Description 
	//里程描述 
	private String MPDS;
	//Quota
	//限制
	private String Q;
	//Economy Fare 
	//经济舱票价
	private String Y;
	// 大人票面舱位代码
	private String DX;
	// 儿童票面舱位代码
	private String DY;
	/**
	 * Returns the string as set; the T rule in the field comment is not checked anywhere in this
	 * class, so any value, including null, passes through.
	 */
	public String getEzm() {
		return Ezm;
	}
	/**
	 * Each setter assigns the capitalised field from a parameter that differs only by case, so
	 * renaming a parameter to the field's exact name would assign the parameter to itself and
	 * leave the field unchanged.
	 */
	public void setEzm(String ezm) {
		Ezm = ezm;
	}
	public String getC() {
		return C;
	}
	public void setC(String c) {
		C = c;
	}
	public String getCN() {
		return CN;
	}
	public void setCN(String cN) {
		CN = cN;
	}
	public String getN() {
		return N;
	}
	public void setN(String n) {
		N = n;
	}
	public String getD() {
		return D;
	}
	public void setD(String d) {
		D = d;
	}
	public String getP() {
		return P;
	}
	public void setP(String p) {
		P = p;
	}
	public String getK() {
		return K;
	}
	public void setK(String k) {
		K = k;
	}
	public String getT() {
		return T;
	}
	public void setT(String t) {
		T = t;
	}
	public String getI() {
		return I;
	}
	public void setI(String i) {
		I = i;
	}
	public String getXP() {
		return XP;
	}
	public void setXP(String xP) {
		XP = xP;
	}
	public String getXPD() {
		return XPD;
	}
	public void setXPD(String xPD) {
		XPD = xPD;
	}
	public String getXPDS() {
		return XPDS;
	}
	public void setXPDS(String xPDS) {
		XPDS = xPDS;
	}
	public String getMP() {
		return MP;
	}
	public void setMP(String mP) {
		MP = mP;
	}
	public String getMPD() {
		return MPD;
	}
	public void setMPD(String mPD) {
		MPD = mPD;
	}
	public String getMPDS() {
		return MPDS;
	}
	public void setMPDS(String mPDS) {
		MPDS = mPDS;
	}
	public String getQ() {
		return Q;
	}
	public void setQ(String q) {
		Q = q;
	}
	public String getY() {
		return Y;
	}
	public void setY(String y) {
		Y = y;
	}
	public String getDX() {
		return DX;
	}
	public void setDX(String dX) {
		DX = dX;
	}
	public String getDY() {
		return DY;
	}
	public void setDY(String dY) {
		DY = dY;
	}
	
	/**
	 * Lists all nineteen fields in declaration order, and this text appears inside
	 * FlightMsg.toString wherever the object sits in one of its lists.
	 */
	@Override
	public String toString() {
		return 	"FlightTjCabin ["
				+"Ezm=" + Ezm
				+", C=" + C
				+", CN=" + CN
				+", N=" + N
				+", D=" + D
				+", P=" + P
				+", K=" + K 
				+", T=" + T 
				+", I=" + I 
				+", XP=" + XP 
				+", XPD=" + XPD 
				+", XPDS=" + XPDS 
				+", MP=" + MP 
				+", MPD=" + MPD 
				+", MPDS=" + MPDS 
				+", Q=" + Q 
				+", Y=" + Y 
				+", DX=" + DX 
				+", DY=" + DY
				+ "]";
	}

}
