/*
 * Carries counts and summary strings for three approval lists that are sent as one serializable
 * bean: those the user started, those waiting on the user, and those copied to the user.
 * HomeDetailModel reaches it through its Approval field.
 */
package com.jaldavan.main.model;

import java.io.Serializable;

public class ApprovalModel implements Serializable {
    /**
     * Each count is a separate int beside its info string, and nothing here keeps the two
     * consistent. A count that is never set stays at Java's default of 0.
     */
    private int ApplyCnt;//我发起的审批单总条数
    private String ApplyInfo;//我发起的审批单
    private int ApproveCnt;//我审批的审批单总条数
    private String ApproveInfo;//我审批的审批单
    private int CopyMeCnt;//抄送我的审批单总条数
    private String CopyMeInfo;//抄送我
    private String Icon;//图标

    public int getApplyCnt() {
        return ApplyCnt;
    }

    public String getApplyInfo() {
        return ApplyInfo;
    }

    public int getApproveCnt() {
        return ApproveCnt;
    }

    public String getApproveInfo() {
        return ApproveInfo;
    }

    public int getCopyMeCnt() {
        return CopyMeCnt;
    }

    public String getCopyMeInfo() {
        return CopyMeInfo;
    }

    public String getIcon() {
        return Icon;
    }

    public void setApplyCnt(int applyCnt) {
        ApplyCnt = applyCnt;
    }

    public void setApplyInfo(String applyInfo) {
        ApplyInfo = applyInfo;
    }

    public void setApproveCnt(int approveCnt) {
        ApproveCnt = approveCnt;
    }

    public void setApproveInfo(String approveInfo) {
        ApproveInfo = approveInfo;
    }

    public void setCopyMeCnt(int copyMeCnt) {
        CopyMeCnt = copyMeCnt;
    }

    public void setCopyMeInfo(String copyMeInfo) {
        CopyMeInfo = copyMeInfo;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }
}
