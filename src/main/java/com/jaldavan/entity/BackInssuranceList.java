/*
 * Serializable bean holding an insurance count, an insurance value typed as int, and a key string,
 * with plain accessors.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class BackInssuranceList implements Serializable{

  private int InssuranceCount;
  /**
   * Typed int, so the setter takes and the getter returns a number, which reads 0 until set.
   */
  private int InssuranceName;
  private String PK_Guid;

  public int getInssuranceCount() {
    return InssuranceCount;
  }

  public int getInssuranceName() {
    return InssuranceName;
  }

  public String getPK_Guid() {
    return PK_Guid;
  }

  public void setInssuranceCount(int InssuranceCount) {
    this.InssuranceCount = InssuranceCount;
  }

  public void setInssuranceName(int InssuranceName) {
    this.InssuranceName = InssuranceName;
  }

  public void setPK_Guid(String PK_Guid) {
    this.PK_Guid = PK_Guid;
  }
}
