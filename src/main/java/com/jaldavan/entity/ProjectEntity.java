/*
 * Holds a project ID, a project name and a checked flag, reachable both as public fields and
 * through getters and setters.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class ProjectEntity implements Serializable {
	public String Pro_ID;
	public String Pro_Name;
	/**
	 * Explicitly starts as false, which a boolean field would default to anyway.
	 */
	public boolean ifChecked=false;
	public String getPro_ID() {
		return Pro_ID;
	}
	public boolean isIfChecked() {
		return ifChecked;
	}
	public void setIfChecked(boolean ifChecked) {
		this.ifChecked = ifChecked;
	}
	public void setPro_ID(String pro_ID) {
		Pro_ID = pro_ID;
	}
	public String getPro_Name() {
		return Pro_Name;
	}
	public void setPro_Name(String pro_Name) {
		Pro_Name = pro_Name;
	}

}
