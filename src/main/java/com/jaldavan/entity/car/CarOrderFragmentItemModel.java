/*
 * Holds one car-order record as a plain serializable bean in which each private field is read and
 * written only through its matching getter and setter, with no validation, conversion or derived
 * values. Several time, count and distance fields are typed Object, so they accept any value and
 * hand back the same reference unchanged. No setter reads or changes another field, so calls can
 * come in any order and a partly filled instance is always valid here. Unset reference fields stay
 * null, while the two int fields read as 0 until set.
 */
package com.jaldavan.entity.car;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives the version from the
 * class shape; adding, removing or retyping a field changes that value, and instances serialized
 * before the change then fail to deserialize with InvalidClassException.
 */
public class CarOrderFragmentItemModel implements Serializable {

    /**
     * Typed Object, like DriverNum, FinishTime, HasOutLine, NormalDistance and Paytime; for the
     * whole instance to serialize, whatever is stored in these must itself be Serializable,
     * otherwise writing the object throws NotSerializableException.
     */
    private Object BeginChargeTtime;
    private String CarSupplier;
    private String CityId;
    /**
     * Coordinates are kept as strings exactly as set; nothing here parses them or checks ranges,
     * so readers must handle null, empty or non-numeric text.
     */
    private String Clat;
    private String Clng;
    private String DepartureTime;
    private String DetailUrl;
    private Object DriverNum;
    private String EndAddress;
    private String EndName;
    private String ExtraInfo;
    private Object FinishTime;
    /**
     * Same handling as Clat and Clng: plain text, no parsing, no range check.
     */
    private String Flat;
    private String Flng;
    private String FlowId;
    private Object HasOutLine;
    private Object NormalDistance;
    private String OrderTime;
    private String PassengerPhone;
    private String PayLabelType;
    private String PayStatus;
    private Object Paytime;
    private String PersonnelPayment;
    private String Pk_Guid;
    private String QuotaPayment;
    /**
     * BigDecimal keeps the exact decimal value and scale it was given; it starts null, so code
     * that compares or adds it has to check for null first.
     */
    private BigDecimal RefundMoney;
    /**
     * Primitive int, so an unset level reads as 0 rather than null; the field of the same name in
     * CarOrderItem is a String instead.
     */
    private int RequireLevel;
    private String StartAddress;
    private String StartName;
    private String Status;
    /**
     * Plain text coordinates again; they are independent of the other coordinate pairs and never
     * checked against them.
     */
    private String Tlat;
    private String Tlng;
    /**
     * The price is text while RefundMoney is BigDecimal, so arithmetic between them needs an
     * explicit conversion such as new BigDecimal(TotalPrice), which throws NumberFormatException
     * on non-numeric text and NullPointerException when the price is null.
     */
    private String TotalPrice;
    private String TripType;
    private String Type;
    private String UseReason;
    /**
     * An int that defaults to 0; nothing here ties it to RefundMoney, so the two can disagree, for
     * example 0 here with a non-null RefundMoney.
     */
    private int HasRefundMoney;
    private String DiDiOrderId;

    /**
     * Returns the stored reference itself, so a mutable object passed in through the setter can
     * still be changed by whoever holds it.
     */
    public Object getBeginChargeTtime() {
        return BeginChargeTtime;
    }

    public void setBeginChargeTtime(Object BeginChargeTtime) {
        this.BeginChargeTtime = BeginChargeTtime;
    }

    public String getCarSupplier() {
        return CarSupplier;
    }

    public void setCarSupplier(String CarSupplier) {
        this.CarSupplier = CarSupplier;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getClat() {
        return Clat;
    }

    public void setClat(String Clat) {
        this.Clat = Clat;
    }

    public String getClng() {
        return Clng;
    }

    public void setClng(String Clng) {
        this.Clng = Clng;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String DepartureTime) {
        this.DepartureTime = DepartureTime;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String DetailUrl) {
        this.DetailUrl = DetailUrl;
    }

    public Object getDriverNum() {
        return DriverNum;
    }

    public void setDriverNum(Object DriverNum) {
        this.DriverNum = DriverNum;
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

    public String getExtraInfo() {
        return ExtraInfo;
    }

    public void setExtraInfo(String ExtraInfo) {
        this.ExtraInfo = ExtraInfo;
    }

    public Object getFinishTime() {
        return FinishTime;
    }

    public void setFinishTime(Object FinishTime) {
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

    public String getFlowId() {
        return FlowId;
    }

    public void setFlowId(String FlowId) {
        this.FlowId = FlowId;
    }

    public Object getHasOutLine() {
        return HasOutLine;
    }

    public void setHasOutLine(Object HasOutLine) {
        this.HasOutLine = HasOutLine;
    }

    public Object getNormalDistance() {
        return NormalDistance;
    }

    public void setNormalDistance(Object NormalDistance) {
        this.NormalDistance = NormalDistance;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String OrderTime) {
        this.OrderTime = OrderTime;
    }

    public String getPassengerPhone() {
        return PassengerPhone;
    }

    public void setPassengerPhone(String PassengerPhone) {
        this.PassengerPhone = PassengerPhone;
    }

    public String getPayLabelType() {
        return PayLabelType;
    }

    public void setPayLabelType(String PayLabelType) {
        this.PayLabelType = PayLabelType;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String PayStatus) {
        this.PayStatus = PayStatus;
    }

    public Object getPaytime() {
        return Paytime;
    }

    public void setPaytime(Object Paytime) {
        this.Paytime = Paytime;
    }

    public String getPersonnelPayment() {
        return PersonnelPayment;
    }

    public void setPersonnelPayment(String PersonnelPayment) {
        this.PersonnelPayment = PersonnelPayment;
    }

    public String getPk_Guid() {
        return Pk_Guid;
    }

    public void setPk_Guid(String Pk_Guid) {
        this.Pk_Guid = Pk_Guid;
    }

    public String getQuotaPayment() {
        return QuotaPayment;
    }

    public void setQuotaPayment(String QuotaPayment) {
        this.QuotaPayment = QuotaPayment;
    }

    public BigDecimal getRefundMoney() {
        return RefundMoney;
    }

    /**
     * Stores the given BigDecimal as is, null and any scale included; 10.5 and 10.50 stay distinct
     * under equals, though compareTo treats them as equal.
     */
    public void setRefundMoney(BigDecimal RefundMoney) {
        this.RefundMoney = RefundMoney;
    }

    public int getRequireLevel() {
        return RequireLevel;
    }

    /**
     * Any int is accepted, negatives included; no range is enforced.
     */
    public void setRequireLevel(int RequireLevel) {
        this.RequireLevel = RequireLevel;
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

    public String getTripType() {
        return TripType;
    }

    public void setTripType(String TripType) {
        this.TripType = TripType;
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

    public String getDiDiOrderId() {
        return DiDiOrderId;
    }

    /**
     * The parameter name differs from the field only in letter case, so the unqualified assignment
     * writes the field; giving the parameter exactly the field's name would make this line assign
     * the parameter to itself.
     */
    public void setDiDiOrderId(String diDiOrderId) {
        DiDiOrderId = diDiOrderId;
    }

    public int getHasRefundMoney() {
        return HasRefundMoney;
    }

    /**
     * Same case-only naming as setDiDiOrderId, so the bare assignment reaches the field.
     */
    public void setHasRefundMoney(int hasRefundMoney) {
        HasRefundMoney = hasRefundMoney;
    }
}
