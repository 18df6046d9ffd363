/*
 * Holds one flag, which is true until setIsSelf changes it.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class HotelMessage implements Serializable {
	private boolean isSelf = true;

	public boolean isSelf() {
		return isSelf;
	}

	public void setIsSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	
	
}
