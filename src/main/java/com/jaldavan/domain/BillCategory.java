/*
 * Holds one bill category, its owner and a selection flag; the only constructor takes all four
 * values, so there is no no-argument constructor.
 */
package com.jaldavan.domain;

import java.io.Serializable;

//账单分类
public class BillCategory implements Serializable {
	private String C_ID;//    	账单类型ID	
	private String C_Mid;//    	所属用户
	private String C_Name;//    	类型名称
	private boolean isSelect;
	
	
	public BillCategory(String c_ID, String c_Mid, String c_Name,
			boolean isSelect) {
		super();
		// The parameters are lower-case c_ID, c_Mid and c_Name, so these assignments reach the
		// fields without this; giving a parameter the field's exact name would make it assign to
		// itself.
		C_ID = c_ID;
		C_Mid = c_Mid;
		C_Name = c_Name;
		this.isSelect = isSelect;
	}
	public String getC_ID() {
		return C_ID;
	}
	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}
	public String getC_Mid() {
		return C_Mid;
	}
	public void setC_Mid(String c_Mid) {
		C_Mid = c_Mid;
	}
	public String getC_Name() {
		return C_Name;
	}
	public void setC_Name(String c_Name) {
		C_Name = c_Name;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	@Override
	public String toString() {
		return "BillCategory [C_ID=" + C_ID + ", C_Mid=" + C_Mid
				+ ", C_Name=" + C_Name + ", isSelect=" + isSelect + "]";
	}
	
	

}
