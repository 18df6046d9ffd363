/*
 * Carries a project record's cost center, invoice title, key and name as strings through plain
 * getters and setters with no checks.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or renaming fields changes the computed default.
 */
public class ProjectNameModel implements Serializable {

	private String CostCenter;
	public String getCostCenter() {
		return CostCenter;
	}
	public String getInvoiceTitle() {
		return InvoiceTitle;
	}
	public String getPK_Guid() {
		return PK_Guid;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setCostCenter(String costCenter) {
		CostCenter = costCenter;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		InvoiceTitle = invoiceTitle;
	}
	public void setPK_Guid(String pK_Guid) {
		PK_Guid = pK_Guid;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	private String InvoiceTitle;
	private String PK_Guid;
	private String ProjectName;


}
