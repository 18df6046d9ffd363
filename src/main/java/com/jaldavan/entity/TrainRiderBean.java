/*
 * Serializable holder for two independent values, an int exit and a boolean choose, each read and
 * written through a plain getter and setter.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 火车票查询返回选择乘客
 * 
 */
public class TrainRiderBean implements Serializable {
	private int exit;
	private boolean choose;

	public int getExit() {
		return exit;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public void setExit(int exit) {
		this.exit = exit;
	}

}
