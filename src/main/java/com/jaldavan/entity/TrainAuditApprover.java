/*
 * Holds an approver's name, id and phone as three strings, read and written through unchecked
 * accessors.
 */
package com.jaldavan.entity;

/**
 * Not Serializable, and its fields stay null until set.
 */
public class TrainAuditApprover {
	
	public String getAuditApprover() {
		return AuditApprover;
	}
	public String getAuditApproverId() {
		return AuditApproverId;
	}
	public String getAuditPhone() {
		return AuditPhone;
	}
	
	

	public void setAuditApprover(String auditApprover) {
		AuditApprover = auditApprover;
	}
	public void setAuditApproverId(String auditApproverId) {
		AuditApproverId = auditApproverId;
	}
	public void setAuditPhone(String auditPhone) {
		AuditPhone = auditPhone;
	}

	private String AuditApprover;
	private String AuditApproverId;
	private String AuditPhone;

}
