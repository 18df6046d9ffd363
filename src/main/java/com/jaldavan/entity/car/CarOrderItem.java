/*
 * Carries the full detail of one car order as a serializable bean, plus a nested list of price
 * entries. Each field is reached only through its own getter and setter, with no checks or
 * conversion, so values go out exactly as they came in. Price lines live in PriceDetail objects
 * held by reference in priceDetail; the list is neither created nor copied here, so it stays null
 * until set, and changes made through the getter's result show up in this object. Most fields are
 * strings, including times, distance and RequireLevel, while CompanyPay, PersonnelPay and
 * DurationOrder are numeric primitives that default to 0.
 */
package com.jaldavan.entity.car;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields and members; changing
 * them breaks reading back instances that were serialized before the change.
 */
public class CarOrderItem implements Serializable {

    private String ApprovalId;
    private String ApproverName;
    private String BeginChargeTtime;
    private String CityId;
    private String CityName;
    /**
     * Payment shares are float primitives, so they start at 0.0 and cannot express an absent
     * value; TotalPrice and ExpectedPrice stay text, so nothing here checks that CompanyPay plus
     * PersonnelPay matches the total.
     */
    private float CompanyPay;
    private String DepartureTime;
    private String DiDiOrderId;
    private String DriverNum;
    private String Duration;
    /**
     * Kept separately from the text Duration field; setting one never updates the other, so both
     * must be set if both are read.
     */
    private double DurationOrder;
    private String EndAddress;
    private String EndName;
    private String ExpectedPrice;
    private String ExtraInfo;
    private String FinishTime;
    /**
     * Coordinates are stored as text with no parsing or range check, so null or malformed values
     * pass straight through.
     */
    private String Flat;
    private String Flng;
    private String NormalDistance;
    private String Note;
    private String OrderTime;
    private String OrderType;
    private String PassengerName;
    private String PassengerPhone;
    private String Paytime;
    private float PersonnelPay;
    private String Pk_Guid;
    private String PollingKey;
    /**
     * Stored as text here, unlike the int of the same name in CarOrderFragmentItemModel;
     * RequireLevelName is its own field and is never derived from this one.
     */
    private String RequireLevel;
    private String RequireLevelName;
    private String StartAddress;
    private String StartName;
    private String Status;
    private String Tlat;
    private String Tlng;
    private String TotalPrice;
    private String Type;
    private String UseReason;
    /**
     * Set independently of UseReason; nothing here keeps the id and the text in step.
     */
    private String UseReasonId;
    /**
     * Declared as the List interface, so the instance serializes only if the list assigned here is
     * a Serializable implementation holding PriceDetail entries.
     */
    private List<PriceDetail> priceDetail;

    public String getApprovalId() {
        return ApprovalId;
    }

    public void setApprovalId(String ApprovalId) {
        this.ApprovalId = ApprovalId;
    }

    public String getApproverName() {
        return ApproverName;
    }

    public void setApproverName(String ApproverName) {
        this.ApproverName = ApproverName;
    }

    public String getBeginChargeTtime() {
        return BeginChargeTtime;
    }

    public void setBeginChargeTtime(String BeginChargeTtime) {
        this.BeginChargeTtime = BeginChargeTtime;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public float getCompanyPay() {
        return CompanyPay;
    }

    public void setCompanyPay(float CompanyPay) {
        this.CompanyPay = CompanyPay;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String DepartureTime) {
        this.DepartureTime = DepartureTime;
    }

    public String getDiDiOrderId() {
        return DiDiOrderId;
    }

    public void setDiDiOrderId(String DiDiOrderId) {
        this.DiDiOrderId = DiDiOrderId;
    }

    public String getDriverNum() {
        return DriverNum;
    }

    public void setDriverNum(String DriverNum) {
        this.DriverNum = DriverNum;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public double getDurationOrder() {
        return DurationOrder;
    }

    public void setDurationOrder(double DurationOrder) {
        this.DurationOrder = DurationOrder;
    }

    public String getEndAddress() {
        return EndAddress;
    }

    public void setEndAddress(String EndAddress) {
        this.EndAddress = EndAddress;
    }

    public String getEndName() {
        return EndName;
    }

    public void setEndName(String EndName) {
        this.EndName = EndName;
    }

    public String getExpectedPrice() {
        return ExpectedPrice;
    }

    public void setExpectedPrice(String ExpectedPrice) {
        this.ExpectedPrice = ExpectedPrice;
    }

    public String getExtraInfo() {
        return ExtraInfo;
    }

    public void setExtraInfo(String ExtraInfo) {
        this.ExtraInfo = ExtraInfo;
    }

    public String getFinishTime() {
        return FinishTime;
    }

    public void setFinishTime(String FinishTime) {
        this.FinishTime = FinishTime;
    }

    public String getFlat() {
        return Flat;
    }

    public void setFlat(String Flat) {
        this.Flat = Flat;
    }

    public String getFlng() {
        return Flng;
    }

    public void setFlng(String Flng) {
        this.Flng = Flng;
    }

    public String getNormalDistance() {
        return NormalDistance;
    }

    public void setNormalDistance(String NormalDistance) {
        this.NormalDistance = NormalDistance;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String OrderTime) {
        this.OrderTime = OrderTime;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String OrderType) {
        this.OrderType = OrderType;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public void setPassengerName(String PassengerName) {
        this.PassengerName = PassengerName;
    }

    public String getPassengerPhone() {
        return PassengerPhone;
    }

    public void setPassengerPhone(String PassengerPhone) {
        this.PassengerPhone = PassengerPhone;
    }

    public String getPaytime() {
        return Paytime;
    }

    public void setPaytime(String Paytime) {
        this.Paytime = Paytime;
    }

    public float getPersonnelPay() {
        return PersonnelPay;
    }

    public void setPersonnelPay(float PersonnelPay) {
        this.PersonnelPay = PersonnelPay;
    }

    public String getPk_Guid() {
        return Pk_Guid;
    }

    public void setPk_Guid(String Pk_Guid) {
        this.Pk_Guid = Pk_Guid;
    }

    public String getPollingKey() {
        return PollingKey;
    }

    public void setPollingKey(String PollingKey) {
        this.PollingKey = PollingKey;
    }

    public String getRequireLevel() {
        return RequireLevel;
    }

    public void setRequireLevel(String RequireLevel) {
        this.RequireLevel = RequireLevel;
    }

    public String getRequireLevelName() {
        return RequireLevelName;
    }

    public void setRequireLevelName(String RequireLevelName) {
        this.RequireLevelName = RequireLevelName;
    }

    public String getStartAddress() {
        return StartAddress;
    }

    public void setStartAddress(String StartAddress) {
        this.StartAddress = StartAddress;
    }

    public String getStartName() {
        return StartName;
    }

    public void setStartName(String StartName) {
        this.StartName = StartName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getTlat() {
        return Tlat;
    }

    public void setTlat(String Tlat) {
        this.Tlat = Tlat;
    }

    public String getTlng() {
        return Tlng;
    }

    public void setTlng(String Tlng) {
        this.Tlng = Tlng;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getUseReason() {
        return UseReason;
    }

    public void setUseReason(String UseReason) {
        this.UseReason = UseReason;
    }

    public String getUseReasonId() {
        return UseReasonId;
    }

    public void setUseReasonId(String UseReasonId) {
        this.UseReasonId = UseReasonId;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through the result changes
     * this order's price lines, and it returns null if no list was ever set.
     */
    public List<PriceDetail> getPriceDetail() {
        return priceDetail;
    }

    /**
     * Keeps the caller's list reference, null included; later changes the caller makes to that
     * list are visible through this object.
     */
    public void setPriceDetail(List<PriceDetail> priceDetail) {
        this.priceDetail = priceDetail;
    }

    /**
     * One price line of an order; being static, it holds no reference to an enclosing CarOrderItem
     * and can be created on its own, and it implements Serializable so entries in priceDetail can
     * be written along with the order.
     */
    public static class PriceDetail implements Serializable {
        /**
         * Starts at 0.0; Name and Type are free text, so nothing here restricts which entries
         * appear or how many share a Type.
         */
        private float Amount;
        private String Name;
        private String Type;

        public float getAmount() {
            return Amount;
        }

        /**
         * Any float is accepted, including negative values and NaN, and no rounding is applied.
         */
        public void setAmount(float Amount) {
            this.Amount = Amount;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }
    }
}
