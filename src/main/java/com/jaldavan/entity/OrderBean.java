/*
 * Serializable holder of an order type code and four flags, all primitives, so a fresh instance
 * has type 0 and every flag false.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class OrderBean implements Serializable {
	private int type;
	private boolean isSelf;
	private boolean isUse;
	private boolean isExit;
	private boolean hasReturn;

	public int getType() {
		return type;
	}

	public boolean isExit() {
		return isExit;
	}

	public boolean isHasReturn() {
		return hasReturn;
	}

	public boolean isSelf() {
		return isSelf;
	}

	public boolean isUse() {
		return isUse;
	}

	public void setHasReturn(boolean hasReturn) {
		this.hasReturn = hasReturn;
	}

	/**
	 * Setter names keep the Is prefix, as in setIsExit, while the getters are isExit, isSelf and
	 * isUse; callers must use these exact names.
	 */
	public void setIsExit(boolean isExit) {
		this.isExit = isExit;
	}

	public void setIsSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	public void setIsUse(boolean isUse) {
		this.isUse = isUse;
	}

	public void setType(int type) {
		this.type = type;
	}
}
