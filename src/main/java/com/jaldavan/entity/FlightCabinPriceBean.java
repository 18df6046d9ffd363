/*
 * Carries the full pricing of one cabin fare: face and sale prices, construction and fuel taxes,
 * standard and sale discounts, rule and booking flags, a product and a booking-tip object, and a
 * list of other fare types. FlightCabinListBean holds one of these and clones it when it is itself
 * cloned. Money appears as floats, doubles and strings side by side, and no method derives one
 * value from another, so consistency rests with whoever fills the bean. Four fields are public and
 * can be set without their setters.
 */
package com.jaldavan.entity;

import com.jaldavan.utils.flight.CabinPriceBookingTipInfo;
import com.jaldavan.utils.flight.CabinPriceProductInfo;

import java.io.Serializable;
import java.util.List;

public class FlightCabinPriceBean implements Serializable,Cloneable{
    /**
     * These four fields are public, so code can write them directly as well as through the
     * setters. CanBooking here is separate from FlightCabinListBean's isCanBooking.
     */
    public String ChangeFee;
    public boolean CanBooking;
    public String SalePrice;
    public String UpgradeFee;
    /**
     * 服务名称
     */
    private String AddValueServiceName;
    /**
     * 服务价格
     */
    private String AddValueServicePrice;
    /**
     * 燃油价
     */
    private String BasePrice;
    /**
     * 预定提示信息
     */
    private CabinPriceBookingTipInfo BookingTipInfo;
    /**
     * 关联舱位价格Id
     */
    private String CabinPriceId;
    /**
     * 票面价
     */
    private float FacePrice;
    /**
     * 是否有退改签规则
     */
    private boolean HasRule;
    /**
     * 是否是大客户价
     */
    private boolean IsBigCustomerPrice;
    /**
     * 是否为包机航班
     */
    private boolean IsSpecialCabin;
    /**
     * 标准折扣
     */
    private double NormalDiscount;
    /**
     * 标准舱价=票面价+燃油价+机建费
     */
    private double NormalPrice;
    /**
     * 其他类型票价
     */
    private List<CabinPriceOtherTypePrice> OtherTypePriceList;
    /**
     * 销售价(待退改签的价格）
     */
    private float Price;
    /**
     * 张数情况 0正常；1：无票；2：无舱位
     */
    private byte PriceDisplayType;
    /**
     * 舱位产品
     */
    private CabinPriceProductInfo PriceProductInfo;
    /**
     * 机票来源0：【南航系统】,1：【去哪系统】
     */
    private int PriceSource;
    /**
     * 销售折扣
     */
    private double SailDiscount;
    /**
     * 机建费
     */
    private float TaxConstruct;
    /**
     * 燃油费（同BasePrice）
     */
    private float TaxFuel;
    /**
     * 票面折扣
     */
    private double TicketDiscount;
    /**
     * 票面价
     */
    private float TicketPrice;
    /**
     * 0正常票,1异常价格,2公布价小于0,3无价格
     */
    private int TicketPriceType;
    /**
     * A shallow copy from Object.clone: primitives and strings are duplicated, but
     * OtherTypePriceList, BookingTipInfo and PriceProductInfo are shared, so adding to the copy's
     * list also changes the original's. CloneNotSupportedException does not arise because the
     * class implements Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAddValueServiceName() {
        return AddValueServiceName;
    }

    public String getAddValueServicePrice() {
        return AddValueServicePrice;
    }

    public String getBasePrice() {
        return BasePrice;
    }

    public CabinPriceBookingTipInfo getBookingTipInfo() {
        return BookingTipInfo;
    }

    public String getCabinPriceId() {
        return CabinPriceId;
    }

    public String getChangeFee() {
        return ChangeFee;
    }

    public float getFacePrice() {
        return FacePrice;
    }

    /**
     * getHasRule and isHasRule return the same field, as do getIsBigCustomerPrice and
     * isBigCustomerPrice, and getIsSpecialCabin and isSpecialCabin; changing one accessor of a
     * pair without the other makes them disagree.
     */
    public boolean getHasRule() {
        return HasRule;
    }

    public boolean getIsBigCustomerPrice() {
        return IsBigCustomerPrice;
    }

    public boolean getIsSpecialCabin() {
        return IsSpecialCabin;
    }

    public double getNormalDiscount() {
        return NormalDiscount;
    }

    /**
     * Returned as stored. The field comment defines it as face price plus fuel plus construction
     * fee, but nothing here adds FacePrice, TaxFuel and TaxConstruct, so it can disagree with
     * them.
     */
    public double getNormalPrice() {
        return NormalPrice;
    }

    public List<CabinPriceOtherTypePrice> getOtherTypePriceList() {
        return OtherTypePriceList;
    }

    /**
     * Price is a float, which holds about seven significant digits, so 1234.56f is kept as a
     * nearby binary value. Round before display or equality checks; the same holds for FacePrice,
     * TaxConstruct, TaxFuel and TicketPrice.
     */
    public float getPrice() {
        return Price;
    }

    public byte getPriceDisplayType() {
        return PriceDisplayType;
    }

    public CabinPriceProductInfo getPriceProductInfo() {
        return PriceProductInfo;
    }

    public int getPriceSource() {
        return PriceSource;
    }

    public double getSailDiscount() {
        return SailDiscount;
    }

    public String getSalePrice() {
        return SalePrice;
    }

    public float getTaxConstruct() {
        return TaxConstruct;
    }

    public float getTaxFuel() {
        return TaxFuel;
    }

    public double getTicketDiscount() {
        return TicketDiscount;
    }

    public float getTicketPrice() {
        return TicketPrice;
    }

    public int getTicketPriceType() {
        return TicketPriceType;
    }

    public String getUpgradeFee() {
        return UpgradeFee;
    }

    public boolean isBigCustomerPrice() {
        return IsBigCustomerPrice;
    }

    public boolean isCanBooking() {
        return CanBooking;
    }

    public boolean isHasRule() {
        return HasRule;
    }

    public boolean isSpecialCabin() {
        return IsSpecialCabin;
    }

    public void setAddValueServiceName(String addValueServiceName) {
        AddValueServiceName = addValueServiceName;
    }

    public void setAddValueServicePrice(String addValueServicePrice) {
        AddValueServicePrice = addValueServicePrice;
    }

    public void setBasePrice(String basePrice) {
        BasePrice = basePrice;
    }

    public void setBookingTipInfo(CabinPriceBookingTipInfo bookingTipInfo) {
        BookingTipInfo = bookingTipInfo;
    }

    public void setCabinPriceId(String cabinPriceId) {
        CabinPriceId = cabinPriceId;
    }

    public void setCanBooking(boolean canBooking) {
        CanBooking = canBooking;
    }

    public void setChangeFee(String changeFee) {
        ChangeFee = changeFee;
    }

    public void setFacePrice(float facePrice) {
        FacePrice = facePrice;
    }

    public void setHasRule(boolean hasRule) {
        HasRule = hasRule;
    }

    public void setIsBigCustomerPrice(boolean IsBigCustomerPrice) {
        this.IsBigCustomerPrice = IsBigCustomerPrice;
    }

    public void setIsSpecialCabin(boolean IsSpecialCabin) {
        this.IsSpecialCabin = IsSpecialCabin;
    }

    public void setNormalDiscount(double normalDiscount) {
        NormalDiscount = normalDiscount;
    }

    public void setNormalPrice(double normalPrice) {
        NormalPrice = normalPrice;
    }

    public void setOtherTypePriceList(List<CabinPriceOtherTypePrice> otherTypePriceList) {
        OtherTypePriceList = otherTypePriceList;
    }

    public void setPrice(float price) {
        Price = price;
    }

    /**
     * Accepts any byte; only 0, 1 and 2 have meanings in the field comment, and other values pass
     * through unchecked.
     */
    public void setPriceDisplayType(byte priceDisplayType) {
        PriceDisplayType = priceDisplayType;
    }

    public void setPriceProductInfo(CabinPriceProductInfo priceProductInfo) {
        PriceProductInfo = priceProductInfo;
    }

    public void setPriceSource(int priceSource) {
        PriceSource = priceSource;
    }

    public void setSailDiscount(double sailDiscount) {
        SailDiscount = sailDiscount;
    }

    public void setSalePrice(String salePrice) {
        SalePrice = salePrice;
    }

    public void setTaxConstruct(float taxConstruct) {
        TaxConstruct = taxConstruct;
    }

    /**
     * TaxFuel is a float while BasePrice, described as the same fuel charge, is a string; setting
     * one does not update the other.
     */
    public void setTaxFuel(float taxFuel) {
        TaxFuel = taxFuel;
    }

    public void setTicketDiscount(double ticketDiscount) {
        TicketDiscount = ticketDiscount;
    }

    public void setTicketPrice(float ticketPrice) {
        TicketPrice = ticketPrice;
    }

    public void setTicketPriceType(int ticketPriceType) {
        TicketPriceType = ticketPriceType;
    }

    public void setUpgradeFee(String upgradeFee) {
        UpgradeFee = upgradeFee;
    }


    /**
    * 其他类型票价实体类
    * */
    public class CabinPriceOtherTypePrice implements Serializable,Cloneable {
        /**
         * CabinPriceOtherTypePrice is a non-static inner class. Each instance therefore carries a
         * hidden reference to a FlightCabinPriceBean and needs one to be created (outer.new
         * CabinPriceOtherTypePrice()), and serializing it also writes that outer bean. Its
         * TicketPrice is a string, unlike the outer class's float TicketPrice.
         */
        private String CabinPriceId;
        private String PriceTypeName;
        private String TicketPrice;


        public String getCabinPriceId() {
            return CabinPriceId;
        }

        public String getPriceTypeName() {
            return PriceTypeName;
        }

        public String getTicketPrice() {
            return TicketPrice;
        }

        public void setCabinPriceId(String cabinPriceId) {
            CabinPriceId = cabinPriceId;
        }

        public void setPriceTypeName(String priceTypeName) {
            PriceTypeName = priceTypeName;
        }

        public void setTicketPrice(String ticketPrice) {
            TicketPrice = ticketPrice;
        }
    }
}
