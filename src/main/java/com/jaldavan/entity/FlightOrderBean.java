/*
 * Holds one flight order as mapped from JSON by Gson, with a list of per-leg records nested inside
 * it. Gson fills the fields by reflection; callers then read and change them through plain getters
 * and setters, none of which check, convert or copy anything. Numeric states stay raw ints, and
 * prices and times stay strings, so any parsing or arithmetic happens in the callers. Both classes
 * implement Serializable, and the extra canExit flag travels with the order alongside the mapped
 * fields.
 */
package com.jaldavan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlightOrderBean implements Serializable {

    /**
     * Int fields that are absent from the JSON keep Java's default of 0, so callers cannot tell a
     * missing flag from a zero one.
     */
    private int ApplyOrderApprovalStatus;
    private Approver ApprovalInfo;
    private int ApprovalStatus;
    /**
     * Elements of this list are instances of the inner FlightOrderLegsEntity class; the field
     * stays null, not empty, when the JSON has no such key.
     */
    @SerializedName("FlightOrderLegs")
    private java.util.List<FlightOrderLegsEntity> FlightOrderLegs;
    private int IsBack;
    private int IsCanApplyBack;
    private int IsCanApplyChange;
    private int IsChange;
    private int JourneyType;
    /**
     * OrderGuid and OrderID are kept as separate strings; nothing here links them or checks that
     * either is present.
     */
    @SerializedName("OrderGuid")
    private String OrderGuid;
    @SerializedName("OrderID")
    private String OrderID;
    @SerializedName("OrderStatus")
    private int OrderStatus;
    private String PassengerName;
    /**
     * PayPrice and PriceSum are held as text, so a caller that compares or adds prices has to
     * parse them first and handle null or malformed values.
     */
    private String PayPrice;
    /**
     * PriceSum has no getter or setter, so only reflection-based mapping such as Gson reads or
     * writes it.
     */
    @SerializedName("PriceSum")
    private String PriceSum;
    private int TicketType;
    @SerializedName("TripType")
    private int TripType;

    public int getApplyOrderApprovalStatus() {
        return ApplyOrderApprovalStatus;
    }

    public Approver getApprovalInfo() {
        return ApprovalInfo;
    }

    public int getApprovalStatus() {
        return ApprovalStatus;
    }

    /**
     * Returns the stored list itself rather than a copy, so changing the returned list changes
     * this order's legs.
     */
    public java.util.List<FlightOrderLegsEntity> getFlightOrderLegs() {
        return FlightOrderLegs;
    }

    public int getIsBack() {
        return IsBack;
    }

    public int getIsCanApplyBack() {
        return IsCanApplyBack;
    }

    public int getIsCanApplyChange() {
        return IsCanApplyChange;
    }

    public int getIsChange() {
        return IsChange;
    }

    public int getJourneyType() {
        return JourneyType;
    }

    public String getOrderGuid() {
        return OrderGuid;
    }

    public String getOrderID() {
        return OrderID;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public String getPayPrice() {
        return PayPrice;
    }

    public int getTicketType() {
        return TicketType;
    }

    public int getTripType() {
        return TripType;
    }

    public void setApplyOrderApprovalStatus(int ApplyOrderApprovalStatus) {
        this.ApplyOrderApprovalStatus = ApplyOrderApprovalStatus;
    }

    public void setApprovalInfo(Approver ApprovalInfo) {
        this.ApprovalInfo = ApprovalInfo;
    }

    public void setApprovalStatus(int ApprovalStatus) {
        this.ApprovalStatus = ApprovalStatus;
    }

    /**
     * Stores the caller's list reference directly, and later changes to that list show through
     * getFlightOrderLegs.
     */
    public void setFlightOrderLegs(java.util.List<FlightOrderLegsEntity> FlightOrderLegs) {
        this.FlightOrderLegs = FlightOrderLegs;
    }

    public void setIsBack(int IsBack) {
        this.IsBack = IsBack;
    }

    public void setIsCanApplyBack(int IsCanApplyBack) {
        this.IsCanApplyBack = IsCanApplyBack;
    }

    public void setIsCanApplyChange(int IsCanApplyChange) {
        this.IsCanApplyChange = IsCanApplyChange;
    }

    public void setIsChange(int IsChange) {
        this.IsChange = IsChange;
    }

    public void setJourneyType(int JourneyType) {
        this.JourneyType = JourneyType;
    }

    public void setOrderGuid(String OrderGuid) {
        this.OrderGuid = OrderGuid;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public void setOrderStatus(int OrderStatus) {
        this.OrderStatus = OrderStatus;
    }

    public void setPassengerName(String PassengerName) {
        this.PassengerName = PassengerName;
    }

    public void setPayPrice(String PayPrice) {
        this.PayPrice = PayPrice;
    }

    public void setTicketType(int TicketType) {
        this.TicketType = TicketType;
    }

    public void setTripType(int TripType) {
        this.TripType = TripType;
    }

    /**
     * This is an inner class, not a static nested one, so each instance holds a reference to an
     * enclosing FlightOrderBean. Code that builds one needs an outer instance, as in order.new
     * FlightOrderLegsEntity().
     */
    public class FlightOrderLegsEntity implements Serializable {
        @SerializedName("CityEnd")
        private String CityEnd;
        @SerializedName("CityFrom")
        private String CityFrom;
        private String Contacts;
        private String ContactsPhone;
        @SerializedName("DepAirportName")
        private String DepAirportName;
        @SerializedName("DepartureTerminal")
        private String DepartureTerminal;
        /**
         * Departure and landing times stay as raw strings; no format is parsed or enforced here,
         * so ordering or duration checks belong to the caller.
         */
        @SerializedName("DepartureTime")
        private String DepartureTime;
        private String FlightCompanyName;
        @SerializedName("FlightNo")
        private String FlightNo;
        /**
         * Leg-level flags such as IsBacked and IsCanBack sit beside order-level ones of similar
         * names on the outer class; the two sets are stored independently and never reconciled
         * here.
         */
        @SerializedName("IsBacked")
        private int IsBacked;
        private int IsCanApplyBack;
        private int IsCanApplyChange;
        @SerializedName("IsCanBack")
        private int IsCanBack;
        /**
         * JourneyIndex and SegIndex are plain ints that default to 0 when absent, so a missing
         * index looks the same as a first position.
         */
        private int JourneyIndex;
        @SerializedName("LandingAirportName")
        private String LandingAirportName;
        @SerializedName("LandingTerminal")
        private String LandingTerminal;
        @SerializedName("LandingTime")
        private String LandingTime;
        @SerializedName("LegGuid")
        private String LegGuid;
        /**
         * LegJourneyType is a String, while the outer JourneyType is an int, so the two cannot be
         * compared directly without converting one of them.
         */
        private String LegJourneyType;
        private int SegIndex;
        private String ShareFlightNumber;

        public String getCityEnd() {
            return CityEnd;
        }

        public String getCityFrom() {
            return CityFrom;
        }

        public String getContacts() {
            return Contacts;
        }

        public String getContactsPhone() {
            return ContactsPhone;
        }

        public String getDepAirportName() {
            return DepAirportName;
        }

        public String getDepartureTerminal() {
            return DepartureTerminal;
        }

        public String getDepartureTime() {
            return DepartureTime;
        }

        public String getFlightCompanyName() {
            return FlightCompanyName;
        }

        public String getFlightNo() {
            return FlightNo;
        }

        public int getIsBacked() {
            return IsBacked;
        }

        public int getIsCanApplyBack() {
            return IsCanApplyBack;
        }

        public int getIsCanApplyChange() {
            return IsCanApplyChange;
        }

        public int getIsCanBack() {
            return IsCanBack;
        }

        public int getJourneyIndex() {
            return JourneyIndex;
        }

        public String getLandingAirportName() {
            return LandingAirportName;
        }

        public String getLandingTerminal() {
            return LandingTerminal;
        }

        public String getLandingTime() {
            return LandingTime;
        }

        public String getLegGuid() {
            return LegGuid;
        }

        public String getLegJourneyType() {
            return LegJourneyType;
        }

        public int getSegIndex() {
            return SegIndex;
        }

        public String getShareFlightNumber() {
            return ShareFlightNumber;
        }

        public void setCityEnd(String CityEnd) {
            this.CityEnd = CityEnd;
        }

        public void setCityFrom(String CityFrom) {
            this.CityFrom = CityFrom;
        }

        public void setContacts(String Contacts) {
            this.Contacts = Contacts;
        }

        public void setContactsPhone(String ContactsPhone) {
            this.ContactsPhone = ContactsPhone;
        }

        public void setDepAirportName(String DepAirportName) {
            this.DepAirportName = DepAirportName;
        }

        public void setDepartureTerminal(String DepartureTerminal) {
            this.DepartureTerminal = DepartureTerminal;
        }

        public void setDepartureTime(String DepartureTime) {
            this.DepartureTime = DepartureTime;
        }

        public void setFlightCompanyName(String FlightCompanyName) {
            this.FlightCompanyName = FlightCompanyName;
        }

        public void setFlightNo(String FlightNo) {
            this.FlightNo = FlightNo;
        }

        public void setIsBacked(int IsBacked) {
            this.IsBacked = IsBacked;
        }

        public void setIsCanApplyBack(int IsCanApplyBack) {
            this.IsCanApplyBack = IsCanApplyBack;
        }

        public void setIsCanApplyChange(int IsCanApplyChange) {
            this.IsCanApplyChange = IsCanApplyChange;
        }

        public void setIsCanBack(int IsCanBack) {
            this.IsCanBack = IsCanBack;
        }

        public void setJourneyIndex(int JourneyIndex) {
            this.JourneyIndex = JourneyIndex;
        }

        public void setLandingAirportName(String LandingAirportName) {
            this.LandingAirportName = LandingAirportName;
        }

        public void setLandingTerminal(String LandingTerminal) {
            this.LandingTerminal = LandingTerminal;
        }

        public void setLandingTime(String LandingTime) {
            this.LandingTime = LandingTime;
        }

        public void setLegGuid(String LegGuid) {
            this.LegGuid = LegGuid;
        }

        public void setLegJourneyType(String LegJourneyType) {
            this.LegJourneyType = LegJourneyType;
        }

        public void setSegIndex(int SegIndex) {
            this.SegIndex = SegIndex;
        }

        public void setShareFlightNumber(String ShareFlightNumber) {
            this.ShareFlightNumber = ShareFlightNumber;
        }
    }

    
    private boolean canExit;

    /**
     * Reads the flag exactly as last set, or as mapped from JSON, with no other state consulted.
     */
    public boolean isCanExit() {
        return canExit;
    }

    /**
     * Overwrites the flag, and the change is carried into any later JSON or Java serialization of
     * this order.
     */
    public void setCanExit(boolean canExit) {
        this.canExit = canExit;
    }
}
