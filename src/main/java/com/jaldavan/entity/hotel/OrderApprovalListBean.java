/*
 * Holds one approver's phone and name for an approval list; both are plain strings with no
 * validation, and the class has no logic.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

/**
 * 审批人列表
 */
public class OrderApprovalListBean implements Serializable {
    private String ApprovalMobile;   //审批人手机号
    private String Approvers;   //审批人姓名

    public String getApprovalMobile() {
        return ApprovalMobile;
    }

    public String getApprovers() {
        return Approvers;
    }

    public void setApprovalMobile(String approvalMobile) {
        ApprovalMobile = approvalMobile;
    }

    public void setApprovers(String approvers) {
        Approvers = approvers;
    }
}
