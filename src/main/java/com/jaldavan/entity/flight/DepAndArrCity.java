/*
 * Holds an origin city and a destination city as two strings, stored and returned by setters and
 * getters without checks.
 */
package com.jaldavan.entity.flight;

public class DepAndArrCity {
  private String DstCity;
  private String OrgCity;

  public String getDstCity() {
    return DstCity;
  }

  public String getOrgCity() {
    return OrgCity;
  }

  public void setDstCity(String dstCity) {
    DstCity = dstCity;
  }

  public void setOrgCity(String orgCity) {
    OrgCity = orgCity;
  }
}
