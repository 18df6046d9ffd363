/*
 * Holds a fligt_id and a pk_id with a show flag. The constructor sets all three, setters can
 * change them, and there is no other logic.
 */
package com.jaldavan.activities.order.flyorder;

public class PersonShow {
	private String fligt_id;
	private String pk_id;
	private boolean isShow;
	
	public PersonShow(String fligt_id, String pk_id, boolean isShow) {
		this.fligt_id = fligt_id;
		this.pk_id = pk_id;
		this.isShow = isShow;
	}

	public String getFligt_id() {
		return fligt_id;
	}

	public String getPk_id() {
		return pk_id;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setFligt_id(String fligt_id) {
		this.fligt_id = fligt_id;
	}

	public void setPk_id(String pk_id) {
		this.pk_id = pk_id;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	
	

}
