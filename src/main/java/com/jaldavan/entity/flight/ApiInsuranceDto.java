/*
 * Carries a departure time and two GUIDs as plain strings; the setters store whatever they are
 * given, null included, and the getters return it unchanged, with no parsing or format checks.
 */
package com.jaldavan.entity.flight;

public class ApiInsuranceDto {
  private String DepartureTime;
  private String LegGuid;
  private String OrderPassengerGuid;

  public String getDepartureTime() {
    return DepartureTime;
  }

  public String getLegGuid() {
    return LegGuid;
  }

  public String getOrderPassengerGuid() {
    return OrderPassengerGuid;
  }

  public void setDepartureTime(String departureTime) {
    DepartureTime = departureTime;
  }

  public void setLegGuid(String legGuid) {
    LegGuid = legGuid;
  }

  public void setOrderPassengerGuid(String orderPassengerGuid) {
    OrderPassengerGuid = orderPassengerGuid;
  }
}
