/*
 * Holds one guest's name, virtual room number, contact phone, department name and employee id.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

/**
 * 入住人
 *
 */
public class HotelPeople implements Serializable {
    /**
     * Name, VirtualRoomNo and ContactTel are public as well as having accessors, so code can
     * change them without the setters; DepName and EmployeeNumber can be reached only through
     * their accessors.
     */
    public String Name;    //国内酒店入住人姓名
    public String VirtualRoomNo;    // 国内酒店入住人 虚拟号码
    public String ContactTel;   // 如果手机号码，就是用作离店人
    private String DepName;    //部门名称
    private String EmployeeNumber;     //员工ID

    public String getContactTel() {
        return ContactTel;
    }

    public String getDepName() {
        return DepName;
    }

    public String getEmployeeNumber() {
        return EmployeeNumber;
    }

    public String getName() {
        return Name;
    }

    public String getVirtualRoomNo() {
        return VirtualRoomNo;
    }

    public void setContactTel(String contactTel) {
        ContactTel = contactTel;
    }

    public void setDepName(String depName) {
        DepName = depName;
    }

    public void setEmployeeNumber(String employeeNumber) {
        EmployeeNumber = employeeNumber;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setVirtualRoomNo(String virtualRoomNo) {
        VirtualRoomNo = virtualRoomNo;
    }
}
