/*
 * Describes one flight in a search result list: carrier and codeshare data, departure and arrival
 * airports, cities, terminals and times, stop details, price and tax figures, meal flags, and a
 * list of bookable cabins. Most values are strings, with a few prices, discounts and counts held
 * as doubles or ints. Beyond plain accessors, two methods do work. clone builds a copy whose cabin
 * list is a new list of cloned cabins, so changing the copy's list leaves the original's
 * untouched. getCompanyName turns a null company name into an empty string and stores it. Flags
 * such as hasMiddleCity, isNotHaveMeal, interIndex and journeyType are set on their own and are
 * never derived from the fields beside them.
 */
package com.jaldavan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 航班列表
 */
public class FlightListBean implements Serializable, Cloneable {
    
	/** 机型 */
    private String AircraftCode;
    private String AircraftName;
    private String AircraftType;
    /** 到达机场 */
    private String ArrAirportCode;
    /** 到达机场名称 */
    private String ArrAirportName;
    private String ArrCity;
    private String ArrTerm;
    /**
     * ArrTime and ArrTimeStr are separate fields, and setting one does not update the other, so a
     * change to the arrival time must be written to both.
     */
    private String ArrTime;
    private String ArrTimeStr;
    private String CabinName;
    /** 舱位列表 */
    private List<Cabins> Cabins;
    /* 退改签 */
    private String ChangeFee;
    private String CompanyCode;
    private String CompanyLogo;
    private String CompanyName;
    private String DepAirportCode;
    private String DepAirportName;
    private String DepCity;
    private String DepTerm;
    /**
     * As with arrival, DepTime and DepTimeStr are stored independently and can drift apart if only
     * one is set.
     */
    private String DepTime;
    private String DepTimeStr;
    /**
     * Held as text alongside ExMinPrice; neither is computed from the Cabins list in this class.
     */
    private String DisplayMinPrice;
    private String Distance;
    /** 飞行时间 */
    private String DurationTime;
    private String ExMinPrice;
    private String ExMinPriceCabinName;
    /**
     * Discount is a double that reads 0.0 when never set, so an explicit 0.0 cannot be told apart
     * from an unset value.
     */
    private double ExMinPriceDiscount;
    private String ExTaxConstruct;
    /**
     * Fuel tax is an int, while ExTaxConstruct and TaxPrice are strings; an unset fuel tax reads
     * as 0.
     */
    private int ExTaxFuel;
    /** 航空公司名称 */
    private String FlightCompanyName;
    /**
     * Double price that reads 0.0 when unset, held separately from the string price fields.
     */
    private double FlightCompanyPrice;
    private String FlightNumber;
    private String FlightNumberShare;
    private String FlightSearchCacheKey;
    /** 是否有餐食 */
    private boolean HaveMeal;
    /**
     * Boolean read by isMinPriceAirline and written by the boolean overload of setMinPriceAirline;
     * it is distinct from the String field MinPriceAirline below.
     */
    private boolean IsMinPriceAirline;
    private String MealCode;
    private String MiddleCity;
    
    /**
     * Text read by getMinPriceAirline and written by the String overload of setMinPriceAirline; it
     * shares a name stem with IsMinPriceAirline but no value.
     */
    private String MinPriceAirline;
    private String MinPriceCabinAmount;
    /**
     * Both getMinPriceCabinBeyondBookingAuthority and isMinPriceCabinBeyondBookingAuthority read
     * this one field; MinPriceCabinIsSpecial and MinPriceIsBigCustomer follow the same
     * double-getter pattern.
     */
    private boolean MinPriceCabinBeyondBookingAuthority;
    private boolean MinPriceCabinIsSpecial;
    private boolean MinPriceIsBigCustomer;
    private String Number;
    private String OnTimeRate;
    private String SegmentId;
    private String ShareCompanyLogo;
    private String ShareCompanyName;
    private String ShareFlightNumber;
    private String StopCitys;
    private String StopName;
    /**
     * Stop count as an int, 0 when unset; it is not checked against StopCitys or StopName.
     */
    private int StopNumber;
    private String TaxPrice;
    private String UpgradeFee;
    /**
     * An ordinary field, unlike journeyType below, so its value survives Java serialization.
     */
    private int LegJourneyType;

    /** 本地参数用来标记当前时间段是否存在中转地 */
    private boolean hasMiddleCity;
    /** 是否无餐食标志 */
    private int isNotHaveMeal;
    /**
     * Like hasMiddleCity and isNotHaveMeal above, this int changes only through its own setter;
     * setMiddleCity and setHaveMeal do not update those flags, so they can disagree with the
     * fields they sit beside.
     */
    private int interIndex;
    /* 航班行程类型，不参与序列化 */
    private transient int journeyType;

    /**
     * super.clone copies every field, transient journeyType included; Strings are immutable and
     * primitives are copied by value, so only the mutable Cabins list needs replacing to keep the
     * two objects apart. Since the class implements Cloneable, super.clone does not throw here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // 深度 克隆
        FlightListBean bean = (FlightListBean) super.clone();
        // A null list stays null in the copy, and an empty list yields a new empty list rather
        // than the original instance.
        if (Cabins != null) {
            List<Cabins> list = new ArrayList<>();
            for (int i = 0; i < Cabins.size(); i++) {
                // Each element is replaced by the result of its own clone, cast back to Cabins; a
                // null element would throw NullPointerException here and abort the copy.
                list.add((Cabins) this.Cabins.get(i).clone());
            }
            // Assigned only after the loop finishes, so if an element's clone throws, the
            // exception propagates and the partly built list is dropped.
            bean.Cabins = list;
        } else {
            bean.Cabins = null;
        }
        return bean;
    }

    public String getAircraftCode() {
        return AircraftCode;
    }

    public String getAircraftName() {
        return AircraftName;
    }

    public String getAircraftType() {
        return AircraftType;
    }


    public String getArrAirportCode() {
        return ArrAirportCode;
    }

    public String getArrAirportName() {
        return ArrAirportName;
    }

    public String getArrCity() {
        return ArrCity;
    }

    public String getArrTerm() {
        return ArrTerm;
    }

    public String getArrTime() {
        return ArrTime;
    }

    public String getArrTimeStr() {
        return ArrTimeStr;
    }

    public String getCabinName() {
        return CabinName;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove cabins change this bean's
     * state directly.
     */
    public List<Cabins> getCabins() {
        return Cabins;
    }

    public String getChangeFee() {
        return ChangeFee;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public String getCompanyLogo() {
        return CompanyLogo;
    }

    /**
     * Unlike the other getters, this one writes to the field. After the first call on a null name,
     * CompanyName holds "" from then on, so later clones and serialized forms carry the empty
     * string, and this method does not return null.
     */
    public String getCompanyName() {
    	// 为空时置为空字符串再返回
    	if (CompanyName == null) {
            CompanyName = "";
        }

        return CompanyName;
    }

    public String getDepAirportCode() {
        return DepAirportCode;
    }

    public String getDepAirportName() {
        return DepAirportName;
    }

    public String getDepCity() {
        return DepCity;
    }

    public String getDepTerm() {
        return DepTerm;
    }

    public String getDepTime() {
        return DepTime;
    }

    public String getDepTimeStr() {
        return DepTimeStr;
    }

    public String getDisplayMinPrice() {
        return DisplayMinPrice;
    }

    public String getDistance() {
        return Distance;
    }

    public String getDurationTime() {
        return DurationTime;
    }

    public String getExMinPrice() {
        return ExMinPrice;
    }

    public String getExMinPriceCabinName() {
        return ExMinPriceCabinName;
    }

    public double getExMinPriceDiscount() {
        return ExMinPriceDiscount;
    }

    public String getExTaxConstruct() {
        return ExTaxConstruct;
    }

    public int getExTaxFuel() {
        return ExTaxFuel;
    }

    public String getFlightCompanyName() {
        return FlightCompanyName;
    }

    public double getFlightCompanyPrice() {
        return FlightCompanyPrice;
    }

    public String getFlightNumber() {
        return FlightNumber;
    }

    public String getFlightNumberShare() {
        return FlightNumberShare;
    }

    public String getFlightSearchCacheKey() {
        return FlightSearchCacheKey;
    }

    /**
     * getHaveMeal and isHaveMeal below both return the same HaveMeal flag, so either name reads
     * the same value.
     */
    public boolean getHaveMeal() {
        return HaveMeal;
    }

    public int getInterIndex() {
        return interIndex;
    }

    /**
     * An int kept apart from the boolean HaveMeal; nothing here keeps the two consistent, so any
     * combination of their values can be stored.
     */
    public int getIsNotHaveMeal() {
        return isNotHaveMeal;
    }

    /**
     * journeyType is transient, so after Java deserialization this returns 0 whatever was set
     * before writing; clone, by contrast, keeps the value.
     */
    public int getJourneyType() {
        return journeyType;
    }

    public int getLegJourneyType() {
        return LegJourneyType;
    }

    public String getMealCode() {
        return MealCode;
    }

    public String getMiddleCity() {
        return MiddleCity;
    }

    /**
     * Returns the String field MinPriceAirline, while isMinPriceAirline returns the separate
     * boolean IsMinPriceAirline.
     */
    public String getMinPriceAirline() {
        return MinPriceAirline;
    }

    public String getMinPriceCabinAmount() {
        return MinPriceCabinAmount;
    }

    public boolean getMinPriceCabinBeyondBookingAuthority() {
        return MinPriceCabinBeyondBookingAuthority;
    }

    public boolean getMinPriceCabinIsSpecial() {
        return MinPriceCabinIsSpecial;
    }

    public boolean getMinPriceIsBigCustomer() {
        return MinPriceIsBigCustomer;
    }

    public String getNumber() {
        return Number;
    }

    public String getOnTimeRate() {
        return OnTimeRate;
    }

    public String getSegmentId() {
        return SegmentId;
    }

    public String getShareCompanyLogo() {
        return ShareCompanyLogo;
    }

    public String getShareCompanyName() {
        return ShareCompanyName;
    }

    public String getShareFlightNumber() {
        return ShareFlightNumber;
    }

    public String getStopCitys() {
        return StopCitys;
    }

    public String getStopName() {
        return StopName;
    }

    public int getStopNumber() {
        return StopNumber;
    }

    public String getTaxPrice() {
        return TaxPrice;
    }

    public String getUpgradeFee() {
        return UpgradeFee;
    }

    public boolean isHasMiddleCity() {
        return hasMiddleCity;
    }

    public boolean isHaveMeal() {
        return HaveMeal;
    }

    public boolean isMinPriceAirline() {
        return IsMinPriceAirline;
    }

    public boolean isMinPriceCabinBeyondBookingAuthority() {
        return MinPriceCabinBeyondBookingAuthority;
    }

    public boolean isMinPriceCabinIsSpecial() {
        return MinPriceCabinIsSpecial;
    }

    public boolean isMinPriceIsBigCustomer() {
        return MinPriceIsBigCustomer;
    }

    public void setAircraftCode(String AircraftCode) {
        this.AircraftCode = AircraftCode;
    }

    public void setAircraftName(String AircraftName) {
        this.AircraftName = AircraftName;
    }

    public void setAircraftType(String AircraftType) {
        this.AircraftType = AircraftType;
    }

    public void setArrAirportCode(String ArrAirportCode) {
        this.ArrAirportCode = ArrAirportCode;
    }

    public void setArrAirportName(String ArrAirportName) {
        this.ArrAirportName = ArrAirportName;
    }

    public void setArrCity(String ArrCity) {
        this.ArrCity = ArrCity;
    }

    public void setArrTerm(String ArrTerm) {
        this.ArrTerm = ArrTerm;
    }

    public void setArrTime(String ArrTime) {
        this.ArrTime = ArrTime;
    }

    public void setArrTimeStr(String ArrTimeStr) {
        this.ArrTimeStr = ArrTimeStr;
    }

    public void setCabinName(String CabinName) {
        this.CabinName = CabinName;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getCabins and are cloned along with this bean.
     */
    public void setCabins(List<Cabins> Cabins) {
        this.Cabins = Cabins;
    }

    public void setChangeFee(String ChangeFee) {
        this.ChangeFee = ChangeFee;
    }

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public void setCompanyLogo(String CompanyLogo) {
        this.CompanyLogo = CompanyLogo;
    }

    /**
     * May store null again, in which case getCompanyName replaces it with "" on its next call.
     */
    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public void setDepAirportCode(String DepAirportCode) {
        this.DepAirportCode = DepAirportCode;
    }

    public void setDepAirportName(String DepAirportName) {
        this.DepAirportName = DepAirportName;
    }

    public void setDepCity(String DepCity) {
        this.DepCity = DepCity;
    }

    public void setDepTerm(String DepTerm) {
        this.DepTerm = DepTerm;
    }

    public void setDepTime(String DepTime) {
        this.DepTime = DepTime;
    }

    public void setDepTimeStr(String DepTimeStr) {
        this.DepTimeStr = DepTimeStr;
    }

    public void setDisplayMinPrice(String DisplayMinPrice) {
        this.DisplayMinPrice = DisplayMinPrice;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public void setDurationTime(String DurationTime) {
        this.DurationTime = DurationTime;
    }

    public void setExMinPrice(String ExMinPrice) {
        this.ExMinPrice = ExMinPrice;
    }

    public void setExMinPriceCabinName(String ExMinPriceCabinName) {
        this.ExMinPriceCabinName = ExMinPriceCabinName;
    }

    public void setExMinPriceDiscount(double ExMinPriceDiscount) {
        this.ExMinPriceDiscount = ExMinPriceDiscount;
    }

    public void setExTaxConstruct(String ExTaxConstruct) {
        this.ExTaxConstruct = ExTaxConstruct;
    }

    public void setExTaxFuel(int ExTaxFuel) {
        this.ExTaxFuel = ExTaxFuel;
    }

    public void setFlightCompanyName(String FlightCompanyName) {
        this.FlightCompanyName = FlightCompanyName;
    }

    public void setFlightCompanyPrice(double FlightCompanyPrice) {
        this.FlightCompanyPrice = FlightCompanyPrice;
    }

    public void setFlightNumber(String FlightNumber) {
        this.FlightNumber = FlightNumber;
    }

    public void setFlightNumberShare(String FlightNumberShare) {
        this.FlightNumberShare = FlightNumberShare;
    }

    public void setFlightSearchCacheKey(String FlightSearchCacheKey) {
        this.FlightSearchCacheKey = FlightSearchCacheKey;
    }

    public void setHasMiddleCity(boolean hasMiddleCity) {
        this.hasMiddleCity = hasMiddleCity;
    }

    public void setHaveMeal(boolean HaveMeal) {
        this.HaveMeal = HaveMeal;
    }

    public void setInterIndex(int interIndex) {
        this.interIndex = interIndex;
    }

    public void setIsNotHaveMeal(int isNotHaveMeal) {
        this.isNotHaveMeal = isNotHaveMeal;
    }

    /**
     * Writes the transient field; the value is lost across Java serialization but copied by clone.
     */
    public void setJourneyType(int journeyType) {
        this.journeyType = journeyType;
    }

    public void setLegJourneyType(int LegJourneyType) {
        this.LegJourneyType = LegJourneyType;
    }

    public void setMealCode(String MealCode) {
        this.MealCode = MealCode;
    }

    public void setMiddleCity(String MiddleCity) {
        this.MiddleCity = MiddleCity;
    }

    /**
     * The boolean overload writes IsMinPriceAirline: setMinPriceAirline(true) makes
     * isMinPriceAirline() return true and leaves getMinPriceAirline() unchanged.
     */
    public void setMinPriceAirline(boolean IsMinPriceAirline) {
        this.IsMinPriceAirline = IsMinPriceAirline;
    }

    /**
     * The String overload writes MinPriceAirline; a call with a literal null resolves here,
     * because a boolean parameter cannot take null.
     */
    public void setMinPriceAirline(String MinPriceAirline) {
        this.MinPriceAirline = MinPriceAirline;
    }

    public void setMinPriceCabinAmount(String MinPriceCabinAmount) {
        this.MinPriceCabinAmount = MinPriceCabinAmount;
    }

    public void setMinPriceCabinBeyondBookingAuthority(boolean MinPriceCabinBeyondBookingAuthority) {
        this.MinPriceCabinBeyondBookingAuthority = MinPriceCabinBeyondBookingAuthority;
    }

    public void setMinPriceCabinIsSpecial(boolean MinPriceCabinIsSpecial) {
        this.MinPriceCabinIsSpecial = MinPriceCabinIsSpecial;
    }

    public void setMinPriceIsBigCustomer(boolean MinPriceIsBigCustomer) {
        this.MinPriceIsBigCustomer = MinPriceIsBigCustomer;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public void setOnTimeRate(String OnTimeRate) {
        this.OnTimeRate = OnTimeRate;
    }

    public void setSegmentId(String SegmentId) {
        this.SegmentId = SegmentId;
    }

    public void setShareCompanyLogo(String ShareCompanyLogo) {
        this.ShareCompanyLogo = ShareCompanyLogo;
    }

    public void setShareCompanyName(String ShareCompanyName) {
        this.ShareCompanyName = ShareCompanyName;
    }

    public void setShareFlightNumber(String ShareFlightNumber) {
        this.ShareFlightNumber = ShareFlightNumber;
    }

    public void setStopCitys(String StopCitys) {
        this.StopCitys = StopCitys;
    }

    public void setStopName(String StopName) {
        this.StopName = StopName;
    }

    /**
     * No range check is made, so a negative count is stored as given.
     */
    public void setStopNumber(int StopNumber) {
        this.StopNumber = StopNumber;
    }

    public void setTaxPrice(String TaxPrice) {
        this.TaxPrice = TaxPrice;
    }

    /**
     * Stored as text like ChangeFee, with no numeric check.
     */
    public void setUpgradeFee(String UpgradeFee) {
        this.UpgradeFee = UpgradeFee;
    }
}
