/*
 * Holds the details of a flight change application: its GUIDs, a pending-approval flag, a reason
 * and an int status, plus the fares involved, the affected passengers and pairs of old and new
 * legs. Passengers, LegPairs and AddValueServiceInfo are inner classes, so each instance is bound
 * to an enclosing FlightChangeInfo. Fares is static and can be created alone. The class itself
 * does not implement Serializable.
 */
package com.jaldavan.entity.flight;

import java.util.List;

public class FlightChangeInfo {

    /**
     * As a non-static inner class, its constructor takes an enclosing FlightChangeInfo, so outside
     * code creates one as info.new Passengers().
     */
    public class Passengers {
      private String PassengerName;
      private String PassengerGuid;
      private boolean RebuyInsurance;

      public String getPassengerName() {
        return PassengerName;
      }

      public void setPassengerName(String passengerName) {
        PassengerName = passengerName;
      }

      public String getPassengerGuid() {
        return PassengerGuid;
      }

      public void setPassengerGuid(String passengerGuid) {
        PassengerGuid = passengerGuid;
      }

      public boolean isRebuyInsurance() {
        return RebuyInsurance;
      }

      public void setRebuyInsurance(boolean rebuyInsurance) {
        RebuyInsurance = rebuyInsurance;
      }
    }

    /**
     * Static, so it needs no enclosing instance. Its two lists hold AddValueServiceInfo, an inner
     * class, so constructing each element with new requires an enclosing FlightChangeInfo
     * instance.
     */
    public static class Fares {
      /**
       * Fee amounts here are strings, kept as given; nothing in this class adds them or checks
       * their format.
       */
      private String TotalRebookingFee;
      /**
       * No meaning for its int values is defined here; it reads 0 until set.
       */
      private int ChangeFeeFlag;
      private String ChangeFeeText;
      private String RebookingFeePerPerson;
      private String UpgradeFeePerPerson;
      private String TotalRebuyInsuranceFee;
      /**
       * Kept as two separate lists with the same element type; either is null until set, and
       * nothing here compares them.
       */
      private List<AddValueServiceInfo> OldAddValueServiceInfos;
      private List<AddValueServiceInfo> NewAddValueServiceInfos;

      public String getTotalRebookingFee() {
        return TotalRebookingFee;
      }

      public void setTotalRebookingFee(String totalRebookingFee) {
        TotalRebookingFee = totalRebookingFee;
      }

      public int getChangeFeeFlag() {
        return ChangeFeeFlag;
      }

      public void setChangeFeeFlag(int changeFeeFlag) {
        ChangeFeeFlag = changeFeeFlag;
      }

      public String getChangeFeeText() {
        return ChangeFeeText;
      }

      public void setChangeFeeText(String changeFeeText) {
        ChangeFeeText = changeFeeText;
      }

      public String getRebookingFeePerPerson() {
        return RebookingFeePerPerson;
      }

      public void setRebookingFeePerPerson(String rebookingFeePerPerson) {
        RebookingFeePerPerson = rebookingFeePerPerson;
      }

      public String getUpgradeFeePerPerson() {
        return UpgradeFeePerPerson;
      }

      public void setUpgradeFeePerPerson(String upgradeFeePerPerson) {
        UpgradeFeePerPerson = upgradeFeePerPerson;
      }

      public String getTotalRebuyInsuranceFee() {
        return TotalRebuyInsuranceFee;
      }

      public void setTotalRebuyInsuranceFee(String totalRebuyInsuranceFee) {
        TotalRebuyInsuranceFee = totalRebuyInsuranceFee;
      }

      public List<AddValueServiceInfo> getOldAddValueServiceInfos() {
        return OldAddValueServiceInfos;
      }

      public void setOldAddValueServiceInfos(
          List<AddValueServiceInfo> oldAddValueServiceInfos) {
        OldAddValueServiceInfos = oldAddValueServiceInfos;
      }

      public List<AddValueServiceInfo> getNewAddValueServiceInfos() {
        return NewAddValueServiceInfos;
      }

      public void setNewAddValueServiceInfos(
          List<AddValueServiceInfo> newAddValueServiceInfos) {
        NewAddValueServiceInfos = newAddValueServiceInfos;
      }
    }


    private String ApplyOrderGuid;
    private String OrderGuid;
    private boolean IsPendingApproval;
    private String Reason;
    private int Status;
    /**
     * The field shares its name with the nested type Fares; Java tells them apart by context, so
     * the declaration still compiles.
     */
    private Fares Fares;
    private List<Passengers> Passengers;
    private List<LegPairs> LegPairs;

    public String getApplyOrderGuid() {
      return ApplyOrderGuid;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the parameter
     * would be assigned to itself and the field would stay unchanged. The same holds for every
     * setter below.
     */
    public void setApplyOrderGuid(String ApplyOrderGuid) {
      this.ApplyOrderGuid = ApplyOrderGuid;
    }

    public String getOrderGuid() {
      return OrderGuid;
    }

    public void setOrderGuid(String OrderGuid) {
      this.OrderGuid = OrderGuid;
    }

    public boolean isPendingApproval() {
      return IsPendingApproval;
    }

    public void setIsPendingApproval(boolean IsPendingApproval) {
      this.IsPendingApproval = IsPendingApproval;
    }

    public String getReason() {
      return Reason;
    }

    public void setReason(String Reason) {
      this.Reason = Reason;
    }

    public int getStatus() {
      return Status;
    }

    public void setStatus(int Status) {
      this.Status = Status;
    }

    public Fares getFares() {
      return Fares;
    }

    public void setFares(Fares Fares) {
      this.Fares = Fares;
    }

    public List<Passengers> getPassengers() {
      return Passengers;
    }

    public void setPassengers(List<Passengers> Passengers) {
      this.Passengers = Passengers;
    }

    public List<LegPairs> getLegPairs() {
      return LegPairs;
    }

    public void setLegPairs(List<LegPairs> LegPairs) {
      this.LegPairs = LegPairs;
    }


    /**
     * Inner class like Passengers; each pair holds the leg being replaced and its replacement,
     * both typed as FlightEndorseInfo.FlightLeg.
     */
    public class LegPairs {

      private FlightEndorseInfo.FlightLeg OldLeg;
      private FlightEndorseInfo.FlightLeg NewLeg;

      public FlightEndorseInfo.FlightLeg getOldLeg() {
        return OldLeg;
      }

      public void setOldLeg(FlightEndorseInfo.FlightLeg OldLeg) {
        this.OldLeg = OldLeg;
      }

      public FlightEndorseInfo.FlightLeg getNewLeg() {
        return NewLeg;
      }

      public void setNewLeg(FlightEndorseInfo.FlightLeg NewLeg) {
        this.NewLeg = NewLeg;
      }

    }


  /**
   * Inner class of FlightChangeInfo despite its indentation; its price is a string, stored and
   * returned as given.
   */
  public class AddValueServiceInfo {
    private String AddValueServiceName;
    private String AddValueServicePrice;

    public String getAddValueServiceName() {
      return AddValueServiceName;
    }

    public void setAddValueServiceName(String addValueServiceName) {
      AddValueServiceName = addValueServiceName;
    }

    public String getAddValueServicePrice() {
      return AddValueServicePrice;
    }

    public void setAddValueServicePrice(String addValueServicePrice) {
      AddValueServicePrice = addValueServicePrice;
    }
  }

}
