/*
 * Holds, as plain fields with getters and setters, the data for one order: order-level strings and
 * ints, a reason object, two lists of FlightOrderDetailBean person entries, a list of FlightLeg
 * and a list of OrderPersonListDto. Each FlightLeg carries its own list of FlightLeg.Passenger,
 * and an OrderPersonListDto can point at one of those Passenger objects, so a filled-in instance
 * is a graph of shared objects rather than copies. No method checks or converts its input, so
 * nulls, empty lists and any int values pass through unchanged, and callers must validate them.
 */
package com.jaldavan.entity.flight;

import com.jaldavan.entity.FlightEndorseReasonBean;
import com.jaldavan.entity.FlightOrderDetailBean;
import com.jaldavan.utils.flight.CabinPriceBookingTipInfo;
import com.jaldavan.utils.flight.CabinPriceProductInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Because OrderPersonListDto is a non-static inner class, each of its instances is bound to one
 * FlightEndorseInfo, and Java serialization of such a DTO also writes that enclosing object.
 */
public class FlightEndorseInfo implements Serializable {

    /**
     * Static but not final, so both values are shared by every instance, and an assignment from
     * any code changes them for all readers; the int fields type and JourneyType both start at 0,
     * which equals neither value.
     */
    public static int SING_TRIP = 1;
    public static int RETURN_TRIP = 2;
    /**
     * 订单id
     */
    private String orderId;
    private String orderNum;
    private String contact;
    private String phone;

    /**
     * Defaults to 0 until setType is called, so a reader cannot tell an unset instance from one
     * explicitly given 0.
     */
    private int type;
    /**
     * Null until setReason is called; getReason then returns null, so readers must null-check
     * before using it.
     */
    private FlightEndorseReasonBean reason;
    /**
     * This list and returnPersonListEntity have the same element type but are stored
     * independently; if the same list object is passed to both setters, an edit through one getter
     * shows up in the other.
     */
    private List<FlightOrderDetailBean.OrderPersonListEntity> orderPersonListEntity;
    private List<FlightOrderDetailBean.OrderPersonListEntity> returnPersonListEntity;

    /**
     * Holds boxed Integer values, so an element may be null, and unboxing a null element into an
     * int throws NullPointerException.
     */
    private List<Integer> SelectNums;

    /**
     * The capitalised field names here are reached only through the bean accessors, for example
     * getLegs and setLegs for Legs.
     */
    private List<FlightLeg> Legs;
    private List<OrderPersonListDto> OrderPersonList;
    /**
     * Starts at 0 like type, and nothing links the two ints: setting one leaves the other
     * unchanged.
     */
    private int JourneyType;

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes elements
     * changes this object's state.
     */
    public List<OrderPersonListDto> getOrderPersonList() {
        return OrderPersonList;
    }

    public String getContact() {
        return contact;
    }

    /**
     * Returns 0 when setJourneyType has never been called.
     */
    public int getJourneyType() {
        return JourneyType;
    }

    public List<FlightLeg> getLegs() {
        return Legs;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public List<FlightOrderDetailBean.OrderPersonListEntity> getOrderPersonListEntity() {
        return orderPersonListEntity;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the same reason object that was passed in, so changes made to it elsewhere are
     * visible here.
     */
    public FlightEndorseReasonBean getReason() {
        return reason;
    }

    public List<FlightOrderDetailBean.OrderPersonListEntity> getReturnPersonListEntity() {
        return returnPersonListEntity;
    }

    /**
     * Returns null until setSelectNums has been called.
     */
    public List<Integer> getSelectNums() {
        return SelectNums;
    }

    public int getType() {
        return type;
    }

    /**
     * Keeps the caller's list reference as is; null is accepted and later reads of
     * getOrderPersonList return null.
     */
    public void setOrderPersonList(List<OrderPersonListDto> orderPersonList) {
        OrderPersonList = orderPersonList;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setJourneyType(int journeyType) {
        JourneyType = journeyType;
    }

    /**
     * Stores the reference without copying, so the caller and this object then share one list of
     * legs.
     */
    public void setLegs(List<FlightLeg> legs) {
        Legs = legs;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * No copy is made; passing the same list here and to setReturnPersonListEntity makes the two
     * getters return one object.
     */
    public void setOrderPersonListEntity(List<FlightOrderDetailBean.OrderPersonListEntity> orderPersonListEntity) {
        this.orderPersonListEntity = orderPersonListEntity;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReason(FlightEndorseReasonBean reason) {
        this.reason = reason;
    }

    public void setReturnPersonListEntity(List<FlightOrderDetailBean.OrderPersonListEntity> returnPersonListEntity) {
        this.returnPersonListEntity = returnPersonListEntity;
    }

    /**
     * Accepts any list, including one with null or duplicate numbers; nothing here removes them.
     */
    public void setSelectNums(List<Integer> selectNums) {
        SelectNums = selectNums;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Non-static inner class: it can only be created through an enclosing FlightEndorseInfo
     * (outer.new OrderPersonListDto()) and keeps a hidden reference to it. Each instance holds one
     * passenger's values for the order, as ints and strings plus a link to a FlightLeg.Passenger.
     */
    public class OrderPersonListDto implements Serializable {

        /**
         * The int flags and limits in this class all default to 0 until their setters run.
         */
        private int AllowViolation;
        private String CertificateNo;
        private int ChangeFeeLimit;
        private int checked;
        /**
         * Prices here are Strings, so any arithmetic needs the caller to parse them, and parsing
         * fails on null, empty or non-numeric text.
         */
        private String InsureSalePrice;
        private int IsBackOrBackApply;
        private int IsBuyAgain;
        /**
         * Unlike the int Is fields beside it, this flag is a String, so it must be compared with
         * equals rather than ==.
         */
        private String IsBuyInsurance;
        private int IsChooseInsure;
        private int IsFailure;
        private String PK_Guid;
        /**
         * Points at a FlightLeg.Passenger, which is itself an inner instance tied to one
         * FlightLeg, so serializing this DTO also writes that leg.
         */
        private FlightLeg.Passenger passenger;
        private String PassengerName;
        private int PassengerType;
        private int RefundFeeLimit;

        public int getAllowViolation() {
            return AllowViolation;
        }

        public String getCertificateNo() {
            return CertificateNo;
        }

        public int getChangeFeeLimit() {
            return ChangeFeeLimit;
        }

        public int getChecked() {
            return checked;
        }

        public String getInsureSalePrice() {
            return InsureSalePrice;
        }

        public int getIsBackOrBackApply() {
            return IsBackOrBackApply;
        }

        public int getIsBuyAgain() {
            return IsBuyAgain;
        }

        public String getIsBuyInsurance() {
            return IsBuyInsurance;
        }

        public int getIsChooseInsure() {
            return IsChooseInsure;
        }

        public int getIsFailure() {
            return IsFailure;
        }

        public String getPK_Guid() {
            return PK_Guid;
        }

        /**
         * Returns null until setPassenger is called with a Passenger object.
         */
        public FlightLeg.Passenger getPassenger() {
            return passenger;
        }

        public String getPassengerName() {
            return PassengerName;
        }

        public int getPassengerType() {
            return PassengerType;
        }

        public int getRefundFeeLimit() {
            return RefundFeeLimit;
        }

        public void setAllowViolation(int allowViolation) {
            AllowViolation = allowViolation;
        }

        public void setCertificateNo(String certificateNo) {
            CertificateNo = certificateNo;
        }

        public void setChangeFeeLimit(int changeFeeLimit) {
            ChangeFeeLimit = changeFeeLimit;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public void setInsureSalePrice(String insureSalePrice) {
            InsureSalePrice = insureSalePrice;
        }

        public void setIsBackOrBackApply(int isBackOrBackApply) {
            IsBackOrBackApply = isBackOrBackApply;
        }

        public void setIsBuyAgain(int isBuyAgain) {
            IsBuyAgain = isBuyAgain;
        }

        public void setIsBuyInsurance(String isBuyInsurance) {
            IsBuyInsurance = isBuyInsurance;
        }

        public void setIsChooseInsure(int isChooseInsure) {
            IsChooseInsure = isChooseInsure;
        }

        public void setIsFailure(int isFailure) {
            IsFailure = isFailure;
        }

        public void setPK_Guid(String PK_Guid) {
            this.PK_Guid = PK_Guid;
        }

        /**
         * Stores the reference, so this DTO and the leg's passenger list then share the same
         * Passenger object.
         */
        public void setPassenger(FlightLeg.Passenger passenger) {
            this.passenger = passenger;
        }

        public void setPassengerName(String passengerName) {
            PassengerName = passengerName;
        }

        public void setPassengerType(int passengerType) {
            PassengerType = passengerType;
        }

        public void setRefundFeeLimit(int refundFeeLimit) {
            RefundFeeLimit = refundFeeLimit;
        }
    }


    /**
     * Static nested class, so it can be created and serialized without any FlightEndorseInfo;
     * FlightExitInfo reuses it for its own leg list. Each instance holds one flight leg's display
     * and fee values, mostly as Strings, plus int flags, a byte, two pricing objects and a
     * per-passenger list.
     */
    public static class FlightLeg implements Serializable{

        private String AddValueServiceName;
        private String AddValueServicePrice;

        private String AircraftType;

        /**
         * Amounts in this class are Strings; nothing here parses them or checks their format, so a
         * caller summing fees must convert each one and handle null or empty values.
         */
        private String AirportTax;

        private String Berths;

        private String BunkerFee;
        private String ChangeFee;
        /**
         * Int flag stored next to the ChangeFee amount and ChangeFeeText; the three are set
         * separately, and nothing here keeps them consistent.
         */
        private int ChangeFeeFlag;
        private String ChangeFeeText;
        private String CityEndName;

        private String CityFromName;

        private String DepAirportName;
        private String DepartureTerminal;
        private String DepartureTime;
        private String FaceValue;

        private String FlightNo;

        private String Flogo;

        /**
         * Follows the same amount, flag and text trio as ChangeFee, again with no link between the
         * three fields.
         */
        private String GuestPayFee;
        private int GuestPayFeeFlag;
        private String GuestPayFeeText;
        private int HaveMeal;

        /**
         * These leg-level Is flags start at 0, and the setters accept any int, not only 0 and 1.
         */
        private int IsApplyBack;
        private int IsApplyChange;
        private int IsBack;
        private int IsCanBack;
        private int IsCanChange;
        private int IsChange;

        private String LandingAirportName;

        private String LandingTerminal;

        private String LandingTime;
        private String OrderPayAmount;

        private String PK_Guid;
        /**
         * Stored as a byte, so only -128 to 127 fit; an int outside that range must be cast before
         * setPriceDisplayType, and the cast wraps, so (byte) 200 stores -56.
         */
        private byte PriceDisplayType;

        private String PublicReturn;
        private String SaleDiscount;
        private String SalePrice;
        private String SalePricePublicReturn;
        private String ServiceFee;
        private String ShareCompanyName;
        private String ShareFlightNumber;
        private String SimpleName;

        private String StopCitys;
        private String TicketPrice;
        private String CabinType;
        /**
         * The field has the same name as the nested type Passenger; Java tells them apart by
         * context, so List<Passenger> names the type while the bare Passenger in the accessors
         * names this field.
         */
        private List<Passenger> Passenger;
        /**
         * Lower-case name, unlike the other fields; its accessors are getIsChecked and
         * setIsChecked, and it defaults to 0.
         */
        private int isChecked;
        /**
         * Pricing and booking-tip objects come from the utils package and are kept by reference;
         * both are null until set.
         */
        private CabinPriceProductInfo PriceProductInfo;
        /**
         * A journey type per leg, kept apart from the outer object's JourneyType; setting one does
         * not update the other.
         */
        private int LegJourneyType;
        private CabinPriceBookingTipInfo BookingTipInfo;

        public String getAddValueServiceName() {
            return AddValueServiceName;
        }

        public String getAddValueServicePrice() {
            return AddValueServicePrice;
        }

        public String getAircraftType() {
            return AircraftType;
        }

        public String getAirportTax() {
            return AirportTax;
        }

        public String getBerths() {
            return Berths;
        }

        public CabinPriceBookingTipInfo getBookingTipInfo() {
            return BookingTipInfo;
        }

        public String getBunkerFee() {
            return BunkerFee;
        }

        public String getCabinType() {
            return CabinType;
        }

        public String getChangeFee() {
            return ChangeFee;
        }

        public int getChangeFeeFlag() {
            return ChangeFeeFlag;
        }

        public String getChangeFeeText() {
            return ChangeFeeText;
        }

        public String getCityEndName() {
            return CityEndName;
        }

        public String getCityFromName() {
            return CityFromName;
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

        public String getFaceValue() {
            return FaceValue;
        }

        public String getFlightNo() {
            return FlightNo;
        }

        public String getFlogo() {
            return Flogo;
        }

        public String getGuestPayFee() {
            return GuestPayFee;
        }

        public int getGuestPayFeeFlag() {
            return GuestPayFeeFlag;
        }

        public String getGuestPayFeeText() {
            return GuestPayFeeText;
        }

        public int getHaveMeal() {
            return HaveMeal;
        }

        public int getIsApplyBack() {
            return IsApplyBack;
        }

        public int getIsApplyChange() {
            return IsApplyChange;
        }

        public int getIsBack() {
            return IsBack;
        }

        public int getIsCanBack() {
            return IsCanBack;
        }

        public int getIsCanChange() {
            return IsCanChange;
        }

        public int getIsChange() {
            return IsChange;
        }

        public int getIsChecked() {
            return isChecked;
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

        public int getLegJourneyType() {
            return LegJourneyType;
        }

        public String getOrderPayAmount() {
            return OrderPayAmount;
        }

        public String getPK_Guid() {
            return PK_Guid;
        }

        /**
         * Returns the live list, or null if setPassenger was never called.
         */
        public List<Passenger> getPassenger() {
            return Passenger;
        }

        public byte getPriceDisplayType() {
            return PriceDisplayType;
        }

        public CabinPriceProductInfo getPriceProductInfo() {
            return PriceProductInfo;
        }

        public String getPublicReturn() {
            return PublicReturn;
        }

        public String getSaleDiscount() {
            return SaleDiscount;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public String getSalePricePublicReturn() {
            return SalePricePublicReturn;
        }

        public String getServiceFee() {
            return ServiceFee;
        }

        public String getShareCompanyName() {
            return ShareCompanyName;
        }

        public String getShareFlightNumber() {
            return ShareFlightNumber;
        }

        public String getSimpleName() {
            return SimpleName;
        }

        public String getStopCitys() {
            return StopCitys;
        }

        public String getTicketPrice() {
            return TicketPrice;
        }

        public void setAddValueServiceName(String addValueServiceName) {
            AddValueServiceName = addValueServiceName;
        }

        public void setAddValueServicePrice(String addValueServicePrice) {
            AddValueServicePrice = addValueServicePrice;
        }

        public void setAircraftType(String aircraftType) {
            AircraftType = aircraftType;
        }

        public void setAirportTax(String airportTax) {
            AirportTax = airportTax;
        }

        public void setBerths(String berths) {
            Berths = berths;
        }

        public void setBookingTipInfo(CabinPriceBookingTipInfo bookingTipInfo) {
            BookingTipInfo = bookingTipInfo;
        }

        public void setBunkerFee(String bunkerFee) {
            BunkerFee = bunkerFee;
        }

        public void setCabinType(String cabinType) {
            CabinType = cabinType;
        }

        public void setChangeFee(String changeFee) {
            ChangeFee = changeFee;
        }

        public void setChangeFeeFlag(int changeFeeFlag) {
            ChangeFeeFlag = changeFeeFlag;
        }

        public void setChangeFeeText(String changeFeeText) {
            ChangeFeeText = changeFeeText;
        }

        public void setCityEndName(String cityEndName) {
            CityEndName = cityEndName;
        }

        public void setCityFromName(String cityFromName) {
            CityFromName = cityFromName;
        }

        public void setDepAirportName(String depAirportName) {
            DepAirportName = depAirportName;
        }

        public void setDepartureTerminal(String departureTerminal) {
            DepartureTerminal = departureTerminal;
        }

        public void setDepartureTime(String departureTime) {
            DepartureTime = departureTime;
        }

        public void setFaceValue(String faceValue) {
            FaceValue = faceValue;
        }

        public void setFlightNo(String flightNo) {
            FlightNo = flightNo;
        }

        public void setFlogo(String flogo) {
            Flogo = flogo;
        }

        public void setGuestPayFee(String guestPayFee) {
            GuestPayFee = guestPayFee;
        }

        public void setGuestPayFeeFlag(int guestPayFeeFlag) {
            GuestPayFeeFlag = guestPayFeeFlag;
        }

        public void setGuestPayFeeText(String guestPayFeeText) {
            GuestPayFeeText = guestPayFeeText;
        }

        public void setHaveMeal(int haveMeal) {
            HaveMeal = haveMeal;
        }

        public void setIsApplyBack(int isApplyBack) {
            IsApplyBack = isApplyBack;
        }

        public void setIsApplyChange(int isApplyChange) {
            IsApplyChange = isApplyChange;
        }

        public void setIsBack(int isBack) {
            IsBack = isBack;
        }

        public void setIsCanBack(int isCanBack) {
            IsCanBack = isCanBack;
        }

        public void setIsCanChange(int isCanChange) {
            IsCanChange = isCanChange;
        }

        public void setIsChange(int isChange) {
            IsChange = isChange;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public void setLandingAirportName(String landingAirportName) {
            LandingAirportName = landingAirportName;
        }

        public void setLandingTerminal(String landingTerminal) {
            LandingTerminal = landingTerminal;
        }

        public void setLandingTime(String landingTime) {
            LandingTime = landingTime;
        }

        public void setLegJourneyType(int legJourneyType) {
            LegJourneyType = legJourneyType;
        }

        public void setOrderPayAmount(String orderPayAmount) {
            OrderPayAmount = orderPayAmount;
        }

        public void setPK_Guid(String PK_Guid) {
            this.PK_Guid = PK_Guid;
        }

        public void setPassenger(List<Passenger> passenger) {
            Passenger = passenger;
        }

        /**
         * Takes a byte, so callers holding an int must cast, with the wrap-around described on the
         * field.
         */
        public void setPriceDisplayType(byte priceDisplayType) {
            PriceDisplayType = priceDisplayType;
        }

        public void setPriceProductInfo(CabinPriceProductInfo priceProductInfo) {
            PriceProductInfo = priceProductInfo;
        }

        public void setPublicReturn(String publicReturn) {
            PublicReturn = publicReturn;
        }

        public void setSaleDiscount(String saleDiscount) {
            SaleDiscount = saleDiscount;
        }

        public void setSalePrice(String salePrice) {
            SalePrice = salePrice;
        }

        public void setSalePricePublicReturn(String salePricePublicReturn) {
            SalePricePublicReturn = salePricePublicReturn;
        }

        public void setServiceFee(String serviceFee) {
            ServiceFee = serviceFee;
        }

        public void setShareCompanyName(String shareCompanyName) {
            ShareCompanyName = shareCompanyName;
        }

        public void setShareFlightNumber(String shareFlightNumber) {
            ShareFlightNumber = shareFlightNumber;
        }

        public void setSimpleName(String simpleName) {
            SimpleName = simpleName;
        }

        public void setStopCitys(String stopCitys) {
            StopCitys = stopCitys;
        }

        public void setTicketPrice(String ticketPrice) {
            TicketPrice = ticketPrice;
        }

        /**
         * Non-static inner class of FlightLeg: each instance needs an enclosing leg (leg.new
         * Passenger()) and keeps a hidden reference to it, which Java serialization also writes.
         */
        public class Passenger implements Serializable {
            private String GuestPayChangeFee;

            private String GuestPayUpgradeFee;
            /**
             * These flags share names with the enclosing leg's IsCanBack and IsCanChange but are
             * separate per-passenger values; nothing copies or compares one against the other.
             */
            private int IsCanBack;
            private int IsCanChange;
            /**
             * Free-form String id; nothing here checks it against any OrderPersonListDto or order
             * person entry.
             */
            private String PassengerGuid;


            public String getGuestPayChangeFee() {
                return GuestPayChangeFee;
            }

            public String getGuestPayUpgradeFee() {
                return GuestPayUpgradeFee;
            }

            public int getIsCanBack() {
                return IsCanBack;
            }

            public int getIsCanChange() {
                return IsCanChange;
            }

            public String getPassengerGuid() {
                return PassengerGuid;
            }

            public void setGuestPayChangeFee(String guestPayChangeFee) {
                GuestPayChangeFee = guestPayChangeFee;
            }

            public void setGuestPayUpgradeFee(String guestPayUpgradeFee) {
                GuestPayUpgradeFee = guestPayUpgradeFee;
            }

            public void setIsCanBack(int isCanBack) {
                IsCanBack = isCanBack;
            }

            public void setIsCanChange(int isCanChange) {
                IsCanChange = isCanChange;
            }

            public void setPassengerGuid(String passengerGuid) {
                PassengerGuid = passengerGuid;
            }
        }
    }
}
