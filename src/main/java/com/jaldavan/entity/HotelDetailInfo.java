/*
 * Carries everything shown about one hotel: name, address, contact numbers, coordinates, star and
 * score text, check-in and check-out times, images, facility groups, attributes and room types.
 * Nearly every value is held as a String, including price, distance, latitude and longitude, so
 * callers parse numbers themselves. Getters return the stored objects and setters store what they
 * are given, with no copying, checks or defaults, so lists stay null until set. Facilities nest
 * two levels: HotelFacility groups hold HotelFacilityItem entries, both static nested classes
 * declared below.
 */
package com.jaldavan.entity;

import com.jaldavan.entity.hotel.HotelAttributes;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, every field value, including the elements of each list, must
 * itself be serializable for the whole object to be written; HotelImage and the two nested
 * facility classes are.
 */
public class HotelDetailInfo implements Serializable {
	/**
	 * Held as text; no numeric parsing or formatting happens here, so an unparsable value only
	 * surfaces when a caller converts it.
	 */
	private String BestPrice;
	private String ShowLable;
	private String HotelStar;
	/**
	 * HotelId, Id and HotelID are three separate fields with their own accessors; setting one
	 * leaves the others untouched, so code must read the one its data filled.
	 */
	private String HotelId;
	private String Id;
	private String HotelID;
	private String HotelName;
	private String ChnAddress;
	private String HotelImage;
	private String StarRating;
	private String Business;
	private String Distinct;
	private String Address;
	private String Introduction;
	private String Phone;
	private String CallPhone;
	private String ContactsTelphone;
	/**
	 * Longitude and Latitude are separate strings, and Coordinate below holds another string; the
	 * class does not keep them in sync.
	 */
	private String Longitude;
	private String Latitude;
	/**
	 * An int rather than a boolean; it stays 0 when never set, as do DirectType, StarCategory,
	 * VisitNum and IsSelfSupport.
	 */
	private int IsHotelStared;
	private String PoiDistance;
	private String StarRatingName;
	private String Distance;
    private String WorkCoin;
	/**
	 * Check-in and check-out times are plain strings in whatever format the source supplied.
	 */
	private String CheckInTime;
	private String CheckOutTime;
	private String City;
	private String PoiName;
	private String Coordinate;
	private String RoomAmount;
	private String BrandTag;
	private String FitmentDate;
	private String BusinessDistrict;
	private String DirectTag;
	private int DirectType;
	private int StarCategory;
	private String EstablishmentDate;
	private String FacilitiyIndexs;
	private int VisitNum;
	/**
	 * This list of HotelImage is kept apart from the single HotelImage string and ThumbImageUrl;
	 * none of the three is derived from the others.
	 */
	private List<HotelImage> Images;
	private String ThumbImageUrl;
	private String SocreTitle;
	private String TotalScore;
	private String AppearanceImgUrl;
	private int  IsSelfSupport;//是否自营
	private String  BookingInfo; //提示信息
	/**
	 * Facility groups; each group carries its own icon, title and item list.
	 */
	private List<HotelFacility> HotelFacilitiesJsonData;
	private List<HotelAttributes> Attributes;
	private List<HotelRoomInfo> Rooms; //房型
	public String getBestPrice() {
		return BestPrice;
	}
	public void setBestPrice(String bestPrice) {
		this.BestPrice = bestPrice;
	}
	public String getShowLable() {
		return ShowLable;
	}
	public void setShowLable(String showLable) {
		ShowLable = showLable;
	}
	public String getHotelStar() {
		return HotelStar;
	}
	public void setHotelStar(String hotelStar) {
		this.HotelStar = hotelStar;
	}
	public String getHotelId() {
		return HotelId;
	}
	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getHotelID() {
		return HotelID;
	}

	public void setHotelID(String hotelID) {
		HotelID = hotelID;
	}
	public String getHotelName() {
		return HotelName;
	}
	public void setHotelName(String hotelName) {
		this.HotelName = hotelName;
	}
	public String getChnAddress() {
		return ChnAddress;
	}
	public void setChnAddress(String chnAddress) {
		this.ChnAddress = chnAddress;
	}
	public String getHotelImage() {
		return HotelImage;
	}
	public void setHotelImage(String hotelImage) {
		this.HotelImage = hotelImage;
	}
	public String getStarRating() {
		return StarRating;
	}
	/**
	 * The parameter has the same name as the field, so this.StarRating is required; without it,
	 * the assignment would set the parameter to itself and leave the field unchanged.
	 */
	public void setStarRating(String StarRating) {
		this.StarRating = StarRating;
	}
	public String getBusiness() {
		return Business;
	}
	public void setBusiness(String business) {
		this.Business = business;
	}
	public String getDistinct() {
		return Distinct;
	}
	public void setDistinct(String distinct) {
		this.Distinct = distinct;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		this.Address = address;
	}
	public String getIntroduction() {
		return Introduction;
	}

	public void setIntroduction(String introduction) {
		this.Introduction = introduction;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getCallPhone() {
		return CallPhone;
	}
	public void setCallPhone(String callPhone) {
		CallPhone = callPhone;
	}
	public String getContactsTelphone() {
		return ContactsTelphone;
	}
	public void setContactsTelphone(String contactsTelphone) {
		ContactsTelphone = contactsTelphone;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public int getIsHotelStared() {
		return IsHotelStared;
	}
	public void setIsHotelStared(int isHotelStared) {
		IsHotelStared = isHotelStared;
	}
	public String getPoiDistance() {
		return PoiDistance;
	}
	public void setPoiDistance(String poiDistance) {
		PoiDistance = poiDistance;
	}
	public String getStarRatingName() {
		return StarRatingName;
	}
	public void setStarRatingName(String starRatingName) {
		StarRatingName = starRatingName;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		this.Distance = distance;
	}
    public String getWorkCoin() {
        return WorkCoin;
    }
    public void setWorkCoin(String workCoin) {
        this.WorkCoin = workCoin;
    }
	public String getCheckInTime() {
		return CheckInTime;
	}
	public void setCheckInTime(String checkInTime) {
		CheckInTime = checkInTime;
	}
	public String getCheckOutTime() {
		return CheckOutTime;
	}
	public void setCheckOutTime(String checkOutTime) {
		CheckOutTime = checkOutTime;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getPoiName() {
		return PoiName;
	}
	public void setPoiName(String poiName) {
		PoiName = poiName;
	}
	public String getCoordinate() {
		return Coordinate;
	}
	public void setCoordinate(String coordinate) {
		Coordinate = coordinate;
	}
	public String getRoomAmount() {
		return RoomAmount;
	}

	public void setRoomAmount(String roomAmount) {
		RoomAmount = roomAmount;
	}
	public String getBrandTag() {
		return BrandTag;
	}
	public void setBrandTag(String brandTag) {
		BrandTag = brandTag;
	}
	public String getFitmentDate() {
		return FitmentDate;
	}
	public void setFitmentDate(String fitmentDate) {
		FitmentDate = fitmentDate;
	}

	public String getBusinessDistrict() {
		return BusinessDistrict;
	}

	public void setBusinessDistrict(String businessDistrict) {
		this.BusinessDistrict = businessDistrict;
	}
	public String getDirectTag() {
		return DirectTag;
	}
	public void setDirectTag(String directTag) {
		DirectTag = directTag;
	}
	public int getDirectType() {
		return DirectType;
	}
	public void setDirectType(int directType) {
		DirectType = directType;
	}
	public int getStarCategory() {
		return StarCategory;
	}
	public void setStarCategory(int starCategory) {
		StarCategory = starCategory;
	}
	public String getEstablishmentDate() {
		return EstablishmentDate;
	}
	public void setEstablishmentDate(String establishmentDate) {
		EstablishmentDate = establishmentDate;
	}
	public String getFacilitiyIndexs() {
		return FacilitiyIndexs;
	}
	public void setFacilitiyIndexs(String facilitiyIndexs) {
		FacilitiyIndexs = facilitiyIndexs;
	}
	public int getVisitNum() {
		return VisitNum;
	}
	public void setVisitNum(int visitNum) {
		VisitNum = visitNum;
	}
	public List<HotelImage> getImages() {
		return Images;
	}
	public void setImages(List<HotelImage> images) {
		Images = images;
	}
	public String getThumbImageUrl() {
		return ThumbImageUrl;
	}

	public void setThumbImageUrl(String thumbImageUrl) {
		ThumbImageUrl = thumbImageUrl;
	}
	public String getSocreTitle() {
		return SocreTitle;
	}
	public void setSocreTitle(String socreTitle) {
		SocreTitle = socreTitle;
	}
	public String getTotalScore() {
		return TotalScore;
	}
	public void setTotalScore(String totalScore) {
		TotalScore = totalScore;
	}
	public String getAppearanceImgUrl() {
		return AppearanceImgUrl;
	}
	public void setAppearanceImgUrl(String appearanceImgUrl) {
		AppearanceImgUrl = appearanceImgUrl;
	}
	public List<HotelFacility> getHotelFacilitiesJsonData() {
		return HotelFacilitiesJsonData;
	}
	/**
	 * Stores a list of already built HotelFacility objects, not raw text; the caller decides its
	 * contents.
	 */
	public void setHotelFacilitiesJsonData(
			List<HotelFacility> hotelFacilitiesJsonData) {
		HotelFacilitiesJsonData = hotelFacilitiesJsonData;
	}
	public List<HotelAttributes> getAttributes() {
		return Attributes;
	}
	public void setAttributes(List<HotelAttributes> attributes) {
		Attributes = attributes;
	}

	public int getIsSelfSupport() {
		return IsSelfSupport;
	}

	public void setIsSelfSupport(int isSelfSupport) {
		IsSelfSupport = isSelfSupport;
	}

	public String getBookingInfo() {
		return BookingInfo;
	}

	public void setBookingInfo(String bookingInfo) {
		BookingInfo = bookingInfo;
	}

	/**
	 * Returns the stored room list itself, or null if it was never set, so callers iterating it
	 * should handle null.
	 */
	public List<HotelRoomInfo> getRooms() {
		return Rooms;
	}

	public void setRooms(List<HotelRoomInfo> rooms) {
		Rooms = rooms;
	}

	//酒店设施
	public static class HotelFacility implements Serializable {

		/**
		 * As a static nested class it needs no HotelDetailInfo instance and can be built on its
		 * own; it is Serializable so that a HotelDetailInfo holding it can be serialized.
		 */
		private String  Icon;
		private String  Title;
		private List<HotelFacilityItem> Items;

		public String getIcon() {
			return Icon;
		}
		public void setIcon(String icon) {
			Icon = icon;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
		/**
		 * Items stays null until setItems is called.
		 */
		public List<HotelFacilityItem> getItems() {
			return Items;
		}
		public void setItems(List<HotelFacilityItem> items) {
			Items = items;
		}

	}
	/**
	 * Leaf entry of a facility group, with the same Icon and Title shape as HotelFacility but no
	 * further nesting.
	 */
	public static class HotelFacilityItem implements Serializable{
		private String  Icon;
		private String  Title;
		public String getIcon() {
			return Icon;
		}
		public void setIcon(String icon) {
			Icon = icon;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}

	}
}
