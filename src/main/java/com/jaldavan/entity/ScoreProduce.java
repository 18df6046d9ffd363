/*
 * Describes one product that can be had for points: key, image, name, link, point cost and a use
 * type code, stored with plain accessors.
 */
package com.jaldavan.entity;

/**
 * Unlike the sibling entity classes, it does not implement Serializable.
 */
public class ScoreProduce {

	public String getPK_Guid() {
		return PK_Guid;
	}
	public String getProductImg() {
		return ProductImg;
	}
	public String getProductName() {
		return ProductName;
	}
	public String getProductUrl() {
		return ProductUrl;
	}
	/**
	 * Score and UseType read 0 when never set.
	 */
	public int getScore() {
		return Score;
	}
	public int getUseType() {
		return UseType;
	}
	public void setPK_Guid(String pK_Guid) {
		PK_Guid = pK_Guid;
	}
	public void setProductImg(String productImg) {
		ProductImg = productImg;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public void setProductUrl(String productUrl) {
		ProductUrl = productUrl;
	}
	public void setScore(int score) {
		Score = score;
	}
	public void setUseType(int useType) {
		UseType = useType;
	}
	private String PK_Guid;
	private String ProductImg;
	private String ProductName;
	private String ProductUrl;
	private int Score;
	private int UseType;

}
