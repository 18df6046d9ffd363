/*
 * Serializable contact record holding an id, a name and a phone number as strings, set and read
 * only through plain accessors, so each is null until its setter runs.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;

public class TrainContactsModel implements Serializable{

    private String ContactsId;
    private String ContactsName;
    private String ContactsPhone;

    public String getContactsId() {
        return ContactsId;
    }

    public void setContactsId(String ContactsId) {
        this.ContactsId = ContactsId;
    }

    public String getContactsName() {
        return ContactsName;
    }

    public void setContactsName(String ContactsName) {
        this.ContactsName = ContactsName;
    }

    public String getContactsPhone() {
        return ContactsPhone;
    }

    public void setContactsPhone(String ContactsPhone) {
        this.ContactsPhone = ContactsPhone;
    }
}
