/*
 * Gathers every value for one car order submission in a single mutable object: passenger and
 * caller contacts, start and end points with coordinates, times, flight details, approval and
 * pricing references, user id and token, and a JsonStr text. Callers fill it through setters and
 * read it back through getters; no method validates, converts or combines fields, so all formats
 * come from the caller. Three fields are ints and the rest are Strings, and the class is not
 * Serializable.
 */
package com.jaldavan.entity.car;

public class CarOrderCommitInfo {

    /**
     * Coordinates for three points (To, From, Order) are kept as Strings, so no parsing or range
     * checks happen here; each pair is set separately and can be left half filled.
     */
    private String ToLatitude;
    private String FromLatitude;
    private String ExtraInfo;
    /**
     * Null until set; nothing here supplies a default version.
     */
    private String ApiVersion;
    /**
     * The three phone strings are independent; nothing copies the passenger's phone into
     * CallerPhone or back.
     */
    private String CallerPhone;
    private String PassengerName;
    private String PassengerPhone;
    /**
     * CityCode and CityName are set separately and not cross-checked.
     */
    private String CityCode;
    private String ToLongitude;
    /**
     * OrderType is text while TripType below is an int; an unset OrderType reads null but an unset
     * TripType reads 0.
     */
    private String OrderType;
    private String FromLongitude;
    private String OrderLatitude;
    private String OrderLongitude;
    /**
     * AppTime and DepartureTime are two separate texts; the class neither orders nor compares
     * them.
     */
    private String AppTime;
    private String DepartureTime;
    private String EndAddress;
    private String EndName;
    /**
     * FlightNo and FltTakeoffTime are independent fields; setting one does not require the other.
     */
    private String FlightNo;
    private String SmsPolicy;
    /**
     * UserID and UserToken sit in plain fields; since no toString is declared, Object's default
     * prints only the class name and hash, not these values.
     */
    private String UserID;
    private String UserToken;
    private String CarType;
    private int TripType;
    /**
     * A String rather than a number, so any coupon arithmetic needs parsing by the reader.
     */
    private String PriceCoupon;
    private String ExtOrderId;
    private String ApprovalId;
    private String ApproverId;
    private String OrderTags;
    /**
     * Held exactly as supplied; nothing in this class computes or checks this value against other
     * fields.
     */
    private String DynamicMd5;
    private String DynamicRuleId;
    private String Note;
    private String UseReason;
    /**
     * The field name is kept as Suplier, so its accessors are getSuplier and setSuplier.
     */
    private String Suplier;
    private String FltTakeoffTime;
    /**
     * Stored as given text; the class never invokes or interprets it.
     */
    private String CallbackInfo;

    /**
     * StartName and StartAddress pair with EndName and EndAddress above; each is set on its own.
     */
    private String StartName;
    private String StartAddress;
    private String DeviceSource;
    private String CityName;
    /**
     * These two int fields read 0 until set; no range is enforced, so any int is stored.
     */
    private int YesToOrder;
    private int NoContacterContinueOrder;
    /**
     * Set separately from ExtOrderId and the approval ids; the class does not link them.
     */
    private String CanceledOrderGuid;

    /**
     * The Suplier accessors come before the alphabetical run of the rest; member order has no
     * effect on behaviour.
     */
    public String getSuplier() {
        return Suplier;
    }

    public void setSuplier(String suplier) {
        Suplier = suplier;
    }

    public String getApiVersion() {
        return ApiVersion;
    }

    public String getAppTime() {
        return AppTime;
    }

    public String getApprovalId() {
        return ApprovalId;
    }

    public String getApproverId() {
        return ApproverId;
    }

    public String getCallbackInfo() {
        return CallbackInfo;
    }

    public String getCallerPhone() {
        return CallerPhone;
    }

    public String getCanceledOrderGuid() {
        return CanceledOrderGuid;
    }

    public String getCarType() {
        return CarType;
    }

    public String getCityCode() {
        return CityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public String getDeviceSource() {
        return DeviceSource;
    }

    public String getDynamicMd5() {
        return DynamicMd5;
    }

    public String getDynamicRuleId() {
        return DynamicRuleId;
    }

    public String getEndAddress() {
        return EndAddress;
    }

    public String getEndName() {
        return EndName;
    }

    public String getExtOrderId() {
        return ExtOrderId;
    }

    public String getExtraInfo() {
        return ExtraInfo;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public String getFltTakeoffTime() {
        return FltTakeoffTime;
    }

    public String getFromLatitude() {
        return FromLatitude;
    }

    public String getFromLongitude() {
        return FromLongitude;
    }

    public int getNoContacterContinueOrder() {
        return NoContacterContinueOrder;
    }

    public String getNote() {
        return Note;
    }

    public String getOrderLatitude() {
        return OrderLatitude;
    }

    public String getOrderLongitude() {
        return OrderLongitude;
    }

    public String getOrderTags() {
        return OrderTags;
    }

    public String getOrderType() {
        return OrderType;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public String getPassengerPhone() {
        return PassengerPhone;
    }

    public String getPriceCoupon() {
        return PriceCoupon;
    }

    public String getSmsPolicy() {
        return SmsPolicy;
    }

    public String getStartAddress() {
        return StartAddress;
    }

    public String getStartName() {
        return StartName;
    }

    public String getToLatitude() {
        return ToLatitude;
    }

    public String getToLongitude() {
        return ToLongitude;
    }

    public int getTripType() {
        return TripType;
    }

    public String getUseReason() {
        return UseReason;
    }

    /**
     * getUserID and setUserID map to the bean property userID, because only the first letter is
     * lower-cased.
     */
    public String getUserID() {
        return UserID;
    }

    public String getUserToken() {
        return UserToken;
    }

    public int getYesToOrder() {
        return YesToOrder;
    }

    public void setApiVersion(String apiVersion) {
        ApiVersion = apiVersion;
    }

    public void setAppTime(String appTime) {
        AppTime = appTime;
    }

    public void setApprovalId(String approvalId) {
        ApprovalId = approvalId;
    }

    public void setApproverId(String approverId) {
        ApproverId = approverId;
    }

    public void setCallbackInfo(String callbackInfo) {
        CallbackInfo = callbackInfo;
    }

    public void setCallerPhone(String callerPhone) {
        CallerPhone = callerPhone;
    }

    public void setCanceledOrderGuid(String canceledOrderGuid) {
        CanceledOrderGuid = canceledOrderGuid;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public void setDeviceSource(String deviceSource) {
        DeviceSource = deviceSource;
    }

    public void setDynamicMd5(String dynamicMd5) {
        DynamicMd5 = dynamicMd5;
    }

    public void setDynamicRuleId(String dynamicRuleId) {
        DynamicRuleId = dynamicRuleId;
    }

    public void setEndAddress(String endAddress) {
        EndAddress = endAddress;
    }

    public void setEndName(String endName) {
        EndName = endName;
    }

    public void setExtOrderId(String extOrderId) {
        ExtOrderId = extOrderId;
    }

    public void setExtraInfo(String extraInfo) {
        ExtraInfo = extraInfo;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }

    public void setFltTakeoffTime(String fltTakeoffTime) {
        FltTakeoffTime = fltTakeoffTime;
    }

    public void setFromLatitude(String fromLatitude) {
        FromLatitude = fromLatitude;
    }

    public void setFromLongitude(String fromLongitude) {
        FromLongitude = fromLongitude;
    }

    public void setNoContacterContinueOrder(int noContacterContinueOrder) {
        NoContacterContinueOrder = noContacterContinueOrder;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setOrderLatitude(String orderLatitude) {
        OrderLatitude = orderLatitude;
    }

    public void setOrderLongitude(String orderLongitude) {
        OrderLongitude = orderLongitude;
    }

    public void setOrderTags(String orderTags) {
        OrderTags = orderTags;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public void setPassengerName(String passengerName) {
        PassengerName = passengerName;
    }

    public void setPassengerPhone(String passengerPhone) {
        PassengerPhone = passengerPhone;
    }

    public void setPriceCoupon(String priceCoupon) {
        PriceCoupon = priceCoupon;
    }

    public void setSmsPolicy(String smsPolicy) {
        SmsPolicy = smsPolicy;
    }

    public void setStartAddress(String startAddress) {
        StartAddress = startAddress;
    }

    public void setStartName(String startName) {
        StartName = startName;
    }

    public void setToLatitude(String toLatitude) {
        ToLatitude = toLatitude;
    }

    public void setToLongitude(String toLongitude) {
        ToLongitude = toLongitude;
    }

    public void setTripType(int tripType) {
        TripType = tripType;
    }

    public void setUseReason(String useReason) {
        UseReason = useReason;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public void setYesToOrder(int yesToOrder) {
        YesToOrder = yesToOrder;
    }

    /**
     * JsonStr is declared after these accessors; Java fields are visible to all methods regardless
     * of declaration order, so this behaves like the other fields.
     */
    public String getJsonStr() {
        return JsonStr;
    }

    public void setJsonStr(String jsonStr) {
        JsonStr = jsonStr;
    }

    /**
     * Null until set; stored and returned unchanged, with no parsing of its content.
     */
    private String JsonStr;


}
