/*
 * Gathers train booking order settings into one serializable object: an account record, approval
 * config and approver list, an audit flag, contacts, an ordering-for-others flag, a seating tip, a
 * service fee, URLs and insurance options. Every accessor is plain except getUrls, which never
 * returns null.
 */
package com.jaldavan.train.bean;

import com.jaldavan.bookingapproval.bean.trainbean.ApprovalConfig;
import com.jaldavan.entity.InsureBean;
import com.jaldavan.entity.hotel.AuditusersBean;

import java.io.Serializable;
import java.util.List;

public class TrainOrderConfigModel implements Serializable{

    /**
     * Most fields share their name with their type, so inside this class a bare name such as
     * SeatingTip used as a value means the field.
     */
    private Train12306UserModel Account12306;
    private ApprovalConfig ApprovalConfig;
    /**
     * This int and EmployeeCanOrderForOther both start at 0; nothing here gives meaning to their
     * values.
     */
    private int AuditFlag;
    private TrainContactsModel Contacts;
    private int EmployeeCanOrderForOther;
    private SeatingTip SeatingTip;
    private float ServiceFee;
    private Urls Urls;
    private List<AuditusersBean> LstAuditApprover;
    private List<InsureBean> LstInsurance;

    public Train12306UserModel getAccount12306() {
        return Account12306;
    }

    public void setAccount12306(Train12306UserModel Account12306) {
        this.Account12306 = Account12306;
    }

    public ApprovalConfig getApprovalConfig() {
        return ApprovalConfig;
    }

    public void setApprovalConfig(ApprovalConfig ApprovalConfig) {
        this.ApprovalConfig = ApprovalConfig;
    }

    public int getAuditFlag() {
        return AuditFlag;
    }

    public void setAuditFlag(int AuditFlag) {
        this.AuditFlag = AuditFlag;
    }

    public TrainContactsModel getContacts() {
        return Contacts;
    }

    public void setContacts(TrainContactsModel Contacts) {
        this.Contacts = Contacts;
    }

    public int getEmployeeCanOrderForOther() {
        return EmployeeCanOrderForOther;
    }

    public void setEmployeeCanOrderForOther(int EmployeeCanOrderForOther) {
        this.EmployeeCanOrderForOther = EmployeeCanOrderForOther;
    }


    public SeatingTip getSeatingTip() {
        return SeatingTip;
    }

    public void setSeatingTip(SeatingTip SeatingTip) {
        this.SeatingTip = SeatingTip;
    }

    public float getServiceFee() {
        return ServiceFee;
    }

    public void setServiceFee(float ServiceFee) {
        this.ServiceFee = ServiceFee;
    }

    public com.jaldavan.train.bean.Urls getUrls() {
        // When Urls is null, the getter builds a new empty instance but does not store it. Each
        // call then makes another one, and changes made to it are lost. Once setUrls stores a
        // non-null value, that same object is returned.
        if (Urls == null) {
            return new com.jaldavan.train.bean.Urls();
        }
        return Urls;
    }

    public void setUrls(com.jaldavan.train.bean.Urls urls) {
        Urls = urls;
    }

    public List<AuditusersBean> getLstAuditApprover() {
        return LstAuditApprover;
    }

    public void setLstAuditApprover(List<AuditusersBean> lstAuditApprover) {
        LstAuditApprover = lstAuditApprover;
    }

    public List<InsureBean> getLstInsurance() {
        return LstInsurance;
    }

    public void setLstInsurance(List<InsureBean> lstInsurance) {
        LstInsurance = lstInsurance;
    }
}
