/*
 * Serializable record of one hotel image: owning hotel id, type, URL, adding user, a PK_Guid and
 * an int IsDeleted. HotelDetailInfo keeps a list of these. The class has no equals or hashCode, so
 * two instances compare by identity even when their PK_Guid values match.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class HotelImage implements Serializable {
	private String  AddUser;
	private String  HotelID;
	private String  ImageType;
	private String  ImageUrl;
	private int   IsDeleted;
	private String  PK_Guid;
	public String getAddUser() {
		return AddUser;
	}
	public void setAddUser(String addUser) {
		AddUser = addUser;
	}
	public String getHotelID() {
		return HotelID;
	}
	public void setHotelID(String hotelID) {
		HotelID = hotelID;
	}
	public String getImageType() {
		return ImageType;
	}
	public void setImageType(String imageType) {
		ImageType = imageType;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public int getIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(int isDeleted) {
		IsDeleted = isDeleted;
	}
	public String getPK_Guid() {
		return PK_Guid;
	}
	public void setPK_Guid(String PK_Guid) {
		this.PK_Guid = PK_Guid;
	}
}
