/*
 * Holds one hotel room type's details together with its rate plans, images and attributes, plus a
 * few flags that track whether its listing is expanded. Every member is a plain field with a
 * getter and setter, and no method reads or changes any field but its own. Related values, such as
 * the text and boolean extra-bed fields or the text and int occupancy fields, must therefore be
 * kept in step by the caller. Most room values are kept as text, prices included, so any parsing
 * or arithmetic is not done here. The class is Serializable with no declared serialVersionUID, so
 * adding, removing or retyping a field changes the computed stream version and stops older
 * serialized copies from loading.
 */
package com.jaldavan.entity;

import com.jaldavan.entity.hotel.HotelAttributes;

import java.io.Serializable;
import java.util.List;

public class HotelRoomInfo implements Serializable {

    private String RoomCode;//房间代码

    private String HotelId;//酒店代码

    /**
     * Text form of whether extra beds are allowed; it is independent of the boolean AllowExtraBed,
     * and setting one leaves the other unchanged.
     */
    private String AddBed;//是否可以加床

    /**
     * Kept as text, so a count of 1 arrives as "1" and must be parsed before any numeric
     * comparison.
     */
    private String AddBedNum;//加床数

    private String Area;//面积

    private String BedSize;//床大小

    private String BedType;//床类型

    private String BedTypeName;

    private String BreakFast;//早餐

    private String BroadBand;//宽带

    private String Description;//描述

    private String EndTime;//结束时间

    private String Equipment;

    private String EquipmentDesc;

    private String Facilities;

    private String Floor;//楼层

    private String Id;

    private String ImageUrl;

    /**
     * Text occupancy limit; MaxPeople holds a separate int, and neither setter updates the other,
     * so a room can report "2" here and 0 from getMaxPeople if only this one was set.
     */
    private String MaxNumOfPersons;//最大入住数

    private String Name;//名称

    private String Net;

    private String NetPrice;

    private String Policy;//政策

    private String Remark;//备注

    private String RoomFacilities;//房间设施

    private String RoomName;//房间名称

    private String RoomNum;//房间号

    private String StartTime;//开始时间

    private String SupplierId;

    private String WorkCoin;

    /**
     * Price kept as text alongside NetPrice; no conversion or comparison between the two happens
     * in this class.
     */
    private String RoomPrice;

    private boolean AllowExtraBed; //可加床的

    /**
     * Null until setPriceList is called; the setter stores the caller's list reference itself, so
     * later changes to that list are seen through getPriceList.
     */
    private List<HotelRatePlan> PriceList;  //价格列表

    /**
     * Images and Attributes follow the same rule: null until set, and holding the caller's list
     * reference.
     */
    private List<HotelImage> Images;

    private List<HotelAttributes> Attributes;

    private boolean AllowSmoking;//是否支持吸烟

    private boolean IsOnline;
    
    /**
     * Starts false, as do AllowExtraBed, AllowSmoking and IsOnline, since Java gives uninitialised
     * boolean fields false.
     */
    private boolean openAll; //是否已显示所有房型

    /**
     * The only field that starts true, so a freshly built room reports isShowItemMore() as true
     * until setShowItemMore(false) is called.
     */
    private boolean isShowItemMore = true;

    /**
     * Written by both setOpen and setIsOpen and read by isOpen(); either setter works and the
     * later call wins.
     */
    private boolean isOpen = false;

    //最大入住人数
    private int MaxPeople;

    public boolean isOpenAll() {
        return openAll;
    }

    public void setOpenAll(boolean openAll) {
        this.openAll = openAll;
    }

    public boolean isAllowExtraBed() {
        return AllowExtraBed;
    }

    public void setAllowExtraBed(boolean allowExtraBed) {
        AllowExtraBed = allowExtraBed;
    }

    public List<HotelRatePlan> getPriceList() {
        return PriceList;
    }

    public void setPriceList(List<HotelRatePlan> priceList) {
        PriceList = priceList;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isAllowSmoking() {
        return AllowSmoking;
    }

    public void setAllowSmoking(boolean allowSmoking) {
        AllowSmoking = allowSmoking;
    }

    /**
     * Reads the IsOnline field; the accessor pair is isOnline/setOnline, not named after the
     * field.
     */
    public boolean isOnline() {
        return IsOnline;
    }

    public void setOnline(boolean online) {
        this.IsOnline = online;
    }

    public String getRoomPrice() {
        return RoomPrice;
    }

    public void setRoomPrice(String roomPrice) {
        RoomPrice = roomPrice;
    }

    public List<HotelAttributes> getAttributes() {
        return Attributes;
    }

    public void setAttributes(List<HotelAttributes> attributes) {
        Attributes = attributes;
    }

    public String getRoomCode() {
        return RoomCode;
    }

    public void setRoomCode(String roomCode) {
        this.RoomCode = roomCode;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String hotelId) {
        this.HotelId = hotelId;
    }

    public String getAddBed() {
        return AddBed;
    }

    public void setAddBed(String addBed) {
        AddBed = addBed;
    }

    public String getAddBedNum() {
        return AddBedNum;
    }

    public void setAddBedNum(String addBedNum) {
        AddBedNum = addBedNum;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public String getBedSize() {
        return BedSize;
    }

    public void setBedSize(String bedSize) {
        this.BedSize = bedSize;
    }

    public String getBedType() {
        return BedType;
    }

    public void setBedType(String bedType) {
        BedType = bedType;
    }

    public String getBedTypeName() {
        return BedTypeName;
    }

    public void setBedTypeName(String bedTypeName) {
        this.BedTypeName = bedTypeName;
    }

    public String getBreakFast() {
        return BreakFast;
    }

    public void setBreakFast(String breakFast) {
        this.BreakFast = breakFast;
    }

    public String getBroadBand() {
        return BroadBand;
    }

    public void setBroadBand(String broadBand) {
        this.BroadBand = broadBand;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public String getEquipment() {
        return Equipment;
    }

    public void setEquipment(String equipment) {
        Equipment = equipment;
    }

    public String getEquipmentDesc() {
        return EquipmentDesc;
    }

    public void setEquipmentDesc(String equipmentDesc) {
        EquipmentDesc = equipmentDesc;
    }

    public String getFacilities() {
        return Facilities;
    }

    public void setFacilities(String facilities) {
        this.Facilities = facilities;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        this.Floor = floor;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getMaxNumOfPersons() {
        return MaxNumOfPersons;
    }

    public void setMaxNumOfPersons(String maxNumOfPersons) {
        this.MaxNumOfPersons = maxNumOfPersons;
    }

    /**
     * Int occupancy limit, 0 when never set; it is kept apart from the text MaxNumOfPersons.
     */
    public int getMaxPeople() {
        return MaxPeople;
    }

    public void setMaxPeople(int maxPeople) {
        MaxPeople = maxPeople;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNet() {
        return Net;
    }

    public void setNet(String net) {
        Net = net;
    }

    public String getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(String netPrice) {
        NetPrice = netPrice;
    }

    public String getPolicy() {
        return Policy;
    }

    public void setPolicy(String policy) {
        Policy = policy;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getRoomFacilities() {
        return RoomFacilities;
    }

    public void setRoomFacilities(String roomFacilities) {
        this.RoomFacilities = roomFacilities;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getRoomNum() {
        return RoomNum;
    }

    public void setRoomNum(String roomNum) {
        RoomNum = roomNum;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }

    public String getSupplierId() {
        return SupplierId;
    }

    public void setSupplierId(String supplierId) {
        SupplierId = supplierId;
    }

    public String getWorkCoin() {
        return WorkCoin;
    }

    public void setWorkCoin(String workCoin) {
        WorkCoin = workCoin;
    }

    public List<HotelImage> getImages() {
        return Images;
    }

    public void setImages(List<HotelImage> images) {
        Images = images;
    }

    public boolean isShowItemMore() {
        return isShowItemMore;
    }

    public void setShowItemMore(boolean showItemMore) {
        isShowItemMore = showItemMore;
    }

}
