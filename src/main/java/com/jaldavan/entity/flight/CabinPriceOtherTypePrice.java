/*
 * Holds a price type name and a ticket price for a cabin price ID, with getters and setters that
 * pass values through unchanged.
 */
package com.jaldavan.entity.flight;

import java.io.Serializable;

public class CabinPriceOtherTypePrice implements Serializable {
  private String CabinPriceId;
  private String PriceTypeName;
  /**
   * Reads 0.0 until set, so an unset price and a zero price look alike.
   */
  private double TicketPrice;

  public String getCabinPriceId() {
    return CabinPriceId;
  }

  public String getPriceTypeName() {
    return PriceTypeName;
  }

  public double getTicketPrice() {
    return TicketPrice;
  }

  public void setCabinPriceId(String cabinPriceId) {
    CabinPriceId = cabinPriceId;
  }

  public void setPriceTypeName(String priceTypeName) {
    PriceTypeName = priceTypeName;
  }

  public void setTicketPrice(double ticketPrice) {
    TicketPrice = ticketPrice;
  }
}
