/*
 * Holds an order's contact name and phone; the JSONField annotations make fastjson read and write
 * them under the keys Contacts and ContactsPhone instead of the lower-cased property names.
 */
package com.jaldavan.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class HotelOrderContacts {
	private String Contacts;
	private String ContactsPhone;	
	
	@JSONField(name="Contacts")
	public String getContacts() {
		return Contacts;
	}
	@JSONField(name="ContactsPhone")
	public String getContactsPhone() {
		return ContactsPhone;
	}
	@JSONField(name="Contacts")
	public void setContacts(String contacts) {
		Contacts = contacts;
	}
	@JSONField(name="ContactsPhone")
	public void setContactsPhone(String contactsPhone) {
		ContactsPhone = contactsPhone;
	}

	


}
