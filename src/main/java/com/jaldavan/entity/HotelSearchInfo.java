/*
 * Carries the criteria of one hotel search: stay dates, city and district, keyword, brand, price
 * and star filters, sort settings and an optional position. Each field has a plain getter and
 * setter, and nothing checks values against each other. Check-out falling after check-in, or a
 * minimum price below the maximum, must be ensured by whoever fills it. Fields start in three
 * ways: the sort type as "0", the price and star filters as empty strings, and every other object
 * field as null, with the int fields at 0.
 */
package com.jaldavan.entity;

import com.jaldavan.entity.hotel.HotelPosition;

import java.io.Serializable;

/**
 * 酒店查询实体类
 *
 */

public class HotelSearchInfo implements Serializable {
    /**
     * Dates are kept as text in whatever format the caller supplies; no parsing happens here.
     */
    private String CheckInDate; //入住日期
    private String CheckOutDate;//离店日期
    private String DistrictName;
    private String CityCode;  //code
    private String Keyword; //名称
    private String CityName; //城市
    private String Brand;//品牌
    private String Range;
    private String Search;
    /**
     * Starts as "0" rather than null, so getOrderType returns "0" when no sort was chosen.
     */
    private String OrderType = "0";//排序类型
    /**
     * Empty string, not null, when no price range is set, so code testing for an unset filter
     * should check for "" unless a setter stored null.
     */
    private String MinPrice = ""; //价格范围
    private String MaxPrice = "";
    private String StarRatings = "";//星级
    private int TripType;
    /**
     * The position object and the two coordinate strings below are set independently; filling one
     * does not fill the others.
     */
    private HotelPosition Position;
    private String PositionLongitude;
    private String PositionLatitude;

    private String OrderDirection;

    /**
     * Starts at 0 like TripType, so an unset query type cannot be told apart from an explicit 0.
     */
    private int keywordType;//查询类型

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public String getCheckOutDate() {

        return CheckOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getRange() {
        return Range;
    }

    public void setRange(String range) {
        Range = range;
    }

    public String getSearch() {
        return Search;
    }

    public void setSearch(String search) {
        Search = search;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(String minPrice) {
        MinPrice = minPrice;
    }

    public String getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        MaxPrice = maxPrice;
    }

    public String getStarRatings() {
        return StarRatings;
    }

    public void setStarRatings(String starRatings) {
        StarRatings = starRatings;
    }

    public int getTripType() {
        return TripType;
    }

    public void setTripType(int tripType) {
        TripType = tripType;
    }

    public HotelPosition getPosition() {
        return Position;
    }

    public void setPosition(HotelPosition position) {
        Position = position;
    }

    public int getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(int keywordType) {
        this.keywordType = keywordType;
    }

    public String getOrderDirection() {
        return OrderDirection;
    }

    public void setOrderDirection(String orderDirection) {
        OrderDirection = orderDirection;
    }

    public String getPositionLongitude() {
        return PositionLongitude;
    }

    public void setPositionLongitude(String positionLongitude) {
        PositionLongitude = positionLongitude;
    }

    public String getPositionLatitude() {
        return PositionLatitude;
    }

    public void setPositionLatitude(String positionLatitude) {
        PositionLatitude = positionLatitude;
    }
}
