/*
 * A department entry with a selection flag. Its fields are public and also have accessors, so
 * either route changes the same state.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/**
 * 组织架构选部门实体类
 */
public class CostEntity implements Serializable{
    public String Guid;
    public String DepartmentName;//部门名称
    /**
     * Each new instance starts unchecked. Callers change the flag through setIfChecked or by
     * direct assignment.
     */
    public boolean ifChecked = false;

    public String getDepartmentName() {
        return DepartmentName;
    }

    public String getGuid() {
        return Guid;
    }

    public boolean isIfChecked() {
        return ifChecked;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public void setIfChecked(boolean ifChecked) {
        this.ifChecked = ifChecked;
    }
}
