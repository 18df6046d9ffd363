/*
 * Snapshot of a user's points, coupon, rail card and work-coin counts plus several link strings,
 * filled through setters and read back through getters with no logic between them. Numeric fields
 * start at zero, flags at false and strings at null until set.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class ScoreInfo implements Serializable {
	public int getCardCount() {
		return CardCount;
	}

	public String getFuCardH5Url() {
		return FuCardH5Url;
	}

	public String getFuShopOrderUrl() {
		return FuShopOrderUrl;
	}

	/**
	 * IsHaveNew is a string, unlike the two boolean flags, so callers compare text rather than
	 * test a boolean.
	 */
	public String getIsHaveNew() {
		return IsHaveNew;
	}

	public String getMyCouponURL() {
		return MyCouponURL;
	}

	public int getTotalCoupon() {
		return TotalCoupon;
	}

	public int getTotalRailcard() {
		return TotalRailcard;
	}

	public int getTotalScore() {
		return TotalScore;
	}

	/**
	 * TripMile is the only double field and is stored unrounded.
	 */
	public double getTripMile() {
		return TripMile;
	}

	/**
	 * Nothing checks that the will-expire counts stay within their totals.
	 */
	public int getWillExpiredCoupon() {
		return WillExpiredCoupon;
	}

	public int getWillExpiredRailcard() {
		return WillExpiredRailcard;
	}

	/**
	 * WorkCoinCount is text while the other counts are ints, so it must be parsed before any
	 * arithmetic.
	 */
	public String getWorkCoinCount() {
		return WorkCoinCount;
	}

	/**
	 * Under JavaBeans naming this getter and setHaveWorkCoin form the property haveWorkCoin, not
	 * isHaveWorkCoin; isInBlackList and setInBlackList likewise form inBlackList.
	 */
	public boolean isHaveWorkCoin() {
		return IsHaveWorkCoin;
	}

	public boolean isInBlackList() {
		return IsInBlackList;
	}

	public void setCardCount(int cardCount) {
		CardCount = cardCount;
	}

	public void setFuCardH5Url(String fuCardH5Url) {
		FuCardH5Url = fuCardH5Url;
	}

	public void setFuShopOrderUrl(String fuShopOrderUrl) {
		FuShopOrderUrl = fuShopOrderUrl;
	}

	public void setHaveWorkCoin(boolean isHaveWorkCoin) {
		IsHaveWorkCoin = isHaveWorkCoin;
	}

	public void setInBlackList(boolean isInBlackList) {
		IsInBlackList = isInBlackList;
	}

	public void setIsHaveNew(String isHaveNew) {
		IsHaveNew = isHaveNew;
	}

	public void setMyCouponURL(String myCouponURL) {
		MyCouponURL = myCouponURL;
	}

	public void setTotalCoupon(int totalCoupon) {
		TotalCoupon = totalCoupon;
	}

	public void setTotalRailcard(int totalRailcard) {
		TotalRailcard = totalRailcard;
	}

	public void setTotalScore(int totalScore) {
		TotalScore = totalScore;
	}

	public void setTripMile(double tripMile) {
		TripMile = tripMile;
	}

	public void setWillExpiredCoupon(int willExpiredCoupon) {
		WillExpiredCoupon = willExpiredCoupon;
	}

	public void setWillExpiredRailcard(int willExpiredRailcard) {
		WillExpiredRailcard = willExpiredRailcard;
	}

	public void setWorkCoinCount(String workCoinCount) {
		WorkCoinCount = workCoinCount;
	}

	private int CardCount;
	private String FuCardH5Url;
	private String FuShopOrderUrl;
	private String IsHaveNew;
	private String MyCouponURL;
	private int TotalCoupon;
	private int TotalRailcard;// 总共拥有多少张火车卡
	private int TotalScore;// 用户积分
	private double TripMile;
	private int WillExpiredCoupon;
	private int WillExpiredRailcard;// 即将过期的火车卡张数
	private String WorkCoinCount;

	private boolean IsHaveWorkCoin;
	private boolean IsInBlackList;

}
