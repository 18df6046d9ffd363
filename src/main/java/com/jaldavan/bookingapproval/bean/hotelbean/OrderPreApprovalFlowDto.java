/*
 * Carries an approval flow in three parts: an ordered list of approval steps, a CC list and one
 * manager, all built from the same ApprovalPersons type. The class and its nested types only store
 * values through getters and setters, with no validation, defaults or copying, so lists and
 * objects are null until set and int fields read 0. Unlike the approval beans in NeedApproval,
 * this class has a single person type, with String reason and time and no node field or manager
 * flag.
 */
package com.jaldavan.bookingapproval.bean.hotelbean;

import java.io.Serializable;
import java.util.List;

public class OrderPreApprovalFlowDto implements Serializable {
    /**
     * Steps are kept in the order given; nothing sorts them by ApprovalLevel or ApprovalNode.
     */
    private List<ApprovalProcess> ApprovalProcessList;

    public List<ApprovalProcess> getApprovalProcessList() {
        return ApprovalProcessList;
    }

    /**
     * Assigns without this. because the lowercase parameter differs in case from the capitalized
     * field; the same holds for every setter in this file.
     */
    public void setApprovalProcessList(List<ApprovalProcess> approvalProcessList) {
        ApprovalProcessList = approvalProcessList;
    }

    public CcList getCclists() {
        return Cclists;
    }

    public void setCclists(CcList cclists) {
        Cclists = cclists;
    }

    public ApprovalPersons getManagers() {
        return Managers;
    }

    public void setManagers(ApprovalPersons managers) {
        Managers = managers;
    }

    /**
     * Declared after the accessors that use them; Java resolves fields regardless of where they
     * are declared, so moving these does not change behavior.
     */
    private CcList Cclists;
    private ApprovalPersons Managers;

    /**
     * Pairs a display string with the CC recipients, who use the same ApprovalPersons type as step
     * approvers and the manager, so a change to that type affects all three.
     */
    public static class CcList implements Serializable{
        private String ApprovalModeShow;
        private List<ApprovalPersons> CcPersons;

        public String getApprovalModeShow() {
            return ApprovalModeShow;
        }

        public void setApprovalModeShow(String approvalModeShow) {
            ApprovalModeShow = approvalModeShow;
        }

        public List<ApprovalPersons> getCcPersons() {
            return CcPersons;
        }

        public void setCcPersons(List<ApprovalPersons> ccPersons) {
            CcPersons = ccPersons;
        }
    }

    /**
     * ApprovalNode is stored per step only, because ApprovalPersons has no node field; a person's
     * step is known only from which step's list holds that person.
     */
    public static class ApprovalProcess implements Serializable {

        private int ApprovalType;
        private int ApprovalLevel;
        private int ApprovalMode;
        private int ApprovalNode;
        private List<ApprovalPersons> ApprovalPersonList;

        public int getApprovalType() {
            return ApprovalType;
        }

        public void setApprovalType(int approvalType) {
            ApprovalType = approvalType;
        }

        public int getApprovalLevel() {
            return ApprovalLevel;
        }

        public void setApprovalLevel(int approvalLevel) {
            ApprovalLevel = approvalLevel;
        }

        public int getApprovalMode() {
            return ApprovalMode;
        }

        public void setApprovalMode(int approvalMode) {
            ApprovalMode = approvalMode;
        }

        public int getApprovalNode() {
            return ApprovalNode;
        }

        public void setApprovalNode(int approvalNode) {
            ApprovalNode = approvalNode;
        }

        public List<ApprovalPersons> getApprovalPersonList() {
            return ApprovalPersonList;
        }

        public void setApprovalPersonList(List<ApprovalPersons> approvalPersonList) {
            ApprovalPersonList = approvalPersonList;
        }
    }

    /**
     * Shared person type with no declared serialVersionUID, so changing its fields changes the
     * derived one and stops previously serialized DTOs from being read back, wherever the type was
     * used.
     */
    public static class ApprovalPersons implements Serializable {
        private String ApprovalName;
        private String ApprovalImg;
        private String ApprovalGuid;
        private int ApprovalNumber;
        private int ApprovalResult;
        private String ApprovalReason;
        private String ApprovalTime;
        private int ApprovalStatus;

        public String getApprovalName() {
            return ApprovalName;
        }

        public void setApprovalName(String approvalName) {
            ApprovalName = approvalName;
        }

        public String getApprovalImg() {
            return ApprovalImg;
        }

        public void setApprovalImg(String approvalImg) {
            ApprovalImg = approvalImg;
        }

        public String getApprovalGuid() {
            return ApprovalGuid;
        }

        public void setApprovalGuid(String approvalGuid) {
            ApprovalGuid = approvalGuid;
        }

        public int getApprovalNumber() {
            return ApprovalNumber;
        }

        public void setApprovalNumber(int approvalNumber) {
            ApprovalNumber = approvalNumber;
        }

        public int getApprovalResult() {
            return ApprovalResult;
        }

        public void setApprovalResult(int approvalResult) {
            ApprovalResult = approvalResult;
        }

        public String getApprovalReason() {
            return ApprovalReason;
        }

        public void setApprovalReason(String approvalReason) {
            ApprovalReason = approvalReason;
        }

        public String getApprovalTime() {
            return ApprovalTime;
        }

        public void setApprovalTime(String approvalTime) {
            ApprovalTime = approvalTime;
        }

        public int getApprovalStatus() {
            return ApprovalStatus;
        }

        public void setApprovalStatus(int approvalStatus) {
            ApprovalStatus = approvalStatus;
        }
    }
}
