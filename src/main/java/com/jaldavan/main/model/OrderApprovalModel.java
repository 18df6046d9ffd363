/*
 * Pairs an icon with a list of workflow entries. HomeDetailModel uses this one type both for
 * workflows copied to the user and for those waiting on the user, so each list's meaning comes
 * from which field holds it.
 */
package com.jaldavan.main.model;

import java.io.Serializable;
import java.util.List;

public class OrderApprovalModel implements Serializable {
    private String Icon;//图标
    /**
     * Stored and returned as given, without copying, and null until set.
     */
    private List<WorkflowListModel> WorkflowList;//抄送我 或者我审批

    public String getIcon() {
        return Icon;
    }

    public List<WorkflowListModel> getWorkflowList() {
        return WorkflowList;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setWorkflowList(List<WorkflowListModel> workflowList) {
        WorkflowList = workflowList;
    }

    /**
     * Static and serializable on its own, so entries can be built and passed around without the
     * outer object.
     */
    public static class WorkflowListModel implements Serializable {
        private String Applicant;//申请人
        /**
         * The count, tab index and tab fields are per-entry values, and nothing checks them
         * against the list size.
         */
        private int Cnt;//当前单据数
        private String H5Url;//跳转链接
        private String StatusName;//状态名称
        private int TabIndex;
        private String TabName;
        /**
         * The time is kept as a String and never parsed here, so its format depends entirely on
         * the source.
         */
        private String Time;// 申请时间

        public String getApplicant() {
            return Applicant;
        }

        public int getCnt() {
            return Cnt;
        }

        public String getH5Url() {
            return H5Url;
        }

        public String getStatusName() {
            return StatusName;
        }

        public int getTabIndex() {
            return TabIndex;
        }

        public String getTabName() {
            return TabName;
        }

        public String getTime() {
            return Time;
        }

        public void setApplicant(String applicant) {
            Applicant = applicant;
        }

        public void setCnt(int cnt) {
            Cnt = cnt;
        }

        public void setH5Url(String h5Url) {
            H5Url = h5Url;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public void setTabIndex(int tabIndex) {
            TabIndex = tabIndex;
        }

        public void setTabName(String tabName) {
            TabName = tabName;
        }

        public void setTime(String time) {
            Time = time;
        }
    }
}
