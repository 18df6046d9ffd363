/*
 * Bundles one approval flow as plain data: an applicant record, ApprovedList entries,
 * UnapprovedList nodes, a CcList, a single Managers entry and a PK_Guid string. ApprovalPersons is
 * the shared person record: it fills Managers directly and is the element type of both
 * CcList.CcPersons and UnapprovedList.ApprovalPersonList, so a field added to it appears in all
 * three places. No method computes anything; each setter stores its argument and each getter
 * returns it, and any field never set stays null, 0 or false.
 */
package com.jaldavan.bookingapproval.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Each nested type implements Serializable because default Java serialization of this object walks
 * every non-transient field and throws NotSerializableException at the first object that is not
 * serializable. No serialVersionUID is declared, so the JVM derives one from the class structure,
 * and adding, removing or retyping a field makes forms serialized earlier unreadable.
 */
public class ApprovalProcessOrderDetailOutput implements Serializable {
    private ApprovalApplicantDetail Approvalapplicant;
    private List<ApprovedList> Approvedlists;
    private CcList Cclists;
    private ApprovalPersons Managers;
    /**
     * A plain String; nothing here checks its format or that it is unique.
     */
    private String PK_Guid;
    /**
     * The property name comes from getUnapprovaedlists and setUnapprovaedlists, so renaming only
     * one of them leaves two unmatched accessors.
     */
    private List<UnapprovedList> Unapprovaedlists;

    public ApprovalApplicantDetail getApprovalapplicant() {
        return Approvalapplicant;
    }

    public List<ApprovedList> getApprovedlists() {
        return Approvedlists;
    }

    public CcList getCclists() {
        return Cclists;
    }

    public ApprovalPersons getManagers() {
        return Managers;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public List<UnapprovedList> getUnapprovaedlists() {
        return Unapprovaedlists;
    }

    public void setApprovalapplicant(ApprovalApplicantDetail approval_applicant) {
        this.Approvalapplicant = approval_applicant;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list show through getApprovedlists, and passing null clears it.
     */
    public void setApprovedlists(List<ApprovedList> approvedmanagers) {
        this.Approvedlists = approvedmanagers;
    }

    public void setCclists(CcList cc_managers) {
        this.Cclists = cc_managers;
    }

    /**
     * Managers is a single ApprovalPersons, unlike the cc and pending groups, which hold lists of
     * the same type.
     */
    public void setManagers(ApprovalPersons managers) {
        this.Managers = managers;
    }

    public void setPK_Guid(String guid) {
        this.PK_Guid = guid;
    }

    public void setUnapprovaedlists(List<UnapprovedList> unapprovedmanagers) {
        this.Unapprovaedlists = unapprovedmanagers;
    }

    /**
     * ApplicantTime is kept as a String, so no date parsing or format check happens here;
     * RemindInterval and RemindTime are ints that read 0 when never set, which cannot be told
     * apart from an explicit 0.
     */
    public static class ApprovalApplicantDetail implements Serializable {
        private String ApplicantGuid;
        private String ApplicantInfo;
        private String ApplicantName;
        private String ApplicantTime;
        private String ApprovalImg;
        private int RemindInterval;
        private int RemindTime;

        public String getApplicantGuid() {
            return ApplicantGuid;
        }

        public String getApplicantInfo() {
            return ApplicantInfo;
        }

        public String getApplicantName() {
            return ApplicantName;
        }

        public String getApplicantTime() {
            return ApplicantTime;
        }

        public String getApprovalImg() {
            return ApprovalImg;
        }

        public int getRemindInterval() {
            return RemindInterval;
        }

        public int getRemindTime() {
            return RemindTime;
        }

        public void setApplicantGuid(String applicant_guid) {
            this.ApplicantGuid = applicant_guid;
        }

        public void setApplicantInfo(String applicant_info) {
            this.ApplicantInfo = applicant_info;
        }

        public void setApplicantName(String applicant_name) {
            this.ApplicantName = applicant_name;
        }

        public void setApplicantTime(String applicant_time) {
            this.ApplicantTime = applicant_time;
        }

        public void setApprovalImg(String approval_img) {
            this.ApprovalImg = approval_img;
        }

        public void setRemindInterval(int remind_interval) {
            this.RemindInterval = remind_interval;
        }

        public void setRemindTime(int remind_time) {
            this.RemindTime = remind_time;
        }
    }

    /**
     * Has the same fields as ApprovalPersons except ApprovalNumber and ApprovalResult, yet the two
     * are unrelated types, so an ApprovedList cannot go into a List<ApprovalPersons> without
     * copying its fields across one by one.
     */
    public static class ApprovedList implements Serializable {
        private String ApprovalGuid;
        private String ApprovalImg;
        private String ApprovalName;
        private String ApprovalReason;
        private int ApprovalStatus;
        private String ApprovalTime;
        private boolean HasAgent;

        public String getApprovalGuid() {
            return ApprovalGuid;
        }

        public String getApprovalImg() {
            return ApprovalImg;
        }

        public String getApprovalName() {
            return ApprovalName;
        }

        public String getApprovalReason() {
            return ApprovalReason;
        }

        public int getApprovalStatus() {
            return ApprovalStatus;
        }

        public String getApprovalTime() {
            return ApprovalTime;
        }

        /**
         * Together with setHasAgent this is-prefixed getter forms the boolean JavaBeans property
         * hasAgent; the field defaults to false when never set.
         */
        public boolean isHasAgent() {
            return HasAgent;
        }

        public void setApprovalGuid(String approval_guid) {
            this.ApprovalGuid = approval_guid;
        }

        public void setApprovalImg(String approval_img) {
            this.ApprovalImg = approval_img;
        }

        public void setApprovalName(String approval_name) {
            this.ApprovalName = approval_name;
        }

        public void setApprovalReason(String approval_reason) {
            this.ApprovalReason = approval_reason;
        }

        public void setApprovalStatus(int approval_status) {
            this.ApprovalStatus = approval_status;
        }

        public void setApprovalTime(String approval_time) {
            this.ApprovalTime = approval_time;
        }

        public void setHasAgent(boolean has_agent) {
            this.HasAgent = has_agent;
        }
    }

    /**
     * Carries one ApprovalModeShow string for the whole cc group, not one per person, alongside
     * the CcPersons list, which stays null until it is set.
     */
    public static class CcList implements Serializable {
        private String ApprovalModeShow;
        private List<ApprovalPersons> CcPersons;

        public String getApprovalModeShow() {
            return ApprovalModeShow;
        }

        public List<ApprovalPersons> getCcPersons() {
            return CcPersons;
        }

        public void setApprovalModeShow(String approval_mode_show) {
            this.ApprovalModeShow = approval_mode_show;
        }

        public void setCcPersons(List<ApprovalPersons> cc_persons) {
            this.CcPersons = cc_persons;
        }
    }

    /**
     * ApprovalStatus and ApprovalResult are separate ints, and no code here relates one to the
     * other; both default to 0, as does ApprovalNumber, so a 0 from these getters may mean the
     * field was never set.
     */
    public static class ApprovalPersons implements Serializable{
        private String ApprovalGuid;
        private String ApprovalImg;
        private String ApprovalName;
        private int ApprovalNumber;
        private String ApprovalReason;
        private int ApprovalResult;
        private int ApprovalStatus;
        private String ApprovalTime;
        private boolean HasAgent;

        public String getApprovalGuid() {
            return ApprovalGuid;
        }

        public String getApprovalImg() {
            return ApprovalImg;
        }

        public String getApprovalName() {
            return ApprovalName;
        }

        public int getApprovalNumber() {
            return ApprovalNumber;
        }

        public String getApprovalReason() {
            return ApprovalReason;
        }

        public int getApprovalResult() {
            return ApprovalResult;
        }

        public int getApprovalStatus() {
            return ApprovalStatus;
        }

        public String getApprovalTime() {
            return ApprovalTime;
        }

        public boolean isHasAgent() {
            return HasAgent;
        }

        public void setApprovalGuid(String approval_guid) {
            this.ApprovalGuid = approval_guid;
        }

        public void setApprovalImg(String approval_img) {
            this.ApprovalImg = approval_img;
        }

        public void setApprovalName(String approval_name) {
            this.ApprovalName = approval_name;
        }

        public void setApprovalNumber(int approval_number) {
            this.ApprovalNumber = approval_number;
        }

        public void setApprovalReason(String approval_reason) {
            this.ApprovalReason = approval_reason;
        }

        public void setApprovalResult(int approval_result) {
            this.ApprovalResult = approval_result;
        }

        public void setApprovalStatus(int approval_status) {
            this.ApprovalStatus = approval_status;
        }

        public void setApprovalTime(String approval_time) {
            this.ApprovalTime = approval_time;
        }

        public void setHasAgent(boolean has_agent) {
            this.HasAgent = has_agent;
        }
    }

    /**
     * ApprovalMode as an int and ApprovalModeShow as a String are stored independently, so nothing
     * keeps the text in step with the number; ApprovalNode is likewise a plain int with no range
     * check.
     */
    public static class UnapprovedList implements Serializable {
        private int ApprovalMode;
        private String ApprovalModeShow;
        private int ApprovalNode;
        private List<ApprovalPersons> ApprovalPersonList;

        public int getApprovalMode() {
            return ApprovalMode;
        }

        public String getApprovalModeShow() {
            return ApprovalModeShow;
        }

        public int getApprovalNode() {
            return ApprovalNode;
        }

        public List<ApprovalPersons> getApprovalPersonList() {
            return ApprovalPersonList;
        }

        public void setApprovalMode(int approval_mode) {
            this.ApprovalMode = approval_mode;
        }

        public void setApprovalModeShow(String approval_mode_show) {
            this.ApprovalModeShow = approval_mode_show;
        }

        public void setApprovalNode(int approval_node) {
            this.ApprovalNode = approval_node;
        }

        /**
         * Keeps the caller's list reference, so two UnapprovedList nodes given the same list share
         * their person entries.
         */
        public void setApprovalPersonList(List<ApprovalPersons> approval_person_list) {
            this.ApprovalPersonList = approval_person_list;
        }
    }

}
