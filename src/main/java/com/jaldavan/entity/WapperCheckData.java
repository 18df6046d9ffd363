/*
 * Serializable generic wrapper that pairs a value of type T, read and written as tag, with a
 * boolean check flag that starts false.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class WapperCheckData<T> implements Serializable {
	private T t;
	private boolean isCheck;

	public T getTag() {
		return t;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setTag(T t) {
		this.t = t;
	}

}
