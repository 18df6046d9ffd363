/*
 * Serializable holder for violation details that go with an approval: a violation reason, a custom
 * reason, a display string for the reason, and a list of approver strings. Each is exposed through
 * a plain getter and setter.
 */
package com.jaldavan.hotel.model;

import java.io.Serializable;
import java.util.List;

public class ApprovalInfo implements Serializable {

    private String CustomViolationReason;
    private String ViolationReason;
    private String ViolationReasonStr;
    private List<String> Approvers;

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this object.
     */
    public List<String> getApprovers() {
        return Approvers;
    }

    public String getCustomViolationReason() {
        return CustomViolationReason;
    }

    public String getViolationReason() {
        return ViolationReason;
    }

    public String getViolationReasonStr() {
        return ViolationReasonStr;
    }

    public void setApprovers(List<String> approvers) {
        Approvers = approvers;
    }

    public void setCustomViolationReason(String customViolationReason) {
        CustomViolationReason = customViolationReason;
    }

    public void setViolationReason(String violationReason) {
        ViolationReason = violationReason;
    }

    public void setViolationReasonStr(String violationReasonStr) {
        ViolationReasonStr = violationReasonStr;
    }

    @Override
    public String toString() {
        // Approvers is appended without quotes, using the list's own toString.
        return "ApprovalInfo{" +
                "CustomViolationReason='" + CustomViolationReason + '\'' +
                ", ViolationReason='" + ViolationReason + '\'' +
                ", ViolationReasonStr='" + ViolationReasonStr + '\'' +
                ", Approvers=" + Approvers +
                '}';
    }
}
