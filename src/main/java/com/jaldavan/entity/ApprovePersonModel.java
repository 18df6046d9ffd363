/*
 * Serializable bean for one person in an approval list: a level number, a phone, a key string, a
 * head image string and a name, each exposed through plain getters and setters with no validation.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class ApprovePersonModel implements Serializable {

  /**
   * Primitive int, so it reads 0 until setLevels runs, while the String fields read null.
   */
  private int Levels;
  private String MobilePhone;
  private String PK_Guid;
  private String personHead;
  private String personName;

  public int getLevels() {
    return Levels;
  }

  public String getMobilePhone() {
    return MobilePhone;
  }

  public String getPK_Guid() {
    return PK_Guid;
  }

  public String getPersonHead() {
    return personHead;
  }

  public String getPersonName() {
    return personName;
  }

  public void setLevels(int Levels) {
    this.Levels = Levels;
  }

  public void setMobilePhone(String MobilePhone) {
    this.MobilePhone = MobilePhone;
  }

  public void setPK_Guid(String PK_Guid) {
    this.PK_Guid = PK_Guid;
  }

  public void setPersonHead(String personHead) {
    this.personHead = personHead;
  }

  public void setPersonName(String personName) {
    this.personName = personName;
  }
}
