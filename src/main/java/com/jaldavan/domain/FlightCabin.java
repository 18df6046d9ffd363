/*
 * Holds one cabin offer of a flight as twenty String fields, each with a plain getter and setter,
 * plus a toString that lists them all. Every value, including those the field notes describe as
 * flags or amounts, is kept as text, so any parsing into numbers is left to the code that reads
 * them.
 */
package com.jaldavan.domain;

import java.io.Serializable;

//航班机舱的对象模型
public class FlightCabin implements Serializable {
	/**
	 * A String, so the 0 and 1 values in its note are compared as text.
	 */
	private String Ezm;// 是否电子票：0电子票，1纸质票
	private String C;// 舱位编码
	private String CN;// 舱位名称
	private String N;// 可订座数、没有数字只有A、A+code,表示充裕
	private String D;// 机票折扣。或"全价"或"特"或"N%"（%可以是小数点），如果此值在子数组列表中，
	// 表示此去程或回程是底舱价，如果主数组里面，表示是总价，但可以滤掉
	private String P;// 机票价
	private String K;// 舱位等级,0头等，1公务，2超经，3经济
	private String T;// 机建燃各项
	private String I;// 婴儿票
	private String XP;// 行业优享独立加价
	private String XPD;// 行业优享独立加价折扣
	private String XPDS;// 行业优享独立加价说明
	private String MP;// 里程累计价格，是adult的价格，目标成本价和现价一样
	private String MPD;// 里程累计优享独立加价折扣
	private String MPDS;// 行业优享独立加价说明
	private String Q;// 是否可享受配额：0不可以，1可
	private String Y;// 特殊票中的经济舱等价票面价格
	private String DX;// 底舱子舱位打印代码：A机上用票，B官网或自助或补差价
	private String DY;// 返程底舱的代码
	/**
	 * Declared last and printed last by toString, although its accessors sit first in the class.
	 */
	private String CT;// 舱类型

	public String getCT() {
		return CT;
	}

	public void setCT(String cT) {
		CT = cT;
	}

	public String getEzm() {
		return Ezm;
	}

	public void setEzm(String ezm) {
		Ezm = ezm;
	}

	public String getC() {
		return C;
	}

	public void setC(String c) {
		// C = c works because field and parameter differ only in case; the same holds for every
		// setter in this class.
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

	@Override
	public String toString() {
		// Prints the fields in declaration order in a bracketed name=value form, and any field
		// never set appears as the text null.
		return "FlightCabin [Ezm=" + Ezm + ", C=" + C
				+ ", CN=" + CN + ", N=" + N + ", D=" + D
				+ ", P=" + P + ", K=" + K + ", T=" + T + ", I="
				+ I + ", XP=" + XP + ", XPD="
				+ XPD + ", XPDS=" + XPDS
				+ ", MP=" + MP + ", MPD=" + MPD
				+ ", MPDS=" + MPDS + ", Q=" + Q + ", Y="
				+ Y + ", DX=" + DX + ", DY=" + DY + ", CT="
				+ CT + "]";
	}
}
