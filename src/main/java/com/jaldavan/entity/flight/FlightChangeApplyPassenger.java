/*
 * Describes one passenger's change request: the passenger's order GUID, an int insurance flag and
 * a list of details. Each detail pairs the GUID of a leg being replaced with the booking data for
 * its new leg. The nested classes are static, so each can be built on its own. All three classes
 * implement Serializable, so the whole tree can be serialized together as long as the list
 * implementation used is serializable too.
 */
package com.jaldavan.entity.flight;

import java.io.Serializable;
import java.util.List;

public class FlightChangeApplyPassenger implements Serializable {
  /**
   * Null until set; an empty list and a null list are both possible and are not told apart here.
   */
  private List<CreateFlightChangeApplyDetail> ApplyDetails;
  /**
   * Kept as an int rather than a boolean; which values mean buying insurance is not defined in
   * this class.
   */
  private int IsBuyInsurance;
  private String OrderPassengerGuid;

  public List<CreateFlightChangeApplyDetail> getApplyDetails() {
    return ApplyDetails;
  }

  public int getIsBuyInsurance() {
    return IsBuyInsurance;
  }

  public String getOrderPassengerGuid() {
    return OrderPassengerGuid;
  }

  public void setApplyDetails(List<CreateFlightChangeApplyDetail> applyDetails) {
    ApplyDetails = applyDetails;
  }

  public void setIsBuyInsurance(int isBuyInsurance) {
    IsBuyInsurance = isBuyInsurance;
  }

  public void setOrderPassengerGuid(String orderPassengerGuid) {
    OrderPassengerGuid = orderPassengerGuid;
  }

  public static class CreateFlightChangeApplyDetail implements Serializable {
    private FlightTicketBookingSegmentData NewLeg;
    /**
     * Identifies the existing leg by GUID only, while NewLeg carries full segment data.
     */
    private String OldLegGuid;

    public FlightTicketBookingSegmentData getNewLeg() {
      return NewLeg;
    }

    public String getOldLegGuid() {
      return OldLegGuid;
    }

    public void setNewLeg(FlightTicketBookingSegmentData newLeg) {
      NewLeg = newLeg;
    }

    public void setOldLegGuid(String oldLegGuid) {
      OldLegGuid = oldLegGuid;
    }

    public static class FlightTicketBookingSegmentData implements Serializable {
      private String CabinCode;
      private String CabinPriceId;
      private String FlightNumber;
      private String FlightSearchCacheKey;
      private int LegJourneyType;
      /**
       * Stored as a string, unlike the double ticket price in CabinPriceOtherTypePrice, so any
       * arithmetic on it needs parsing first.
       */
      private String TicketPrice;
      private int TicketPriceType;

      public String getCabinCode() {
        return CabinCode;
      }

      public String getCabinPriceId() {
        return CabinPriceId;
      }

      public String getFlightNumber() {
        return FlightNumber;
      }

      public String getFlightSearchCacheKey() {
        return FlightSearchCacheKey;
      }

      public int getLegJourneyType() {
        return LegJourneyType;
      }

      public String getTicketPrice() {
        return TicketPrice;
      }

      public int getTicketPriceType() {
        return TicketPriceType;
      }

      public void setCabinCode(String cabinCode) {
        CabinCode = cabinCode;
      }

      public void setCabinPriceId(String cabinPriceId) {
        CabinPriceId = cabinPriceId;
      }

      public void setFlightNumber(String flightNumber) {
        FlightNumber = flightNumber;
      }

      public void setFlightSearchCacheKey(String flightSearchCacheKey) {
        FlightSearchCacheKey = flightSearchCacheKey;
      }

      public void setLegJourneyType(int legJourneyType) {
        LegJourneyType = legJourneyType;
      }

      public void setTicketPrice(String ticketPrice) {
        TicketPrice = ticketPrice;
      }

      public void setTicketPriceType(int ticketPriceType) {
        TicketPriceType = ticketPriceType;
      }

    }
  }
}
