/*
 * Bundles one approval object, a list of waiting-approval entries, a list of MainInfoModel entries
 * and a subsidy application into one serializable holder. Each part is set and read independently,
 * nothing is derived, and each stays null until its setter runs.
 */
package com.jaldavan.entity;

import com.jaldavan.main.model.ApprovalModel;
import com.jaldavan.main.model.SubsidyApply;
import com.jaldavan.main.model.WaitingApprovalModel;

import java.io.Serializable;
import java.util.List;

public class MainData implements Serializable {
	private ApprovalModel Approval;
	private List<WaitingApprovalModel> LstWaitingApproval;
	private List<MainInfoModel> LstInfoFlow;
	private SubsidyApply SubsidyApply;

	public ApprovalModel getApproval() {
		return Approval;
	}

	public List<MainInfoModel> getLstInfoFlow() {
		return LstInfoFlow;
	}

	public List<WaitingApprovalModel> getLstWaitingApproval() {
		return LstWaitingApproval;
	}

	/**
	 * The field shares its name with the SubsidyApply type. In an expression the simple name
	 * resolves to the field, so this returns the stored object.
	 */
	public SubsidyApply getSubsidyApply() {
		return SubsidyApply;
	}

	public void setApproval(ApprovalModel approval) {
		Approval = approval;
	}

	public void setLstInfoFlow(List<MainInfoModel> lstInfoFlow) {
		LstInfoFlow = lstInfoFlow;
	}

	public void setLstWaitingApproval(
			List<WaitingApprovalModel> lstWaitingApproval) {
		LstWaitingApproval = lstWaitingApproval;
	}

	public void setSubsidyApply(SubsidyApply subsidyApply) {
		SubsidyApply = subsidyApply;
	}

}
