/*
 * Describes one person on a hotel order: name, phone, ids, customer type, message flag, room
 * number, department id, English name, a position number and an optional FlightTransPeopleBean
 * carried alongside. The fields are plain storage, and only toString does any work, building a
 * one-line debug string.
 */
package com.jaldavan.entity.hotel;

import com.jaldavan.entity.FlightTransPeopleBean;

import java.io.Serializable;

/**
 * 离店人信息
 *
 */
public class HotelInPersonBean implements Serializable {
    private String Name;
    private String ContactTel;  //联系电话（如果该入住人为联系人，此处为手机号码)
    private String PersonnelId;
    /**
     * CustomerType is a plain int: values outside the two listed in its comment are stored without
     * a check, and an unset value reads 0.
     */
    private int CustomerType; //客户类型（0=入住人,1=联系人）
    private int ContactsSendMsg;
    private String VirtualRoomNo;
    private String DepGuid;
    private String englishName;
    private int position;
    /** 返回的数据，从详情中可以查看*/
    FlightTransPeopleBean peopleBean;

    public String getContactTel() {
        return ContactTel;
    }

    public int getContactsSendMsg() {
        return ContactsSendMsg;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    public String getDepGuid() {
        return DepGuid;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getName() {
        return Name;
    }

    public FlightTransPeopleBean getPeopleBean() {
        return peopleBean;
    }

    public String getPersonnelId() {
        return PersonnelId;
    }

    public int getPosition() {
        return position;
    }

    public String getVirtualRoomNo() {
        return VirtualRoomNo;
    }

    public void setContactTel(String contactTel) {
        ContactTel = contactTel;
    }

    public void setContactsSendMsg(int contactsSendMsg) {
        ContactsSendMsg = contactsSendMsg;
    }

    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }

    public void setDepGuid(String depGuid) {
        DepGuid = depGuid;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPeopleBean(FlightTransPeopleBean peopleBean) {
        this.peopleBean = peopleBean;
    }

    public void setPersonnelId(String personnelId) {
        PersonnelId = personnelId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVirtualRoomNo(String virtualRoomNo) {
        VirtualRoomNo = virtualRoomNo;
    }

    /**
     * Prints Name, ContactTel, PersonnelId, CustomerType, ContactsSendMsg, VirtualRoomNo, position
     * and peopleBean; DepGuid and englishName are not part of the output. A null string shows as
     * 'null' inside the quotes, and peopleBean is rendered by its own toString.
     */
    @Override
    public String toString() {
        return "HotelInPersonBean{" +
                "Name='" + Name + '\'' +
                ", ContactTel='" + ContactTel + '\'' +
                ", PersonnelId='" + PersonnelId + '\'' +
                ", CustomerType=" + CustomerType +
                ", ContactsSendMsg=" + ContactsSendMsg +
                ", VirtualRoomNo='" + VirtualRoomNo + '\'' +
                ", position=" + position +
                ", peopleBean=" + peopleBean +
                '}';
    }
}
