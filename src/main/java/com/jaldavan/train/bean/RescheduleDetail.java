/*
 * Holds a rescheduled train order as a serializable value: order-level totals and identifiers, one
 * RescheduleTripBean and a list of ReschedulePassengerBean entries. Every member is a plain getter
 * or setter with no checks or defaults. Unset object fields therefore stay null, TripType stays 0
 * and IsHighReschedule stays false. Amounts and the countdown are kept as strings, so any
 * arithmetic or formatting falls to the code that reads them. The nested types are static, so they
 * can be built and serialized without an enclosing RescheduleDetail.
 */
package com.jaldavan.train.bean;

import java.io.Serializable;
import java.util.List;

public class RescheduleDetail implements Serializable {

    /**
     * Fields begin with a capital letter and appear unchanged in their accessor names, except the
     * booleans, whose accessors drop the Is prefix.
     */
    private String ChaJiaTotalPrice;
    private String CountDown;
    private String MayFeeTotal;
    private String OrderGuid;
    private String OrderNumber;
    private String OriginalTotalPrice;
    private RescheduleTripBean RescheduleTrip;
    private String TotalPrice;
    /**
     * A byte holds only -128 to 127, and setTripType takes a byte, so a caller with an int value
     * must cast it.
     */
    private byte TripType;
    /**
     * Read and written through isHighReschedule and setHighReschedule.
     */
    private boolean IsHighReschedule;
    /**
     * The getter returns this same list object, so changes made through it change this model.
     */
    private List<ReschedulePassengerBean> ReschedulePassenger;

    public String getChaJiaTotalPrice() {
        return ChaJiaTotalPrice;
    }

    public void setChaJiaTotalPrice(String ChaJiaTotalPrice) {
        this.ChaJiaTotalPrice = ChaJiaTotalPrice;
    }

    public String getCountDown() {
        return CountDown;
    }

    public void setCountDown(String CountDown) {
        this.CountDown = CountDown;
    }

    public String getMayFeeTotal() {
        return MayFeeTotal;
    }

    public void setMayFeeTotal(String MayFeeTotal) {
        this.MayFeeTotal = MayFeeTotal;
    }

    public String getOrderGuid() {
        return OrderGuid;
    }

    public void setOrderGuid(String OrderGuid) {
        this.OrderGuid = OrderGuid;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String OrderNumber) {
        this.OrderNumber = OrderNumber;
    }

    public String getOriginalTotalPrice() {
        return OriginalTotalPrice;
    }

    public void setOriginalTotalPrice(String OriginalTotalPrice) {
        this.OriginalTotalPrice = OriginalTotalPrice;
    }

    public RescheduleTripBean getRescheduleTrip() {
        return RescheduleTrip;
    }

    public void setRescheduleTrip(RescheduleTripBean RescheduleTrip) {
        this.RescheduleTrip = RescheduleTrip;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public byte getTripType() {
        return TripType;
    }

    public void setTripType(byte TripType) {
        this.TripType = TripType;
    }

    public boolean isHighReschedule() {
        return IsHighReschedule;
    }

    public void setHighReschedule(boolean IsHighReschedule) {
        this.IsHighReschedule = IsHighReschedule;
    }

    public List<ReschedulePassengerBean> getReschedulePassenger() {
        return ReschedulePassenger;
    }

    public void setReschedulePassenger(List<ReschedulePassengerBean> ReschedulePassenger) {
        this.ReschedulePassenger = ReschedulePassenger;
    }

    /**
     * Trip part of the rescheduled order; times and seat price are strings, while UseTime is an
     * int whose unit nothing here fixes.
     */
    public static class RescheduleTripBean implements Serializable{

        private String FromStation;
        private String FromTime;
        /**
         * Read and written through isSleepBerth and setSleepBerth.
         */
        private boolean IsSleepBerth;
        private String SeatName;
        private String SeatPrice;
        private String ToStation;
        private String ToTime;
        private String TripNumber;
        private int UseTime;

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

        public boolean isSleepBerth() {
            return IsSleepBerth;
        }

        public void setSleepBerth(boolean IsSleepBerth) {
            this.IsSleepBerth = IsSleepBerth;
        }

        public String getSeatName() {
            return SeatName;
        }

        public void setSeatName(String SeatName) {
            this.SeatName = SeatName;
        }

        public String getSeatPrice() {
            return SeatPrice;
        }

        public void setSeatPrice(String SeatPrice) {
            this.SeatPrice = SeatPrice;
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

        public int getUseTime() {
            return UseTime;
        }

        public void setUseTime(int UseTime) {
            this.UseTime = UseTime;
        }
    }

    /**
     * One traveller on the rescheduled order; CardType is a byte with CardTypeName stored beside
     * it, and nothing here keeps the two in step.
     */
    public static class ReschedulePassengerBean implements Serializable {

        private String AdultName;
        private String CardNo;
        private byte CardType;
        private String CardTypeName;
        /**
         * Read and written through isChild and setChild, like the other boolean accessors.
         */
        private boolean IsChild;
        private String Name;
        private String PassengerTypeName;

        public String getAdultName() {
            return AdultName;
        }

        public void setAdultName(String AdultName) {
            this.AdultName = AdultName;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public byte getCardType() {
            return CardType;
        }

        public void setCardType(byte CardType) {
            this.CardType = CardType;
        }

        public String getCardTypeName() {
            return CardTypeName;
        }

        public void setCardTypeName(String CardTypeName) {
            this.CardTypeName = CardTypeName;
        }

        public boolean isChild() {
            return IsChild;
        }

        public void setChild(boolean IsChild) {
            this.IsChild = IsChild;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPassengerTypeName() {
            return PassengerTypeName;
        }

        public void setPassengerTypeName(String PassengerTypeName) {
            this.PassengerTypeName = PassengerTypeName;
        }
    }
}
