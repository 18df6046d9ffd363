/*
 * Holds a booking's approval settings as a serializable bean: two byte flags and one nested
 * approval flow. The flow holds an ordered list of ApprovalProcess steps, one ApprovalPersons for
 * managers, and a CcList of copied persons with a display-mode string. ApprovalPersons is the one
 * person record used in all three places. Every class is plain getters and setters with no checks,
 * so fields left unset read as 0 or null and callers must null-check nested objects and lists
 * before walking them.
 */
package com.jaldavan.bookingapproval.bean.trainbean;

import java.io.Serializable;
import java.util.List;

/**
 * 预约审批信息
 */
public class ApprovalConfig implements Serializable {

    /**
     * Both flags are bytes, so only values from -128 to 127 fit; a config built without calling
     * the setters reads 0 here.
     */
    private byte BookControlType;
    private byte ControlledByTravel ;

    /**
     * Stays null until setApprovalProcess is called, so the whole flow may be absent.
     */
    private OrderPreApprovalFlowDto ApprovalProcess ;

    /**
     * Returns the stored reference, not a copy, so edits made through it change this config.
     */
    public OrderPreApprovalFlowDto getApprovalProcess() {
        return ApprovalProcess;
    }

    public byte getBookControlType() {
        return BookControlType;
    }

    public byte getControlledByTravel() {
        return ControlledByTravel;
    }

    public void setApprovalProcess(OrderPreApprovalFlowDto approvalProcess) {
        ApprovalProcess = approvalProcess;
    }

    public void setBookControlType(byte bookControlType) {
        BookControlType = bookControlType;
    }

    public void setControlledByTravel(byte controlledByTravel) {
        ControlledByTravel = controlledByTravel;
    }




    /**
     * Static nested class, so it can be built without an outer ApprovalConfig; it must implement
     * Serializable for ApprovalConfig to serialize with a flow attached, and the same holds for
     * each nested class below.
     */
    public static class OrderPreApprovalFlowDto implements Serializable {

        /**
         * The setter stores the caller's list itself, so later changes to that list appear here;
         * the list object must also be serializable for the whole bean to serialize.
         */
        private List<ApprovalProcess> ApprovalProcessList ;
        /**
         * A single person record, unlike the per-step lists, reusing the same ApprovalPersons
         * type.
         */
        private ApprovalPersons Managers ;
        private CcList Cclists ;

        public List<ApprovalProcess> getApprovalProcessList() {
            return ApprovalProcessList;
        }

        public CcList getCclists() {
            return Cclists;
        }

        public ApprovalPersons getManagers() {
            return Managers;
        }

        public void setApprovalProcessList(List<ApprovalProcess> approvalProcessList) {
            ApprovalProcessList = approvalProcessList;
        }

        public void setCclists(CcList cclists) {
            Cclists = cclists;
        }

        public void setManagers(ApprovalPersons managers) {
            Managers = managers;
        }

        /**
         * Groups copied persons with a mode label kept as raw text.
         */
        public static class CcList implements Serializable{

            private String ApprovalModeShow ;
            private List<ApprovalPersons> CcPersons ;

            public String getApprovalModeShow() {
                return ApprovalModeShow;
            }

            public List<ApprovalPersons> getCcPersons() {
                return CcPersons;
            }

            public void setApprovalModeShow(String approvalModeShow) {
                ApprovalModeShow = approvalModeShow;
            }

            public void setCcPersons(List<ApprovalPersons> ccPersons) {
                CcPersons = ccPersons;
            }
        }

        /**
         * Mixes numeric fields (default 0) and text fields (default null); ApprovalTime is kept as
         * an unparsed string, so any date handling belongs to the reader.
         */
        public static class ApprovalPersons implements Serializable{

            private int ApprovalNumber ;
            private String ApprovalName ;
            private String ApprovalGuid ;
            private String ApprovalImg ;
            private int ApprovalResult ;
            private String ApprovalReason ;
            private String ApprovalTime ;
            private int ApprovalStatus ;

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

            public void setApprovalGuid(String approvalGuid) {
                ApprovalGuid = approvalGuid;
            }

            public void setApprovalImg(String approvalImg) {
                ApprovalImg = approvalImg;
            }

            public void setApprovalName(String approvalName) {
                ApprovalName = approvalName;
            }

            public void setApprovalNumber(int approvalNumber) {
                ApprovalNumber = approvalNumber;
            }

            public void setApprovalReason(String approvalReason) {
                ApprovalReason = approvalReason;
            }

            public void setApprovalResult(int approvalResult) {
                ApprovalResult = approvalResult;
            }

            public void setApprovalStatus(int approvalStatus) {
                ApprovalStatus = approvalStatus;
            }

            public void setApprovalTime(String approvalTime) {
                ApprovalTime = approvalTime;
            }

        }

        /**
         * One step of the flow; its four int fields default to 0 and its person list to null until
         * set.
         */
        public static class ApprovalProcess implements Serializable{

            private int ApprovalType ;
            private int ApprovalNode ;
            private int ApprovalLevel ;
            private int ApprovalMode ;
            private List<ApprovalPersons> ApprovalPersonList ;

            public int getApprovalLevel() {
                return ApprovalLevel;
            }

            public int getApprovalMode() {
                return ApprovalMode;
            }

            public int getApprovalNode() {
                return ApprovalNode;
            }

            public List<ApprovalPersons> getApprovalPersonList() {
                return ApprovalPersonList;
            }

            public int getApprovalType() {
                return ApprovalType;
            }

            public void setApprovalLevel(int approvalLevel) {
                ApprovalLevel = approvalLevel;
            }

            public void setApprovalMode(int approvalMode) {
                ApprovalMode = approvalMode;
            }

            public void setApprovalNode(int approvalNode) {
                ApprovalNode = approvalNode;
            }

            public void setApprovalPersonList(List<ApprovalPersons> approvalPersonList) {
                ApprovalPersonList = approvalPersonList;
            }

            public void setApprovalType(int approvalType) {
                ApprovalType = approvalType;
            }
        }
    }
}
