/*
 * Serializable container that pairs an Icon string with a list of HomeDetailSubsidyDto entries,
 * each a flat record of applicant, count, link, status, tab and time values. Both levels are
 * filled purely through setters, so the outer object and every entry hold nulls and a zero count
 * until set.
 */
package com.jaldavan.main.model;

import java.io.Serializable;
import java.util.List;

public class SubsidyApply implements Serializable {

    private String Icon;
    /**
     * Null until setSubsidyApplyList runs; the getter returns this same list reference, so changes
     * a caller makes to it show up here.
     */
    private List<HomeDetailSubsidyDto> SubsidyApplyList;

    public String getIcon() {
        return Icon;
    }

    public List<HomeDetailSubsidyDto> getSubsidyApplyList() {
        return SubsidyApplyList;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public void setSubsidyApplyList(List<HomeDetailSubsidyDto> SubsidyApplyList) {
        this.SubsidyApplyList = SubsidyApplyList;
    }

    /**
     * Static nested, so entries need no enclosing SubsidyApply instance and serialize on their
     * own.
     */
    public static class HomeDetailSubsidyDto implements Serializable {

        private String Applicant;
        private int Cnt;
        private String H5Url;
        private String StatusName;
        /**
         * Both tab values are Strings; Cnt is the only numeric field.
         */
        private String TabIndex;
        private String TabName;
        private String Time;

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

        public String getTabIndex() {
            return TabIndex;
        }

        public String getTabName() {
            return TabName;
        }

        public String getTime() {
            return Time;
        }

        public void setApplicant(String Applicant) {
            this.Applicant = Applicant;
        }

        public void setCnt(int Cnt) {
            this.Cnt = Cnt;
        }

        public void setH5Url(String H5Url) {
            this.H5Url = H5Url;
        }

        public void setStatusName(String StatusName) {
            this.StatusName = StatusName;
        }

        public void setTabIndex(String TabIndex) {
            this.TabIndex = TabIndex;
        }

        public void setTabName(String TabName) {
            this.TabName = TabName;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }
    }
}
