/*
 * Holds one saved-hotel record: address, best price, district, city, ids, images, star and score
 * texts and an online flag, all as plain fields with getters and setters. Unlike most beans in
 * this package it does not implement Serializable, so it cannot go where a Serializable value is
 * required, such as standard Java object streams.
 */
package com.jaldavan.entity.hotel;

public class HotelCollectionBean {
    private String Address;
    /**
     * BestPrice is a float, so prices carry binary rounding (0.1 is not stored exactly), and an
     * unset price reads 0.
     */
    private float BestPrice;
    private String BusinessDistrict;
    private String City;
    private String CollectionId;
    private String HotelId;
    private String HotelImage;
    private String HotelName;
    /**
     * The accessors for IsOnline are named isOnline and setOnline, without the Is prefix, so
     * JavaBeans introspection sees a property called "online", not "IsOnline".
     */
    private boolean IsOnline;
    private String ShowLable;  //设施
    private String SocreTitle;
    /**
     * StarCategory is an int while StarRating and StarRatingName are strings; none is derived from
     * another here, so callers must set each one.
     */
    private int StarCategory;
    private String StarRating;
    private String StarRatingName;
    private String ThumbImageUrl;
    /**
     * TotalScore and TotalScoreStr are both strings stored independently; nothing here parses the
     * score or keeps the two in step.
     */
    private String TotalScore;
    private String TotalScoreStr;

    public String getAddress() {
        return Address;
    }

    public float getBestPrice() {
        return BestPrice;
    }

    public String getBusinessDistrict() {
        return BusinessDistrict;
    }

    public String getCity() {
        return City;
    }

    public String getCollectionId() {
        return CollectionId;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getHotelImage() {
        return HotelImage;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getShowLable() {
        return ShowLable;
    }

    public String getSocreTitle() {
        return SocreTitle;
    }

    public int getStarCategory() {
        return StarCategory;
    }

    public String getStarRating() {
        return StarRating;
    }

    public String getStarRatingName() {
        return StarRatingName;
    }

    public String getThumbImageUrl() {
        return ThumbImageUrl;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public String getTotalScoreStr() {
        return TotalScoreStr;
    }

    public boolean isOnline() {
        return IsOnline;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBestPrice(float bestPrice) {
        BestPrice = bestPrice;
    }

    public void setBusinessDistrict(String businessDistrict) {
        BusinessDistrict = businessDistrict;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCollectionId(String collectionId) {
        CollectionId = collectionId;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public void setHotelImage(String hotelImage) {
        HotelImage = hotelImage;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public void setOnline(boolean online) {
        IsOnline = online;
    }

    public void setShowLable(String showLable) {
        ShowLable = showLable;
    }

    public void setSocreTitle(String socreTitle) {
        SocreTitle = socreTitle;
    }

    public void setStarCategory(int starCategory) {
        StarCategory = starCategory;
    }

    public void setStarRating(String starRating) {
        StarRating = starRating;
    }

    public void setStarRatingName(String starRatingName) {
        StarRatingName = starRatingName;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        ThumbImageUrl = thumbImageUrl;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    public void setTotalScoreStr(String totalScoreStr) {
        TotalScoreStr = totalScoreStr;
    }
}
