/*
 * Holds one project record: name, invoice title, owning company GUID, its own PK_Guid, and who
 * added and last updated it and when. Every field, including IsDeleted and the two times, is a
 * String stored and returned unchanged.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class ProjectBean implements Serializable {

    private String InvoiceTitle;
    /**
     * AddTime and UpdateTime are kept as strings; nothing here parses them or orders them by time.
     */
    private String AddTime;
    private String CompanyGuid;
    /**
     * IsDeleted is a String, not a boolean, so a test on it must compare text, and a null value
     * means it was never set.
     */
    private String IsDeleted;
    private String ProjectName;
    private String AddUser;
    private String PK_Guid;
    private String UpdateTime;
    private String UpdateUser;

    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public void setInvoiceTitle(String InvoiceTitle) {
        this.InvoiceTitle = InvoiceTitle;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getCompanyGuid() {
        return CompanyGuid;
    }

    public void setCompanyGuid(String CompanyGuid) {
        this.CompanyGuid = CompanyGuid;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String AddUser) {
        this.AddUser = AddUser;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String UpdateUser) {
        this.UpdateUser = UpdateUser;
    }
}
