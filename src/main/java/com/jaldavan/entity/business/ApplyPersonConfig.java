/*
 * Carries four settings, two ints and two booleans, with accessors that store values as given; a
 * new instance reads 0 and false until set. It is Serializable without a declared
 * serialVersionUID, so Java derives one from the class shape and changing its members changes that
 * id.
 */
package com.jaldavan.entity.business;

import java.io.Serializable;

public class ApplyPersonConfig implements Serializable {
    private int ApprovalType;
    private boolean ExistWhitelist;
    private boolean IsSpecialCompany;
    private int NotificationType;

    public int getApprovalType() {
        return ApprovalType;
    }

    public int getNotificationType() {
        return NotificationType;
    }

    public boolean isExistWhitelist() {
        return ExistWhitelist;
    }

    public boolean isSpecialCompany() {
        return IsSpecialCompany;
    }

    public void setApprovalType(int approvalType) {
        ApprovalType = approvalType;
    }

    public void setExistWhitelist(boolean existWhitelist) {
        ExistWhitelist = existWhitelist;
    }

    public void setNotificationType(int notificationType) {
        NotificationType = notificationType;
    }

    public void setSpecialCompany(boolean specialCompany) {
        IsSpecialCompany = specialCompany;
    }
}
