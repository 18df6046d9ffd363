/*
 * Models one flight order's detail as a plain data holder. Top-level fields carry order-wide
 * status, approval, contact, price and refund or change data, and lists hold nested records for
 * legs, passengers, price lines and trip-type notes. Each passenger in turn holds its own
 * insurance entries. Nothing is computed here: each getter returns its field and each setter
 * replaces it, so instances are filled by a JSON reader such as Gson or by the setters, then read
 * by callers. Every @SerializedName value equals its field name, so the JSON keys are the field
 * names exactly as written, capitals included.
 */
package com.jaldavan.entity;

import com.jaldavan.bookingapproval.bean.ApprovalProcessOrderDetailOutput;
import com.jaldavan.entity.order.ChangeOrderList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so a whole order, with its lists, can be written by Java serialization; that only
 * succeeds if every element type reachable from these fields is serializable too.
 */
public class FlightOrderDetailBean implements Serializable {
    /**
     * Status and type codes below are plain ints whose meanings are not defined in this class; a
     * field the input never supplies stays 0.
     */
    private int ApplyOrderApprovalStatus;

    private Approver ApprovalInfo;

    private int ApprovalStatus;

    private int ApprovalType;

    /**
     * With the annotation, the JSON key stays BackOrderList even if the Java field is renamed;
     * fields without one, such as ApprovalStatus, take their key from the field name, so renaming
     * them changes the expected input.
     */
    @SerializedName("BackOrderList")
    private List<BackListInfo> BackOrderList;

    private ApprovalProcessOrderDetailOutput BookingApprovalProcessOrderDetail;

    /**
     * Kept as the raw text received; any date parsing or formatting is left to callers.
     */
    private String BookingTime;

    /**
     * The field shares its name with its element type; where a bare ChangeOrderList could mean
     * either, Java reads it as this field, so code that needs the type should write
     * com.jaldavan.entity.order.ChangeOrderList.
     */
    @SerializedName("ChangeOrderList")
    private List<ChangeOrderList> ChangeOrderList;

    @SerializedName("Contacts")
    private String Contacts;

    @SerializedName("ContactsPhone")
    private String ContactsPhone;

    @SerializedName("FlightOrderLegs")
    private List<FlightOrderLegsEntity> FlightOrderLegs;

    /**
     * Held as a double, unlike the String money fields, so it can be used in arithmetic directly;
     * whether it is shown is kept separately in IsShowFuCardRebate.
     */
    private double FuCardRebateAmount;

    /**
     * Stored as an int rather than a boolean, so callers test a numeric value; IsCanApplyChange
     * below works the same way.
     */
    private int IsCanApplyBack;

    private int IsCanApplyChange;

    /**
     * Read through isShowFuCardRebate and written through setShowFuCardRebate, so bean tools see
     * the property as showFuCardRebate while the JSON key stays IsShowFuCardRebate.
     */
    private boolean IsShowFuCardRebate;

    private int JourneyType;

    /**
     * Starts at -1 rather than 0, so a bean whose value was never supplied can be told apart from
     * one given 0; Gson builds this class through its no-argument constructor, so the -1 survives
     * when the key is missing.
     */
    private int LeaveSecs = -1;

    /**
     * Like ChangeOrderList, this field has the same name as its element type, and a bare
     * OrderExtValDis in an expression means the field.
     */
    private List<OrderExtValDis> OrderExtValDis;

    @SerializedName("OrderID")
    private String OrderID;

    /**
     * Each passenger entry carries its own insurance list, so insurance is reached per passenger
     * rather than per order.
     */
    @SerializedName("OrderPersonList")
    private List<OrderPersonListEntity> OrderPersonList;

    @SerializedName("OrderStatus")
    private int OrderStatus;

    /**
     * Price breakdown lines, each with a name, a count and a double price, kept apart from the
     * String totals PayPrice and PriceSum.
     */
    @SerializedName("OrderTotalDetail")
    private List<OrderTotalDetailDto> OrderTotalDetail;

    private int OutOrderRefundStatus;

    /**
     * Money values held as Strings must be parsed before any sum or comparison; Double.parseDouble
     * throws on null or empty text, so callers handle those cases.
     */
    private String PayPrice;

    @SerializedName("PriceSum")
    private String PriceSum;

    private int RefundStatus;

    private String SaveMoney;

    private int TicketType;

    @SerializedName("TripType")
    private int TripType;

    @SerializedName("TripTypeDetail")
    private List<TripTypeDetailEntity> TripTypeDetail;

    public int getApplyOrderApprovalStatus() {
        return this.ApplyOrderApprovalStatus;
    }

    public Approver getApprovalInfo() {
        return this.ApprovalInfo;
    }

    public int getApprovalStatus() {
        return this.ApprovalStatus;
    }

    public int getApprovalType() {
        return this.ApprovalType;
    }

    /**
     * Returns the list held in the bean, not a copy, so edits through the result show up here; it
     * is null until set or deserialized.
     */
    public List<BackListInfo> getBackOrderList() {
        return this.BackOrderList;
    }

    public ApprovalProcessOrderDetailOutput getBookingApprovalProcessOrderDetail() {
        return this.BookingApprovalProcessOrderDetail;
    }

    public String getBookingTime() {
        return this.BookingTime;
    }

    public List<ChangeOrderList> getChangeOrderList() {
        return this.ChangeOrderList;
    }

    public String getContacts() {
        return this.Contacts;
    }

    public String getContactsPhone() {
        return this.ContactsPhone;
    }

    public List<FlightOrderLegsEntity> getFlightOrderLegs() {
        return this.FlightOrderLegs;
    }

    public double getFuCardRebateAmount() {
        return this.FuCardRebateAmount;
    }

    public int getIsCanApplyBack() {
        return this.IsCanApplyBack;
    }

    public int getIsCanApplyChange() {
        return this.IsCanApplyChange;
    }

    public int getJourneyType() {
        return this.JourneyType;
    }

    public int getLeaveSecs() {
        return this.LeaveSecs;
    }

    public List<OrderExtValDis> getOrderExtValDis() {
        return this.OrderExtValDis;
    }

    public String getOrderID() {
        return this.OrderID;
    }

    public List<OrderPersonListEntity> getOrderPersonList() {
        return this.OrderPersonList;
    }

    public int getOrderStatus() {
        return this.OrderStatus;
    }

    public List<OrderTotalDetailDto> getOrderTotalDetail() {
        return this.OrderTotalDetail;
    }

    public int getOutOrderRefundStatus() {
        return this.OutOrderRefundStatus;
    }

    public String getPayPrice() {
        return this.PayPrice;
    }

    public String getPriceSum() {
        return this.PriceSum;
    }

    public int getRefundStatus() {
        return this.RefundStatus;
    }

    public String getSaveMoney() {
        return this.SaveMoney;
    }

    public int getTicketType() {
        return this.TicketType;
    }

    public int getTripType() {
        return this.TripType;
    }

    public List<TripTypeDetailEntity> getTripTypeDetail() {
        return this.TripTypeDetail;
    }

    public boolean isShowFuCardRebate() {
        return this.IsShowFuCardRebate;
    }

    /**
     * Setters store the given value as is, with no checks; null passed for a list or String field
     * is what every later getter returns.
     */
    public void setApplyOrderApprovalStatus(int applyOrderApprovalStatus) {
        this.ApplyOrderApprovalStatus = applyOrderApprovalStatus;
    }

    public void setApprovalInfo(Approver approver) {
        this.ApprovalInfo = approver;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.ApprovalStatus = approvalStatus;
    }

    public void setApprovalType(int approvalType) {
        this.ApprovalType = approvalType;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes the caller makes to that list
     * appear in this bean.
     */
    public void setBackOrderList(List<BackListInfo> backOrderList) {
        this.BackOrderList = backOrderList;
    }

    public void setBookingApprovalProcessOrderDetail(ApprovalProcessOrderDetailOutput processOrderDetail) {
        this.BookingApprovalProcessOrderDetail = processOrderDetail;
    }

    public void setBookingTime(String bookingTime) {
        this.BookingTime = bookingTime;
    }

    public void setChangeOrderList(List<ChangeOrderList> changeOrderList) {
        this.ChangeOrderList = changeOrderList;
    }

    public void setContacts(String contacts) {
        this.Contacts = contacts;
    }

    public void setContactsPhone(String contactsPhone) {
        this.ContactsPhone = contactsPhone;
    }

    public void setFlightOrderLegs(List<FlightOrderLegsEntity> flightOrderLegs) {
        this.FlightOrderLegs = flightOrderLegs;
    }

    public void setFuCardRebateAmount(double fuCardRebateAmount) {
        this.FuCardRebateAmount = fuCardRebateAmount;
    }

    public void setIsCanApplyBack(int isCanApplyBack) {
        this.IsCanApplyBack = isCanApplyBack;
    }

    public void setIsCanApplyChange(int isCanApplyChange) {
        this.IsCanApplyChange = isCanApplyChange;
    }

    public void setJourneyType(int journeyType) {
        this.JourneyType = journeyType;
    }

    /**
     * Any int is accepted, including -1, which returns the bean to its not-supplied state.
     */
    public void setLeaveSecs(int leaveSecs) {
        this.LeaveSecs = leaveSecs;
    }

    public void setOrderExtValDis(List<OrderExtValDis> orderExtValDis) {
        this.OrderExtValDis = orderExtValDis;
    }

    public void setOrderID(String orderID) {
        this.OrderID = orderID;
    }

    public void setOrderPersonList(List<OrderPersonListEntity> orderPersonList) {
        this.OrderPersonList = orderPersonList;
    }

    public void setOrderStatus(int orderStatus) {
        this.OrderStatus = orderStatus;
    }

    public void setOrderTotalDetail(List<OrderTotalDetailDto> orderTotalDetail) {
        this.OrderTotalDetail = orderTotalDetail;
    }

    public void setOutOrderRefundStatus(int outOrderRefundStatus) {
        this.OutOrderRefundStatus = outOrderRefundStatus;
    }

    public void setPayPrice(String payPrice) {
        this.PayPrice = payPrice;
    }

    public void setPriceSum(String priceSum) {
        this.PriceSum = priceSum;
    }

    public void setRefundStatus(int refundStatus) {
        this.RefundStatus = refundStatus;
    }

    public void setSaveMoney(String saveMoney) {
        this.SaveMoney = saveMoney;
    }

    public void setShowFuCardRebate(boolean showFuCardRebate) {
        this.IsShowFuCardRebate = showFuCardRebate;
    }

    public void setTicketType(int ticketType) {
        this.TicketType = ticketType;
    }

    public void setTripType(int tripType) {
        this.TripType = tripType;
    }

    public void setTripTypeDetail(List<TripTypeDetailEntity> tripTypeDetail) {
        this.TripTypeDetail = tripTypeDetail;
    }

    public class FlightOrderLegsEntity implements Serializable {
        private String AircraftType;

        /**
         * Taxes, fees and prices on a leg are Strings, unlike the float amounts in FlightSegModel,
         * so arithmetic on them needs parsing first.
         */
        private String AirportTax;

        private String Berths;

        private String BunkerFee;

        private String Cabin;

        private String DepAirportCode;

        private String DepAirportName;

        private String DepCityName;

        private String DepartureTerminal;

        /**
         * Departure and landing times are text, so comparing them or working out a gap needs
         * parsing in the caller, while Duration is already an int.
         */
        private String DepartureTime;

        private int Duration;

        private String FaceValue;

        private String FlightCompanyLogo;

        private String FlightCompanyName;

        private String FlightNo;

        private int HaveMeal;

        /**
         * JourneyIndex and SegIndex are stored positions; the FlightOrderLegs list is never sorted
         * by them here, so callers that need a fixed order sort on these values themselves.
         */
        private int JourneyIndex;

        private String LandingAirportCode;

        private String LandingAirportName;

        private String LandingCityName;

        private String LandingTerminal;

        private String LandingTime;

        /**
         * InsureBean also has a LegGuid field, so a leg and an insurance entry can be matched by
         * comparing these strings.
         */
        private String LegGuid;

        private int LegJourneyType;

        private String MisdeedsTypesText;

        private String OnTimeRate;

        private String SaleDiscount;

        private String SalePrice;

        private String SaveMoney;

        private int SegIndex;

        private String ShareCompanyName;

        private String ShareFlightNumber;

        /**
         * All stops arrive as one String; splitting it into separate cities is left to the caller.
         */
        private String StopCitys;

        private String TotalPrice;

        private String ViolationReason;

        public String getAircraftType() {
            return this.AircraftType;
        }

        public String getAirportTax() {
            return this.AirportTax;
        }

        public String getBerths() {
            return this.Berths;
        }

        public String getBunkerFee() {
            return this.BunkerFee;
        }

        public String getCabin() {
            return this.Cabin;
        }

        public String getDepAirportCode() {
            return this.DepAirportCode;
        }

        public String getDepAirportName() {
            return this.DepAirportName;
        }

        public String getDepCityName() {
            return this.DepCityName;
        }

        public String getDepartureTerminal() {
            return this.DepartureTerminal;
        }

        public String getDepartureTime() {
            return this.DepartureTime;
        }

        public int getDuration() {
            return this.Duration;
        }

        public String getFaceValue() {
            return this.FaceValue;
        }

        public String getFlightCompanyLogo() {
            return this.FlightCompanyLogo;
        }

        public String getFlightCompanyName() {
            return this.FlightCompanyName;
        }

        public String getFlightNo() {
            return this.FlightNo;
        }

        public int getHaveMeal() {
            return this.HaveMeal;
        }

        public int getJourneyIndex() {
            return this.JourneyIndex;
        }

        public String getLandingAirportCode() {
            return this.LandingAirportCode;
        }

        public String getLandingAirportName() {
            return this.LandingAirportName;
        }

        public String getLandingCityName() {
            return this.LandingCityName;
        }

        public String getLandingTerminal() {
            return this.LandingTerminal;
        }

        public String getLandingTime() {
            return this.LandingTime;
        }

        public String getLegGuid() {
            return this.LegGuid;
        }

        public int getLegJourneyType() {
            return this.LegJourneyType;
        }

        public String getMisdeedsTypesText() {
            return this.MisdeedsTypesText;
        }

        public String getOnTimeRate() {
            return this.OnTimeRate;
        }

        public String getSaleDiscount() {
            return this.SaleDiscount;
        }

        public String getSalePrice() {
            return this.SalePrice;
        }

        public String getSaveMoney() {
            return this.SaveMoney;
        }

        public int getSegIndex() {
            return this.SegIndex;
        }

        public String getShareCompanyName() {
            return this.ShareCompanyName;
        }

        public String getShareFlightNumber() {
            return this.ShareFlightNumber;
        }

        public String getStopCitys() {
            return this.StopCitys;
        }

        public String getTotalPrice() {
            return this.TotalPrice;
        }

        public String getViolationReason() {
            return this.ViolationReason;
        }

        public void setAircraftType(String aircraftType) {
            this.AircraftType = aircraftType;
        }

        public void setAirportTax(String airportTax) {
            this.AirportTax = airportTax;
        }

        public void setBerths(String berths) {
            this.Berths = berths;
        }

        public void setBunkerFee(String bunkerFee) {
            this.BunkerFee = bunkerFee;
        }

        public void setCabin(String cabin) {
            this.Cabin = cabin;
        }

        public void setDepAirportCode(String depAirportCode) {
            this.DepAirportCode = depAirportCode;
        }

        public void setDepAirportName(String depAirportName) {
            this.DepAirportName = depAirportName;
        }

        public void setDepCityName(String depCityName) {
            this.DepCityName = depCityName;
        }

        public void setDepartureTerminal(String departureTerminal) {
            this.DepartureTerminal = departureTerminal;
        }

        public void setDepartureTime(String departureTime) {
            this.DepartureTime = departureTime;
        }

        public void setDuration(int duration) {
            this.Duration = duration;
        }

        public void setFaceValue(String faceValue) {
            this.FaceValue = faceValue;
        }

        public void setFlightCompanyLogo(String flightCompanyLogo) {
            this.FlightCompanyLogo = flightCompanyLogo;
        }

        public void setFlightCompanyName(String flightCompanyName) {
            this.FlightCompanyName = flightCompanyName;
        }

        public void setFlightNo(String flightNo) {
            this.FlightNo = flightNo;
        }

        public void setHaveMeal(int haveMeal) {
            this.HaveMeal = haveMeal;
        }

        public void setJourneyIndex(int journeyIndex) {
            this.JourneyIndex = journeyIndex;
        }

        public void setLandingAirportCode(String landingAirportCode) {
            this.LandingAirportCode = landingAirportCode;
        }

        public void setLandingAirportName(String landingAirportName) {
            this.LandingAirportName = landingAirportName;
        }

        public void setLandingCityName(String landingCityName) {
            this.LandingCityName = landingCityName;
        }

        public void setLandingTerminal(String landingTerminal) {
            this.LandingTerminal = landingTerminal;
        }

        public void setLandingTime(String landingTime) {
            this.LandingTime = landingTime;
        }

        public void setLegGuid(String legGuid) {
            this.LegGuid = legGuid;
        }

        public void setLegJourneyType(int legJourneyType) {
            this.LegJourneyType = legJourneyType;
        }

        public void setMisdeedsTypesText(String misdeedsTypesText) {
            this.MisdeedsTypesText = misdeedsTypesText;
        }

        public void setOnTimeRate(String onTimeRate) {
            this.OnTimeRate = onTimeRate;
        }

        public void setSaleDiscount(String saleDiscount) {
            this.SaleDiscount = saleDiscount;
        }

        public void setSalePrice(String salePrice) {
            this.SalePrice = salePrice;
        }

        public void setSaveMoney(String saveMoney) {
            this.SaveMoney = saveMoney;
        }

        public void setSegIndex(int segIndex) {
            this.SegIndex = segIndex;
        }

        public void setShareCompanyName(String shareCompanyName) {
            this.ShareCompanyName = shareCompanyName;
        }

        public void setShareFlightNumber(String shareFlightNumber) {
            this.ShareFlightNumber = shareFlightNumber;
        }

        public void setStopCitys(String stopCitys) {
            this.StopCitys = stopCitys;
        }

        public void setTotalPrice(String totalPrice) {
            this.TotalPrice = totalPrice;
        }

        public void setViolationReason(String violationReason) {
            this.ViolationReason = violationReason;
        }
    }

    /**
     * One insurance entry in a passenger's InssuranceList. Like the other nested types, it is an
     * inner class that needs an enclosing FlightOrderDetailBean. All its values except the int
     * InssuranceStatus are Strings, including the count and the price.
     */
    public class InsureBean implements Serializable {
        private String InssuranceCount;

        private int InssuranceStatus;

        private String InsuranceAgeLimit;

        private String InsuranceCompany;

        private String InsuranceContent;

        private String InsuranceDocType;

        private String InsuranceLimit;

        private String InsurancePrice;

        private String InsuranceRule;

        private String InsureName;

        private String LegGuid;

        private String PK_Guid;

        public String getInssuranceCount() {
            return this.InssuranceCount;
        }

        public int getInssuranceStatus() {
            return this.InssuranceStatus;
        }

        public String getInsuranceAgeLimit() {
            return this.InsuranceAgeLimit;
        }

        public String getInsuranceCompany() {
            return this.InsuranceCompany;
        }

        public String getInsuranceContent() {
            return this.InsuranceContent;
        }

        public String getInsuranceDocType() {
            return this.InsuranceDocType;
        }

        public String getInsuranceLimit() {
            return this.InsuranceLimit;
        }

        public String getInsurancePrice() {
            return this.InsurancePrice;
        }

        public String getInsuranceRule() {
            return this.InsuranceRule;
        }

        public String getInsureName() {
            return this.InsureName;
        }

        public String getLegGuid() {
            return this.LegGuid;
        }

        public String getPK_Guid() {
            return this.PK_Guid;
        }

        public void setInssuranceCount(String inssuranceCount) {
            this.InssuranceCount = inssuranceCount;
        }

        public void setInssuranceStatus(int inssuranceStatus) {
            this.InssuranceStatus = inssuranceStatus;
        }

        public void setInsuranceAgeLimit(String insuranceAgeLimit) {
            this.InsuranceAgeLimit = insuranceAgeLimit;
        }

        public void setInsuranceCompany(String insuranceCompany) {
            this.InsuranceCompany = insuranceCompany;
        }

        public void setInsuranceContent(String insuranceContent) {
            this.InsuranceContent = insuranceContent;
        }

        public void setInsuranceDocType(String insuranceDocType) {
            this.InsuranceDocType = insuranceDocType;
        }

        public void setInsuranceLimit(String insuranceLimit) {
            this.InsuranceLimit = insuranceLimit;
        }

        public void setInsurancePrice(String insurancePrice) {
            this.InsurancePrice = insurancePrice;
        }

        public void setInsuranceRule(String insuranceRule) {
            this.InsuranceRule = insuranceRule;
        }

        public void setInsureName(String insureName) {
            this.InsureName = insureName;
        }

        public void setLegGuid(String legGuid) {
            this.LegGuid = legGuid;
        }

        public void setPK_Guid(String pkGuid) {
            this.PK_Guid = pkGuid;
        }
    }

    /**
     * One passenger in OrderPersonList, carrying certificate data, department and employee fields,
     * a service fee and that passenger's own insurance entries.
     */
    public class OrderPersonListEntity implements Serializable {
        private String CertificateName;

        @SerializedName("CertificateNo")
        private String CertificateNo;

        @SerializedName("CertificateType")
        private int CertificateType;

        /**
         * Kept as an int and changed only by setChecked or deserialization; this class gives its
         * values no meaning.
         */
        private int Checked;

        private String DepName;

        private String EmployeeNumber;

        /**
         * Qualified as FlightOrderDetailBean.InsureBean, naming the nested type above; the
         * InsureBean used by FlightPassengerModel in this package is a separate, package-level
         * type.
         */
        @SerializedName("InssuranceList")
        private List<FlightOrderDetailBean.InsureBean> InssuranceList;

        @SerializedName("PassengerID")
        private String PassengerID;

        @SerializedName("PassengerName")
        private String PassengerName;

        @SerializedName("PassengerType")
        private int PassengerType;

        /**
         * A String like the other money values, so it needs parsing before it is added to any
         * price.
         */
        private String ServiceFee;

        public String getCertificateName() {
            return this.CertificateName;
        }

        public String getCertificateNo() {
            return this.CertificateNo;
        }

        public int getCertificateType() {
            return this.CertificateType;
        }

        public int getChecked() {
            return this.Checked;
        }

        public String getDepName() {
            return this.DepName;
        }

        public String getEmployeeNumber() {
            return this.EmployeeNumber;
        }

        public List<FlightOrderDetailBean.InsureBean> getInssuranceList() {
            return this.InssuranceList;
        }

        public String getPassengerID() {
            return this.PassengerID;
        }

        public String getPassengerName() {
            return this.PassengerName;
        }

        public int getPassengerType() {
            return this.PassengerType;
        }

        public String getServiceFee() {
            return this.ServiceFee;
        }

        public void setCertificateName(String certificateName) {
            this.CertificateName = certificateName;
        }

        public void setCertificateNo(String certificateNo) {
            this.CertificateNo = certificateNo;
        }

        public void setCertificateType(int certificateType) {
            this.CertificateType = certificateType;
        }

        public void setChecked(int checked) {
            this.Checked = checked;
        }

        public void setDepName(String depName) {
            this.DepName = depName;
        }

        public void setEmployeeNumber(String employeeNumber) {
            this.EmployeeNumber = employeeNumber;
        }

        public void setInssuranceList(List<FlightOrderDetailBean.InsureBean> inssuranceList) {
            this.InssuranceList = inssuranceList;
        }

        public void setPassengerID(String passengerID) {
            this.PassengerID = passengerID;
        }

        public void setPassengerName(String passengerName) {
            this.PassengerName = passengerName;
        }

        public void setPassengerType(int passengerType) {
            this.PassengerType = passengerType;
        }

        public void setServiceFee(String serviceFee) {
            this.ServiceFee = serviceFee;
        }
    }

    /**
     * One line of the price breakdown: a name, a count, a double price, and a flag and link for an
     * optional description. The price key is lowercase "price" while Name keeps its capital, so
     * both spellings must match the input exactly.
     */
    public class OrderTotalDetailDto implements Serializable {
        private int Count;

        @SerializedName("Name")
        private String Name;

        private String NameDescriptionLink;

        /**
         * Read through isNameIsExistDescription; nothing here ties NameDescriptionLink to this
         * flag, so either can be set without the other.
         */
        private boolean NameIsExistDescription;

        @SerializedName("price")
        private double price;

        public int getCount() {
            return this.Count;
        }

        public String getName() {
            return this.Name;
        }

        public String getNameDescriptionLink() {
            return this.NameDescriptionLink;
        }

        /**
         * Returns the stored price alone; no total of price times Count is computed here.
         */
        public double getPrice() {
            return this.price;
        }

        public boolean isNameIsExistDescription() {
            return this.NameIsExistDescription;
        }

        public void setCount(int count) {
            this.Count = count;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public void setNameDescriptionLink(String nameDescriptionLink) {
            this.NameDescriptionLink = nameDescriptionLink;
        }

        public void setNameIsExistDescription(boolean nameIsExistDescription) {
            this.NameIsExistDescription = nameIsExistDescription;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    /**
     * A name and content pair from TripTypeDetail, keyed in the JSON by "Name" with a capital and
     * "content" in lowercase.
     */
    public class TripTypeDetailEntity implements Serializable {
        @SerializedName("content")
        private String content;

        @SerializedName("Name")
        private String Name;

        public String getContent() {
            return this.content;
        }

        public String getName() {
            return this.Name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setName(String name) {
            this.Name = name;
        }
    }
}
