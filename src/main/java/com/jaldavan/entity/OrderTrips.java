/*
 * Groups one trip order's data: a single TripBean with station, time, seat and price details, a
 * list of passengers, and flags for hiding the total and for whether refund or reschedule is
 * allowed. Each passenger carries its own seat, status, prices and a list of Insures entries, so
 * the data nests as order, then passengers, then insurances. Every nested class also implements
 * Serializable, which the outer class needs for its Trip and Passengers fields to serialize with
 * it. No method computes anything; all members are plain fields with getters and setters.
 */
package com.jaldavan.entity;

import java.io.Serializable;
import java.util.List;

public class OrderTrips implements Serializable {

    /**
     * Null until setTrip is called; nothing here creates a default TripBean.
     */
    private TripBean Trip;
    /**
     * HideTotal, CanRefund and CanReschedule are primitive booleans, so they read as false when
     * never set.
     */
    private boolean HideTotal;
    private boolean CanRefund;
    private boolean CanReschedule;
    /**
     * Stored and returned by reference with no copy, so callers that edit the returned list change
     * this order's passenger list.
     */
    private List<PassengersBean> Passengers;

    public TripBean getTrip() {
        return Trip;
    }

    public void setTrip(TripBean Trip) {
        this.Trip = Trip;
    }

    public boolean isHideTotal() {
        return HideTotal;
    }

    public void setHideTotal(boolean HideTotal) {
        this.HideTotal = HideTotal;
    }

    public boolean isCanRefund() {
        return CanRefund;
    }

    public void setCanRefund(boolean CanRefund) {
        this.CanRefund = CanRefund;
    }

    public boolean isCanReschedule() {
        return CanReschedule;
    }

    public void setCanReschedule(boolean CanReschedule) {
        this.CanReschedule = CanReschedule;
    }

    public List<PassengersBean> getPassengers() {
        return Passengers;
    }

    public void setPassengers(List<PassengersBean> Passengers) {
        this.Passengers = Passengers;
    }

    /**
     * Describes the trip leg. The times are kept as strings with no parsing, and DurationMinutes
     * is a separate int that nothing here checks against FromTime and ToTime.
     */
    public static class TripBean implements Serializable {

        private int DurationMinutes;
        private String FromStation;
        private String FromTime;
        /**
         * IsChangeTrip is an int rather than a boolean, and nothing here limits it to 0 or 1.
         */
        private int IsChangeTrip;
        private String PK_Guid;
        private String SeatName;
        /**
         * SeatPrice is an int, so it holds whole numbers only, unlike the float prices in Insures.
         */
        private int SeatPrice;
        private String TicketCheck;
        private String ToStation;
        private String ToTime;
        private String TripNumber;

        public int getDurationMinutes() {
            return DurationMinutes;
        }

        public void setDurationMinutes(int DurationMinutes) {
            this.DurationMinutes = DurationMinutes;
        }

        public String getFromStation() {
            return FromStation;
        }

        public void setFromStation(String FromStation) {
            this.FromStation = FromStation;
        }

        public String getFromTime() {
            return FromTime;
        }

        public void setFromTime(String FromTime) {
            this.FromTime = FromTime;
        }

        public int getIsChangeTrip() {
            return IsChangeTrip;
        }

        public void setIsChangeTrip(int IsChangeTrip) {
            this.IsChangeTrip = IsChangeTrip;
        }

        public String getPK_Guid() {
            return PK_Guid;
        }

        public void setPK_Guid(String PK_Guid) {
            this.PK_Guid = PK_Guid;
        }

        public String getSeatName() {
            return SeatName;
        }

        public void setSeatName(String SeatName) {
            this.SeatName = SeatName;
        }

        public int getSeatPrice() {
            return SeatPrice;
        }

        public void setSeatPrice(int SeatPrice) {
            this.SeatPrice = SeatPrice;
        }

        public String getTicketCheck() {
            return TicketCheck;
        }

        public void setTicketCheck(String TicketCheck) {
            this.TicketCheck = TicketCheck;
        }

        public String getToStation() {
            return ToStation;
        }

        public void setToStation(String ToStation) {
            this.ToStation = ToStation;
        }

        public String getToTime() {
            return ToTime;
        }

        public void setToTime(String ToTime) {
            this.ToTime = ToTime;
        }

        public String getTripNumber() {
            return TripNumber;
        }

        public void setTripNumber(String TripNumber) {
            this.TripNumber = TripNumber;
        }
    }

    /**
     * One passenger entry, holding identity document data, seat data, integer prices and fees, and
     * its own list of Insures entries.
     */
    public static class PassengersBean implements Serializable {
        /**
         * 乘机人
         */
        private String Name;
        /**
         * 证件号
         */
        private String CardNo;
        /**
         * 证件类型
         */
        private String CardTypeName;

        private String GoSeatName;
        private String GoSeatNo;
        /**
         * GoStatus is a raw int; no constants or checks here say which values are valid.
         */
        private int GoStatus;
        private int GoTicketPrice;
        private int ServiceFee;
        /**
         * The getter for this boolean is named isIsChild because it keeps the whole field name
         * after the is prefix.
         */
        private boolean IsChild;
        private String OriginalGuid;
        private String PK_Guid;
        private int CardType;
        /**
         * The type argument resolves to the nested Insures class even though the field has the
         * same name, because Java keeps type names and field names apart.
         */
        private List<Insures> Insures;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public String getCardTypeName() {
            return CardTypeName;
        }

        public void setCardTypeName(String CardTypeName) {
            this.CardTypeName = CardTypeName;
        }

        public String getGoSeatName() {
            return GoSeatName;
        }

        public void setGoSeatName(String GoSeatName) {
            this.GoSeatName = GoSeatName;
        }

        public String getGoSeatNo() {
            return GoSeatNo;
        }

        public void setGoSeatNo(String GoSeatNo) {
            this.GoSeatNo = GoSeatNo;
        }

        public int getGoStatus() {
            return GoStatus;
        }

        public void setGoStatus(int GoStatus) {
            this.GoStatus = GoStatus;
        }

        public int getGoTicketPrice() {
            return GoTicketPrice;
        }

        public void setGoTicketPrice(int GoTicketPrice) {
            this.GoTicketPrice = GoTicketPrice;
        }

        public int getServiceFee() {
            return ServiceFee;
        }

        public void setServiceFee(int ServiceFee) {
            this.ServiceFee = ServiceFee;
        }

        public boolean isIsChild() {
            return IsChild;
        }

        public void setIsChild(boolean IsChild) {
            this.IsChild = IsChild;
        }

        public String getOriginalGuid() {
            return OriginalGuid;
        }

        public void setOriginalGuid(String OriginalGuid) {
            this.OriginalGuid = OriginalGuid;
        }

        public String getPK_Guid() {
            return PK_Guid;
        }

        public void setPK_Guid(String PK_Guid) {
            this.PK_Guid = PK_Guid;
        }

        public int getCardType() {
            return CardType;
        }

        public void setCardType(int cardType) {
            CardType = cardType;
        }

        /**
         * Returns the stored list directly; it is null until setInsures is called.
         */
        public List<Insures> getInsures() {
            return Insures;
        }

        public void setInsures(List<Insures> insures) {
            Insures = insures;
        }


    }

    /**
     * One insurance line for a passenger: quantity is an int and both prices are floats. Nothing
     * here multiplies quantity by price or compares the sale and buy prices.
     */
    public static class Insures implements Serializable{
        private String InsureGuid;
        private String InsureName;
        private int InsureQuantity;
        private float InsureSalePrice;
        private float InsureBuyPrice;

        public float getInsureBuyPrice() {
            return InsureBuyPrice;
        }

        public void setInsureBuyPrice(float insureBuyPrice) {
            InsureBuyPrice = insureBuyPrice;
        }

        public String getInsureGuid() {
            return InsureGuid;
        }

        public void setInsureGuid(String insureGuid) {
            InsureGuid = insureGuid;
        }

        public String getInsureName() {
            return InsureName;
        }

        public void setInsureName(String insureName) {
            InsureName = insureName;
        }

        public int getInsureQuantity() {
            return InsureQuantity;
        }

        public void setInsureQuantity(int insureQuantity) {
            InsureQuantity = insureQuantity;
        }

        public float getInsureSalePrice() {
            return InsureSalePrice;
        }

        public void setInsureSalePrice(float insureSalePrice) {
            InsureSalePrice = insureSalePrice;
        }
    }


}
