/*
 * Serializable bean for one address entry: the address text, its id, a contact name, a phone
 * number and a boolean flag, each read and written through a plain getter and setter with no
 * checks.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class AddressModal implements Serializable {

  private String Address;
  private String AddressId;
  private String PersonnelName;
  private String PhoneNumber;
  /**
   * Primitive boolean, so it reads false until setCheck runs; nothing else in the class reads or
   * changes it.
   */
  private boolean check;

  public String getAddress() {
    return Address;
  }

  public String getAddressId() {
    return AddressId;
  }

  public String getPersonnelName() {
    return PersonnelName;
  }

  public String getPhoneNumber() {
    return PhoneNumber;
  }

  public boolean isCheck() {
    return check;
  }

  public void setAddress(String Address) {
    this.Address = Address;
  }

  public void setAddressId(String AddressId) {
    this.AddressId = AddressId;
  }

  public void setCheck(boolean check) {
    this.check = check;
  }

  public void setPersonnelName(String PersonnelName) {
    this.PersonnelName = PersonnelName;
  }

  public void setPhoneNumber(String PhoneNumber) {
    this.PhoneNumber = PhoneNumber;
  }
}
