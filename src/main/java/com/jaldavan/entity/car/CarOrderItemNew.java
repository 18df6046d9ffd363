/*
 * Models one car-hire order as a tree of plain beans. The outer object holds the company and
 * personnel payment split, a flow id, a refresh frequency, a price breakdown list, a share model
 * and a long-connection setting, and points to nested driver, order and approval beans. Each
 * accessor only reads or writes its own field. The only logic is in OrderBean, where isDiDi tests
 * the supplier code and isShowDiDiSafeFunction combines that test with the new-order flag. All
 * nested types are static and Serializable, so an instance serializes as one graph as long as the
 * ShareModel it holds is serializable too.
 */
package com.jaldavan.entity.car;

import com.jaldavan.entity.share.ShareModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CarOrderItemNew implements Serializable {

    /**
     * app长链接配置
     */
    private AppLongConnSetting AppLongConnSetting;

    /**
     * The field has the same simple name as the nested type AppLongConnSetting. Inside this class,
     * Java reads that bare name as the field wherever a variable is allowed, so a static member of
     * the nested type has to be reached as CarOrderItemNew.AppLongConnSetting. The getter returns
     * the stored object itself, so edits to its Ip or Port change this order's setting.
     */
    public AppLongConnSetting getAppLongConnSetting() {
        return AppLongConnSetting;
    }

    /**
     * Assigns without this. because the parameter starts lowercase and does not shadow the field;
     * giving the parameter the field's exact name would turn this line into a self-assignment that
     * leaves the field unchanged.
     */
    public void setAppLongConnSetting(AppLongConnSetting appLongConnSetting) {
        AppLongConnSetting = appLongConnSetting;
    }

    /**
     * 公司支付金额
     */
    private double CompanyPay;
    /**
     * 公司退款描述
     */
    private String CompanyRefund;

    /**
     * Held as a primitive double, so it reads 0.0 until set and cannot signal an absent value,
     * while the refund beside it is free text held as a String.
     */
    public double getCompanyPay() {
        return CompanyPay;
    }

    public void setCompanyPay(double companyPay) {
        CompanyPay = companyPay;
    }

    public String getCompanyRefund() {
        return CompanyRefund;
    }

    public void setCompanyRefund(String companyRefund) {
        CompanyRefund = companyRefund;
    }

    /**
     * The driver, order and approval beans are null until their setters run, so callers reading
     * through getDriver(), getOrder() or getOrderApproval() must check for null before going
     * deeper.
     */
    private DriverBean driver;
    private OrderBean order;
    /**
     * Like AppLongConnSetting, this field shares its simple name with a nested type, so the bare
     * name OrderApproval inside a method body resolves to the field, not the class.
     */
    private OrderApproval OrderApproval;
    private String FlowId;
    private double PersonnelPay;
    private String PersonnelRefund;
    private int RefreshFrequency;
    /**
     * Declared as ArrayList rather than List, so setPriceDetail accepts only that class or its
     * subclasses.
     */
    private ArrayList<PriceDetailBean> priceDetail;
    private ShareModel TripShareDetail;

    public DriverBean getDriver() {
        return this.driver;
    }

    public String getFlowId() {
        return this.FlowId;
    }

    public OrderBean getOrder() {
        return this.order;
    }

    public OrderApproval getOrderApproval() {
        return this.OrderApproval;
    }

    public double getPersonnelPay() {
        return this.PersonnelPay;
    }

    public String getPersonnelRefund() {
        return this.PersonnelRefund;
    }

    /**
     * Returns null if setPriceDetail was never called; otherwise it returns the stored list
     * itself, so adding or removing entries through the result changes this order's breakdown.
     */
    public ArrayList<PriceDetailBean> getPriceDetail() {
        return this.priceDetail;
    }

    public int getRefreshFrequency() {
        return this.RefreshFrequency;
    }

    /**
     * Returns the stored ShareModel reference unchanged, or null when it was never set.
     */
    public ShareModel getTripShareDetail() {
        return this.TripShareDetail;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public void setFlowId(String flowId) {
        this.FlowId = flowId;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setOrderApproval(OrderApproval orderApproval) {
        this.OrderApproval = orderApproval;
    }

    public void setPersonnelPay(double personnelPay) {
        this.PersonnelPay = personnelPay;
    }

    public void setPersonnelRefund(String personnelRefund) {
        this.PersonnelRefund = personnelRefund;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this order.
     */
    public void setPriceDetail(ArrayList<PriceDetailBean> priceDetail) {
        this.priceDetail = priceDetail;
    }

    public void setRefreshFrequency(int refreshFrequency) {
        this.RefreshFrequency = refreshFrequency;
    }

    public void setTripShareDetail(ShareModel tripShareDetail) {
        this.TripShareDetail = tripShareDetail;
    }

    /**
     * Both Ip and Port are Strings, so a caller opening a connection has to turn Port into a
     * number itself, for example "8080" into 8080, and handle a null or non-numeric value.
     */
    public static class AppLongConnSetting implements Serializable {
        /**
         * 长链接通道IP
         */
        private String Ip;
        /**
         * 长链接端口
         */
        private String Port;

        public String getIp() {
            return Ip;
        }

        public void setIp(String ip) {
            Ip = ip;
        }

        public String getPort() {
            return Port;
        }

        public void setPort(String port) {
            Port = port;
        }
    }

    /**
     * One price-breakdown line with Amount kept as text. Summing lines means parsing each one
     * first, for example "12.50" and "3.00" give 15.50, and the caller must deal with a null or
     * malformed Amount.
     */
    public static class PriceDetailBean implements Serializable {
        private String Amount;
        private String Name;
        private String Type;

        public String getAmount() {
            return Amount;
        }

        public String getName() {
            return Name;
        }

        public String getType() {
            return Type;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setType(String type) {
            Type = type;
        }
    }

    /**
     * Dlat and Dlng are primitive doubles, unlike the String coordinates in OrderBean. An unset
     * position therefore reads as 0.0, 0.0 and cannot be told apart from a real value at those
     * numbers.
     */
    public static class DriverBean implements Serializable {
        private String ComplaintTel;
        private double Dlat;
        private double Dlng;
        private String DriverAvatar;
        private String DriverCarColor;
        private String DriverCarType;
        private String DriverCard;
        private String DriverLevel;
        private String DriverName;
        private String DriverOrderCount;
        private String DriverPhone;

        public String getComplaintTel() {
            return this.ComplaintTel;
        }

        public double getDlat() {
            return Dlat;
        }

        public double getDlng() {
            return Dlng;
        }

        public String getDriverAvatar() {
            return this.DriverAvatar;
        }

        public String getDriverCarColor() {
            return this.DriverCarColor;
        }

        public String getDriverCarType() {
            return this.DriverCarType;
        }

        public String getDriverCard() {
            return this.DriverCard;
        }

        public String getDriverLevel() {
            return this.DriverLevel;
        }

        public String getDriverName() {
            return this.DriverName;
        }

        public String getDriverOrderCount() {
            return this.DriverOrderCount;
        }

        public String getDriverPhone() {
            return this.DriverPhone;
        }

        public void setComplaintTel(String complaintTel) {
            this.ComplaintTel = complaintTel;
        }

        public void setDlat(double dlat) {
            Dlat = dlat;
        }

        public void setDlng(double dlng) {
            Dlng = dlng;
        }

        public void setDriverAvatar(String driverAvatar) {
            this.DriverAvatar = driverAvatar;
        }

        public void setDriverCarColor(String driverCarColor) {
            this.DriverCarColor = driverCarColor;
        }

        public void setDriverCarType(String driverCarType) {
            this.DriverCarType = driverCarType;
        }

        public void setDriverCard(String driverCard) {
            this.DriverCard = driverCard;
        }

        public void setDriverLevel(String driverLevel) {
            this.DriverLevel = driverLevel;
        }

        public void setDriverName(String driverName) {
            this.DriverName = driverName;
        }

        public void setDriverOrderCount(String driverOrderCount) {
            this.DriverOrderCount = driverOrderCount;
        }

        public void setDriverPhone(String driverPhone) {
            this.DriverPhone = driverPhone;
        }
    }

    /**
     * Every approval detail is a String, including ApprovalTimeStr, so any date comparison or
     * formatting needs parsing by the caller.
     */
    public static class OrderApproval implements Serializable {
        private String ApprovalTimeStr;
        private String Approver;
        private String ViolationText;

        public String getApprovalTimeStr() {
            return this.ApprovalTimeStr;
        }

        public String getApprover() {
            return this.Approver;
        }

        public String getViolationText() {
            return this.ViolationText;
        }

        public void setApprovalTimeStr(String approvalTimeStr) {
            this.ApprovalTimeStr = approvalTimeStr;
        }

        public void setApprover(String approver) {
            this.Approver = approver;
        }

        public void setViolationText(String violationText) {
            this.ViolationText = violationText;
        }
    }

    /**
     * The order body mixes field types: coordinates, prices and most times are Strings, several
     * codes are ints that default to 0, and Balance is an untyped Object. Only isDiDi and
     * isShowDiDiSafeFunction derive anything from the stored values.
     */
    public static class OrderBean implements Serializable {
        private String ApprovalId; // 审批单id
        private String ApproverName;// 审批人名称
        /**
         * Typed Object, so the setter accepts any value and getBalance returns it unchanged; a
         * caller must check its runtime type before treating it as a number or as text.
         */
        private Object Balance;// 余额 0
        private String BeginChargeTtime;
        private String CancelTime;// 取消时间 /Date(1456294214000+0800)/
        private String CarSupplier;
        private String CityId;
        private String CityName;
        /**
         * The coordinate fields Clat/Clng, Flat/Flng and Tlat/Tlng in this bean are all Strings,
         * so a caller must parse them, for example "39.90" into 39.90, and cope with null.
         */
        private String Clat;
        private String Clng;
        private String DepartureTime;// 发车时间 1456293600000
        private String DiDiOrderId;
        private int DriverNum;
        private int Duration;
        /**
         * Duration is an int while DurationOrder is a double; each keeps its own value and neither
         * is derived from the other.
         */
        private double DurationOrder;
        private String EndAddress;
        private String EndName;
        private String ExpectedPrice;// 预估价格 120.00
        private String ExtraInfo;
        private String FinishTime;
        private String Flat;
        private String Flng;
        private boolean HasOutLine; //是否有超标理由
        private int HasRefundMoney;
        /**
         * isShowDiDiSafeFunction reads this flag and treats only the value 1 as set; 0, 2 or any
         * other value counts as not set.
         */
        private int IsNewOrder;
        private String NormalDistance;
        private String Note;
        private String OrderTime;
        private int OrderType;
        private String OutLineType;
        private String PassengerName;
        private String PassengerPhone;
        private String PayStatus;
        private int PayType;
        private String Paytime;
        private String Pk_Guid;
        private String PollingKey;
        private int RequireLevel;
        private String RequireLevelName;
        private String StartAddress;
        private String StartName;
        private String Status;
        private String SafetyCenterUrl;
        private String Tlat;
        private String Tlng;
        private String TotalPrice;
        private int TripType;
        private String Type;
        private String UseReason;
        private int UseReasonId;//超规定使用车辆情况

        public String getApprovalId() {
            return ApprovalId;
        }

        public String getApproverName() {
            return ApproverName;
        }

        public Object getBalance() {
            return Balance;
        }

        public String getBeginChargeTtime() {
            return this.BeginChargeTtime;
        }

        public String getCancelTime() {
            return this.CancelTime;
        }

        public String getCarSupplier() {
            return this.CarSupplier;
        }

        public String getCityId() {
            return this.CityId;
        }

        public String getCityName() {
            return this.CityName;
        }

        public String getClat() {
            return this.Clat;
        }

        public String getClng() {
            return this.Clng;
        }

        public String getDepartureTime() {
            return this.DepartureTime;
        }

        public String getDiDiOrderId() {
            return DiDiOrderId;
        }

        public int getDriverNum() {
            return this.DriverNum;
        }

        public int getDuration() {
            return this.Duration;
        }

        public double getDurationOrder() {
            return this.DurationOrder;
        }

        public String getEndAddress() {
            return this.EndAddress;
        }

        public String getEndName() {
            return this.EndName;
        }

        public String getExpectedPrice() {
            return this.ExpectedPrice;
        }

        public String getExtraInfo() {
            return this.ExtraInfo;
        }

        public String getFinishTime() {
            return this.FinishTime;
        }

        public String getFlat() {
            return Flat;
        }

        public String getFlng() {
            return Flng;
        }

        public int getHasRefundMoney() {
            return this.HasRefundMoney;
        }

        public int getIsNewOrder() {
            return this.IsNewOrder;
        }

        public String getNormalDistance() {
            return this.NormalDistance;
        }

        public String getNote() {
            return this.Note;
        }

        public String getOrderTime() {
            return this.OrderTime;
        }

        public int getOrderType() {
            return OrderType;
        }

        public String getOutLineType() {
            return OutLineType;
        }

        public String getPassengerName() {
            return this.PassengerName;
        }

        public String getPassengerPhone() {
            return this.PassengerPhone;
        }

        public String getPayStatus() {
            return this.PayStatus;
        }

        public int getPayType() {
            return this.PayType;
        }

        public String getPaytime() {
            return this.Paytime;
        }

        public String getPk_Guid() {
            return this.Pk_Guid;
        }

        public String getPollingKey() {
            return this.PollingKey;
        }

        public int getRequireLevel() {
            return this.RequireLevel;
        }

        public String getRequireLevelName() {
            return this.RequireLevelName;
        }

        public String getSafetyCenterUrl() {
            return SafetyCenterUrl;
        }

        public String getStartAddress() {
            return this.StartAddress;
        }

        public String getStartName() {
            return this.StartName;
        }

        public String getStatus() {
            return this.Status;
        }

        public String getTlat() {
            return this.Tlat;
        }

        public String getTlng() {
            return this.Tlng;
        }

        public String getTotalPrice() {
            return this.TotalPrice;
        }

        public int getTripType() {
            return this.TripType;
        }

        public String getType() {
            return this.Type;
        }

        public String getUseReason() {
            return UseReason;
        }

        public int getUseReasonId() {
            return UseReasonId;
        }

        /**
         * Puts the literal first, so a null supplier yields false instead of throwing. The match
         * is exact and case-sensitive: "dd" gives true, while "DD" or " dd" give false.
         */
        public boolean isDiDi() {
            return "dd".equals(getCarSupplier());
        }

        /**
         * Together with setHasOutLine, the is-prefix makes a JavaBeans boolean property named
         * hasOutLine.
         */
        public boolean isHasOutLine() {
            return HasOutLine;
        }

        /**
         * The && short-circuits, so the flag is not read when isDiDi() is false. For example,
         * supplier "dd" with IsNewOrder 1 gives true, "dd" with 0 gives false, and any other
         * supplier with 1 gives false.
         */
        public boolean isShowDiDiSafeFunction(){
            return isDiDi() && 1 == getIsNewOrder();
        }

        public void setApprovalId(String approvalId) {
            ApprovalId = approvalId;
        }

        public void setApproverName(String approverName) {
            ApproverName = approverName;
        }

        /**
         * Stores any object, including null or a boxed number, without conversion.
         */
        public void setBalance(Object balance) {
            Balance = balance;
        }

        public void setBeginChargeTtime(String beginChargeTtime) {
            this.BeginChargeTtime = beginChargeTtime;
        }

        public void setCancelTime(String cancelTime) {
            this.CancelTime = cancelTime;
        }

        public void setCarSupplier(String carSupplier) {
            this.CarSupplier = carSupplier;
        }

        public void setCityId(String cityId) {
            this.CityId = cityId;
        }

        public void setCityName(String cityName) {
            this.CityName = cityName;
        }

        public void setClat(String clat) {
            this.Clat = clat;
        }

        public void setClng(String clng) {
            this.Clng = clng;
        }

        public void setDepartureTime(String departureTime) {
            this.DepartureTime = departureTime;
        }

        public void setDiDiOrderId(String diDiOrderId) {
            this.DiDiOrderId = diDiOrderId;
        }

        public void setDriverNum(int driverNum) {
            this.DriverNum = driverNum;
        }

        public void setDuration(int duration) {
            this.Duration = duration;
        }

        public void setDurationOrder(double durationOrder) {
            DurationOrder = durationOrder;
        }

        public void setEndAddress(String endAddress) {
            this.EndAddress = endAddress;
        }

        public void setEndName(String endName) {
            this.EndName = endName;
        }

        public void setExpectedPrice(String expectedPrice) {
            this.ExpectedPrice = expectedPrice;
        }

        public void setExtraInfo(String extraInfo) {
            this.ExtraInfo = extraInfo;
        }

        public void setFinishTime(String finishTime) {
            this.FinishTime = finishTime;
        }

        public void setFlat(String flat) {
            Flat = flat;
        }

        public void setFlng(String flng) {
            Flng = flng;
        }

        public void setHasOutLine(boolean hasOutLine) {
            HasOutLine = hasOutLine;
        }

        public void setHasRefundMoney(int hasRefundMoney) {
            this.HasRefundMoney = hasRefundMoney;
        }

        public void setIsNewOrder(int isNewOrder) {
            IsNewOrder = isNewOrder;
        }

        public void setNormalDistance(String normalDistance) {
            this.NormalDistance = normalDistance;
        }

        public void setNote(String note) {
            this.Note = note;
        }

        public void setOrderTime(String orderTime) {
            this.OrderTime = orderTime;
        }

        public void setOrderType(int orderType) {
            OrderType = orderType;
        }

        public void setOutLineType(String outLineType) {
            OutLineType = outLineType;
        }

        public void setPassengerName(String passengerName) {
            this.PassengerName = passengerName;
        }

        public void setPassengerPhone(String passengerPhone) {
            this.PassengerPhone = passengerPhone;
        }

        public void setPayStatus(String payStatus) {
            this.PayStatus = payStatus;
        }

        public void setPayType(int payType) {
            this.PayType = payType;
        }

        public void setPaytime(String paytime) {
            this.Paytime = paytime;
        }

        public void setPk_Guid(String pk_Guid) {
            this.Pk_Guid = pk_Guid;
        }

        public void setPollingKey(String pollingKey) {
            this.PollingKey = pollingKey;
        }

        public void setRequireLevel(int requireLevel) {
            this.RequireLevel = requireLevel;
        }

        public void setRequireLevelName(String requireLevelName) {
            this.RequireLevelName = requireLevelName;
        }

        public void setSafetyCenterUrl(String safetyCenterUrl) {
            SafetyCenterUrl = safetyCenterUrl;
        }

        public void setStartAddress(String startAddress) {
            this.StartAddress = startAddress;
        }

        public void setStartName(String startName) {
            this.StartName = startName;
        }

        public void setStatus(String status) {
            this.Status = status;
        }

        public void setTlat(String tlat) {
            this.Tlat = tlat;
        }

        public void setTlng(String tlng) {
            this.Tlng = tlng;
        }

        public void setTotalPrice(String totalPrice) {
            this.TotalPrice = totalPrice;
        }

        public void setTripType(int tripType) {
            this.TripType = tripType;
        }

        public void setType(String type) {
            this.Type = type;
        }

        public void setUseReason(String useReason) {
            UseReason = useReason;
        }

        public void setUseReasonId(int useReasonId) {
            UseReasonId = useReasonId;
        }

    }

}
