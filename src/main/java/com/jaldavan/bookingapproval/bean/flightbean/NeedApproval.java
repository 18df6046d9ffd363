/*
 * Models an approval answer as a tree of plain beans: an ApprovalOutputBean with two int control
 * values, and a BeforeOrderApprovalsBean holding a CC list, one manager and an ordered list of
 * approval steps, each step with its own list of people. The beans only carry data through getters
 * and setters; nothing validates, defaults or links the parts, so either top-level branch can be
 * null and int fields read 0 when unset. Every nested class implements Serializable, so the whole
 * tree can be serialized from the root. Two different person types are used, one for CC entries
 * and one for step approvers and the manager.
 */
package com.jaldavan.bookingapproval.bean.flightbean;

import java.io.Serializable;
import java.util.List;

/**
 * Getters return the stored references themselves, so a caller that edits a returned object or
 * list also changes this bean.
 */
public class NeedApproval implements Serializable {

    /**
     * Null until set; callers reading ControlledByTravel or BookControlType through it must check
     * for null first.
     */
    private ApprovalOutputBean ApprovalOutput;
    private BeforeOrderApprovalsBean BeforeOrderApprovals;

    public ApprovalOutputBean getApprovalOutput() {
        return ApprovalOutput;
    }

    /**
     * Field names begin with a capital letter and each setter parameter has exactly the same name,
     * so this. is needed to reach the field; without it the parameter would be assigned to itself
     * and the field would stay unchanged.
     */
    public void setApprovalOutput(ApprovalOutputBean ApprovalOutput) {
        this.ApprovalOutput = ApprovalOutput;
    }

    public BeforeOrderApprovalsBean getBeforeOrderApprovals() {
        return BeforeOrderApprovals;
    }

    public void setBeforeOrderApprovals(BeforeOrderApprovalsBean BeforeOrderApprovals) {
        this.BeforeOrderApprovals = BeforeOrderApprovals;
    }

    /**
     * Neither int value is interpreted anywhere in this class; an unset value reads 0, which
     * cannot be told apart from an explicit 0.
     */
    public static class ApprovalOutputBean implements Serializable {

        private int ControlledByTravel;
        private int BookControlType;

        public int getControlledByTravel() {
            return ControlledByTravel;
        }

        public void setControlledByTravel(int ControlledByTravel) {
            this.ControlledByTravel = ControlledByTravel;
        }

        public int getBookControlType() {
            return BookControlType;
        }

        public void setBookControlType(int BookControlType) {
            this.BookControlType = BookControlType;
        }
    }

    public static class BeforeOrderApprovalsBean implements Serializable {

        private CclistsBean Cclists;

        /**
         * Typed as the step-approver class ApprovalPersonListBean rather than the CC person class,
         * so the manager carries IsManager and has Object-typed reason and time, the same as step
         * approvers.
         */
        private ApprovalProcessListBean.ApprovalPersonListBean Managers;

        /**
         * The list order is kept as given; nothing here sorts steps by ApprovalLevel or
         * ApprovalNode. Serializing this bean also requires the runtime List implementation and
         * its elements to be serializable.
         */
        private List<ApprovalProcessListBean> ApprovalProcessList;

        public CclistsBean getCclists() {
            return Cclists;
        }

        public void setCclists(CclistsBean Cclists) {
            this.Cclists = Cclists;
        }

        public ApprovalProcessListBean.ApprovalPersonListBean getManagers() {
            return Managers;
        }

        public void setManagers(ApprovalProcessListBean.ApprovalPersonListBean Managers) {
            this.Managers = Managers;
        }

        public List<ApprovalProcessListBean> getApprovalProcessList() {
            return ApprovalProcessList;
        }

        public void setApprovalProcessList(List<ApprovalProcessListBean> ApprovalProcessList) {
            this.ApprovalProcessList = ApprovalProcessList;
        }

        /**
         * Groups the display text ApprovalModeShow with the CC recipients; CcPersons may be null
         * as well as empty, so callers must handle both before iterating.
         */
        public static class CclistsBean implements Serializable {
            private String ApprovalModeShow;
            private List<ApprovalPersons> CcPersons;

            public String getApprovalModeShow() {
                return ApprovalModeShow;
            }

            public void setApprovalModeShow(String ApprovalModeShow) {
                this.ApprovalModeShow = ApprovalModeShow;
            }

            public List<ApprovalPersons> getCcPersons() {
                return CcPersons;
            }

            public void setCcPersons(List<ApprovalPersons> CcPersons) {
                this.CcPersons = CcPersons;
            }

            /**
             * CC person entry: reason and time are Strings here, unlike ApprovalPersonListBean
             * where they are Object, and there is no IsManager field; the two types share no
             * supertype, so code handling both must treat them separately.
             */
            public static class ApprovalPersons implements Serializable {
                private String ApprovalName;
                private String ApprovalImg;
                private String ApprovalGuid;
                private int ApprovalNumber;
                private int ApprovalResult;
                private String ApprovalReason;
                private String ApprovalTime;
                /**
                 * The int fields of this class start at 0, so an entry whose status, result,
                 * number or node was never set looks the same as one explicitly set to 0.
                 */
                private int ApprovalStatus;
                private int ApprovalNode;

                public String getApprovalName() {
                    return ApprovalName;
                }

                public void setApprovalName(String ApprovalName) {
                    this.ApprovalName = ApprovalName;
                }

                public String getApprovalImg() {
                    return ApprovalImg;
                }

                public void setApprovalImg(String ApprovalImg) {
                    this.ApprovalImg = ApprovalImg;
                }

                public String getApprovalGuid() {
                    return ApprovalGuid;
                }

                public void setApprovalGuid(String ApprovalGuid) {
                    this.ApprovalGuid = ApprovalGuid;
                }

                public int getApprovalNumber() {
                    return ApprovalNumber;
                }

                public void setApprovalNumber(int ApprovalNumber) {
                    this.ApprovalNumber = ApprovalNumber;
                }

                public int getApprovalResult() {
                    return ApprovalResult;
                }

                public void setApprovalResult(int ApprovalResult) {
                    this.ApprovalResult = ApprovalResult;
                }

                public String getApprovalReason() {
                    return ApprovalReason;
                }

                public void setApprovalReason(String ApprovalReason) {
                    this.ApprovalReason = ApprovalReason;
                }

                public String getApprovalTime() {
                    return ApprovalTime;
                }

                public void setApprovalTime(String ApprovalTime) {
                    this.ApprovalTime = ApprovalTime;
                }

                public int getApprovalStatus() {
                    return ApprovalStatus;
                }

                public void setApprovalStatus(int ApprovalStatus) {
                    this.ApprovalStatus = ApprovalStatus;
                }

                public int getApprovalNode() {
                    return ApprovalNode;
                }

                public void setApprovalNode(int ApprovalNode) {
                    this.ApprovalNode = ApprovalNode;
                }
            }
        }

        /**
         * One approval step made of four int descriptors and the people assigned to it;
         * ApprovalNode appears both here and on each person, and nothing keeps the two values
         * equal.
         */
        public static class ApprovalProcessListBean implements Serializable {
            private int ApprovalType;
            private int ApprovalLevel;
            private int ApprovalMode;
            private int ApprovalNode;

            /**
             * Returned without copying; it is null when never set, so loops over it need a null
             * check.
             */
            private List<ApprovalPersonListBean> ApprovalPersonList;

            public int getApprovalType() {
                return ApprovalType;
            }

            public void setApprovalType(int ApprovalType) {
                this.ApprovalType = ApprovalType;
            }

            public int getApprovalLevel() {
                return ApprovalLevel;
            }

            public void setApprovalLevel(int ApprovalLevel) {
                this.ApprovalLevel = ApprovalLevel;
            }

            public int getApprovalMode() {
                return ApprovalMode;
            }

            public void setApprovalMode(int ApprovalMode) {
                this.ApprovalMode = ApprovalMode;
            }

            public int getApprovalNode() {
                return ApprovalNode;
            }

            public void setApprovalNode(int ApprovalNode) {
                this.ApprovalNode = ApprovalNode;
            }

            public List<ApprovalPersonListBean> getApprovalPersonList() {
                return ApprovalPersonList;
            }

            public void setApprovalPersonList(List<ApprovalPersonListBean> ApprovalPersonList) {
                this.ApprovalPersonList = ApprovalPersonList;
            }

            /**
             * Nested inside ApprovalProcessListBean, so references from outside must qualify it as
             * ApprovalProcessListBean.ApprovalPersonListBean, as the Managers field does; because
             * it is static, it holds no reference to an enclosing step.
             */
            public static class ApprovalPersonListBean implements Serializable {
                private String ApprovalName;
                private String ApprovalImg;
                private String ApprovalGuid;
                private int ApprovalNumber;
                private int ApprovalResult;
                /**
                 * Declared as Object, so its runtime type is whatever was stored; callers must
                 * test or cast before use, and serializing the bean fails with
                 * NotSerializableException if the stored value is not serializable.
                 */
                private Object ApprovalReason;
                private Object ApprovalTime;
                private int ApprovalStatus;
                private int ApprovalNode;
                /**
                 * An int rather than a boolean; an unset value reads 0, and nothing here limits it
                 * to any particular set of values.
                 */
                private int IsManager;

                public String getApprovalName() {
                    return ApprovalName;
                }

                public void setApprovalName(String ApprovalName) {
                    this.ApprovalName = ApprovalName;
                }

                public String getApprovalImg() {
                    return ApprovalImg;
                }

                public void setApprovalImg(String ApprovalImg) {
                    this.ApprovalImg = ApprovalImg;
                }

                public String getApprovalGuid() {
                    return ApprovalGuid;
                }

                public void setApprovalGuid(String ApprovalGuid) {
                    this.ApprovalGuid = ApprovalGuid;
                }

                public int getApprovalNumber() {
                    return ApprovalNumber;
                }

                public void setApprovalNumber(int ApprovalNumber) {
                    this.ApprovalNumber = ApprovalNumber;
                }

                public int getApprovalResult() {
                    return ApprovalResult;
                }

                public void setApprovalResult(int ApprovalResult) {
                    this.ApprovalResult = ApprovalResult;
                }

                public Object getApprovalReason() {
                    return ApprovalReason;
                }

                public void setApprovalReason(Object ApprovalReason) {
                    this.ApprovalReason = ApprovalReason;
                }

                public Object getApprovalTime() {
                    return ApprovalTime;
                }

                public void setApprovalTime(Object ApprovalTime) {
                    this.ApprovalTime = ApprovalTime;
                }

                public int getApprovalStatus() {
                    return ApprovalStatus;
                }

                public void setApprovalStatus(int ApprovalStatus) {
                    this.ApprovalStatus = ApprovalStatus;
                }

                public int getApprovalNode() {
                    return ApprovalNode;
                }

                public void setApprovalNode(int ApprovalNode) {
                    this.ApprovalNode = ApprovalNode;
                }

                public int getIsManager() {
                    return IsManager;
                }

                public void setIsManager(int IsManager) {
                    this.IsManager = IsManager;
                }
            }
        }
    }
}
