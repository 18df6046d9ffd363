/*
 * Holds seven independent strings for one entry, among them titles, an image, an icon, button text
 * and a target address. It is serializable and passive: nothing checks that GoUrl is usable or
 * that ButtonText is set when GoUrl is.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class MainInfoModel implements Serializable {
	private String Title;
	private String PageTitle;
	private String Image;
	private String PointCode;
	private String Icon;
	private String ButtonText;
	private String GoUrl;

	/**
	 * Getters are in name order, and each returns null until its setter runs.
	 */
	public String getButtonText() {
		return ButtonText;
	}

	public String getGoUrl() {
		return GoUrl;
	}

	public String getIcon() {
		return Icon;
	}

	public String getImage() {
		return Image;
	}

	public String getPageTitle() {
		return PageTitle;
	}

	public String getPointCode() {
		return PointCode;
	}

	public String getTitle() {
		return Title;
	}

	public void setButtonText(String buttonText) {
		ButtonText = buttonText;
	}

	public void setGoUrl(String goUrl) {
		GoUrl = goUrl;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public void setImage(String image) {
		Image = image;
	}

	public void setPageTitle(String pageTitle) {
		PageTitle = pageTitle;
	}

	public void setPointCode(String pointCode) {
		PointCode = pointCode;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
