/*
 * Mutable holder for booking and travel screen state, with a plain getter and setter per field.
 * Several accessors share storage. getDeviceName and setDeviceName use checkInDate, getPrice reads
 * roomType, and getOutTime and setOutTime use priceMap. Both hasTrainAccount and
 * isVerificationRequired return hasAccount12306, so a write through one name shows through its
 * alias.
 */
package com.jaldavan.info;

import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.hotel.EarlyMorningRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookingParams {
    private boolean isPrepaid;
    private boolean isGuarantee;
    /**
     * Both initializers equal the boolean default, so a new instance starts with isEarly and
     * isSelected false either way.
     */
    private boolean isEarly = false;
    private String checkInDate;
    private int nightCount;
    private int personCount;
    private int sortType;

    private String contactName;
    private String contactPhone;
    private String remark;
    private String roomType;

    /**
     * Also exposed as getOutTime and setOutTime, so the same map serves both uses.
     */
    private HashMap<String, Long> priceMap;
    /**
     * Public and also reachable through getPassengers and setPassengers, so callers can replace it
     * without the setter.
     */
    public ArrayList<FlightTransPeopleBean> passengers;
    private Standard standard;
    private Standard upgradeStandard;
    /**
     * Public like passengers, so it can be assigned directly as well as through setEarlyRoom.
     */
    public EarlyMorningRoom earlyRoom;
    private boolean isSelected = false;

    private List<String> tags;

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setGuarantee(boolean guarantee) {
        isGuarantee = guarantee;
    }

    public EarlyMorningRoom getEarlyRoom() {
        return earlyRoom;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getSortType() {
        return sortType;
    }

    public String getRemark() {
        return remark;
    }

    public int getNightCount() {
        return nightCount;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in getOutTime too.
     */
    public HashMap<String, Long> getPriceMap() {
        return priceMap;
    }

    public String getRoomType() {
        return roomType;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public Standard getUpgradeStandard() {
        return upgradeStandard;
    }

    public int getPersonCount() {
        return personCount;
    }

    public boolean isEarly() {
        return isEarly;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isGuarantee() {
        return isGuarantee;
    }

    public boolean isPrepaid() {
        return isPrepaid;
    }

    public String getContactName() {
        return contactName;
    }

    public ArrayList<FlightTransPeopleBean> getPassengers() {
        return passengers;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Also changes the value returned by getPrice.
     */
    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public Standard getStandard() {
        return standard;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setUpgradeStandard(Standard upgradeStandard) {
        this.upgradeStandard = upgradeStandard;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setPrepaid(boolean prepaid) {
        isPrepaid = prepaid;
    }

    public void setPriceMap(HashMap<String, Long> priceMap) {
        this.priceMap = priceMap;
    }

    public void setNightCount(int nightCount) {
        this.nightCount = nightCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public void setEarly(boolean early) {
        isEarly = early;
    }

    /**
     * Shares the field with setDeviceName, so the last write wins. For example,
     * setCheckInDate("a") followed by setDeviceName("b") makes getCheckInDate return "b".
     */
    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setPassengers(ArrayList<FlightTransPeopleBean> passengers) {
        this.passengers = passengers;
    }

    public void setEarlyRoom(EarlyMorningRoom earlyRoom) {
        this.earlyRoom = earlyRoom;
    }

    public void setStandard(Standard standard) {
        this.standard = standard;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Train travel standard; the flight one is standard.
     */
    private Standard travelStandard;
    /**
     * City of a hotel search booked against a trip application, checked again at room booking.
     */
    private String city;
    private boolean pickUpCarEnabled;
    private int carOrderCount;
    private boolean queryWorkOrderCount;
    private boolean loggedIn;
    private String orderGuid;
    /**
     * Passengers kept aside while the passenger picker is open.
     */
    private ArrayList<FlightTransPeopleBean> cachedList;
    /**
     * Whether the train order on show has a 12306 account, which refunds and changes verify.
     */
    private boolean hasAccount12306;
    private String trainAccount;
    private boolean trainAccountVerified;

    public Standard getTravelStandard() {
        return travelStandard;
    }

    public void setTravelStandard(Standard travelStandard) {
        this.travelStandard = travelStandard;
    }

    /**
     * Named saveCity rather than setCity; getCity reads the same field.
     */
    public void saveCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public boolean isPickUpCarEnabled() {
        return pickUpCarEnabled;
    }

    public void setPickUpCarEnabled(boolean pickUpCarEnabled) {
        this.pickUpCarEnabled = pickUpCarEnabled;
    }

    /**
     * Writes carOrderCount, which getCarOrderCount reads back.
     */
    public void setOrderCount(int orderCount) {
        this.carOrderCount = orderCount;
    }

    public int getCarOrderCount() {
        return carOrderCount;
    }

    public void setQueryWorkOrderCount(boolean queryWorkOrderCount) {
        this.queryWorkOrderCount = queryWorkOrderCount;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setOrderGuid(String orderGuid) {
        this.orderGuid = orderGuid;
    }

    public ArrayList<FlightTransPeopleBean> getCachedList() {
        return cachedList;
    }

    /**
     * Stores the caller's list reference as given.
     */
    public void setCachedList(ArrayList<FlightTransPeopleBean> cachedList) {
        this.cachedList = cachedList;
    }

    public void setHasAccount12306(boolean hasAccount12306) {
        this.hasAccount12306 = hasAccount12306;
    }

    public boolean hasTrainAccount() {
        return hasAccount12306;
    }

    /**
     * Returns the same flag as hasTrainAccount, so the two results can never differ.
     */
    public boolean isVerificationRequired() {
        return hasAccount12306;
    }

    public String getTrainAccount() {
        return trainAccount;
    }

    public boolean isTrainAccountVerified() {
        return trainAccountVerified;
    }

    /**
     * The pick-up screens hand an order's driver and price back to its list through checkInDate
     * and roomType, and the list reads them under these names.
     */
    public String getDeviceName() {
        return checkInDate;
    }

    public void setDeviceName(String deviceName) {
        this.checkInDate = deviceName;
    }

    /**
     * There is no setPrice; this value is written through setRoomType.
     */
    public String getPrice() {
        return roomType;
    }

    /**
     * When a reminder was last sent for each car application, by application id; kept in priceMap.
     */
    public HashMap<String, Long> getOutTime() {
        return priceMap;
    }

    /**
     * Replaces priceMap, so getPriceMap then returns this map.
     */
    public void setOutTime(HashMap<String, Long> outTime) {
        this.priceMap = outTime;
    }
}
