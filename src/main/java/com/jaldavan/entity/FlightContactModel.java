/*
 * Holds one contact's name and phone number as strings in a serializable bean with plain
 * accessors.
 */
package com.jaldavan.entity;

import java.io.Serializable;

/*
* 联系人实体类
 */
public class FlightContactModel implements Serializable{

    /**
     * ContactName : 乘机人1
     */

    private String ContactName;
    /**
     * The phone number is stored as given, with no format check.
     */
    private String ContactPhone;

    public String getContactName() {
        return ContactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
    }
}
