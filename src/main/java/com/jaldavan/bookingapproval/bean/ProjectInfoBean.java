/*
 * Pairs a project name with a project value as two strings in a serializable bean; both start
 * null, and the accessors store and return them unchanged.
 */
package com.jaldavan.bookingapproval.bean;

import java.io.Serializable;

public class ProjectInfoBean implements Serializable{

    private String projectName;

    private String projectValue;

    public ProjectInfoBean() {
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectValue() {
        return projectValue;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectValue(String projectValue) {
        this.projectValue = projectValue;
    }
}
